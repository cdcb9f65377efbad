/*
 * Checks city choice in LocationActivity: picking a province and city stores both, returns
 * RESULT_OK and updates MainActivity's address. A denied location permission gives a toast, and a
 * failed relocation ends on 深圳市. The two activities are built separately, and the result is handed
 * back to MainActivity by receiveResult.
 */
package com.lorrovik.shopping.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.LocationActivity;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose a city. */
public class LocationTest extends AppTestBase {

    @Test
    public void cityPickedFromTheServedListReloadsTheHomePage() {
        SPUtils.putString("IsNew", "not");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The city button's intent is kept as pick because receiveResult matches the result to
        // that intent.
        main.findViewById(R.id.ll_business_city).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
        assertEquals("深圳市", ((TextView) location.findViewById(R.id.tv_location_city)).getText().toString());
        RecyclerView provinces = location.findViewById(R.id.rv_location_province), cities = location.findViewById(R.id.rv_location_city);
        // Four provinces are awaited; by then the city list holds 3 entries.
        await(() -> provinces.getAdapter() != null && provinces.getAdapter().getItemCount() == 4);
        assertEquals(3, cities.getAdapter().getItemCount());
        // Row 1 is 浙江省 and its first city 杭州市. Picking the city saves both in SPUtils and finishes
        // with RESULT_OK.
        HomeTest.row(provinces, 1);
        HomeTest.row(cities, 0);
        assertEquals("杭州市", SPUtils.getString("city", ""));
        assertEquals("浙江省", SPUtils.getString("province", ""));
        assertTrue(location.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());

        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.tv_business_address)).getText().toString());

        // Without the location permission nothing is located.
        int request = shadowOf(location).getLastRequestedPermission().requestCode;
        // The permission callback is called directly with the last request code, denying coarse
        // location.
        location.onRequestPermissionsResult(request, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        awaitToast(location.getString(R.string.toast_location_permission_deny));
    }

    @Test
    public void relocatingWithoutNetworkFallsBackToTheCodesCity() {
        // Coarse location is granted so the refresh tries to locate; the stored 北京市 is what the
        // screen shows first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SPUtils.putString("city", "北京市");
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class).setup().get();
        TextView city = location.findViewById(R.id.tv_location_city);
        assertEquals("北京市", city.getText().toString());
        location.findViewById(R.id.ll_location_refresh).performClick();
        String failed = location.getString(R.string.toast_location_fail);
        // AMap gives up after its own timeout; the clock is moved on until it has.
        for (int i = 0; i < 60 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            // Each round moves the looper clock a second and sleeps 50 ms of real time, for at
            // most 60 rounds. If the toast never comes, the assertion after the loop fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // After the failure the city reads 深圳市 in place of 北京市, and a longitude is stored.
        assertEquals("深圳市", city.getText().toString());
        assertEquals("114.056435", SPUtils.getString("lng", ""));
    }
}
