package com.lorrovik.shopping.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.PublishActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MultipartBody;
import stub.server.OrderApi;
import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the buying tests: a fresh buyer per test (the stand-in's state is shared), orders in a given state, popups. */
public abstract class OrderTestBase extends AppTestBase {

    private static final AtomicInteger MOBILES = new AtomicInteger();

    /** A new member with pay password 123456 and a balance of 1000, logged in. */
    protected State.Member buyer() {
        State.Member m;
        synchronized (server.state()) {
            m = server.state().newMember(String.format("139%04d%04d", System.nanoTime() % 10000, MOBILES.incrementAndGet()));
            m.password = "abc12345";
            m.member_paypwd = "123456";
            m.predeposit = 1000;
        }
        login(m.member_mobile);
        return m;
    }

    /** An address of the member, the default when it is their first. */
    protected State.Address address(State.Member m) {
        State.Address a = new State.Address();
        synchronized (server.state()) {
            a.address_id = server.state().nextId();
            a.member_id = m.member_id;
            a.true_name = "收货人" + a.address_id;
            a.mob_phone = "13900000000";
            a.province = "浙江省";
            a.city = "杭州市";
            a.area = "西湖区";
            a.address = "文三路 " + a.address_id + " 号";
            a.is_default = server.state().addresses.stream().noneMatch(x -> x.member_id.equals(m.member_id));
            server.state().addresses.add(a);
        }
        return a;
    }

    /** An order of the logged-in buyer for num of the spec, placed unpaid as the pay screen does, then moved to state. */
    protected State.Order order(State.Member m, String specId, int num, int state) {
        String token = SPUtils.getString("token", "");
        HttpResult<?> placed = APIRetrofit.getApiWithSign().shopCartAliPay(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("address_id", "-1").addFormDataPart("cart_id", specId + "|" + num)
                .addFormDataPart("pay_type", "alipay").addFormDataPart("ifcart", "0").build()).blockingFirst();
        assertEquals(placed.getMsg(), 1, placed.getRet_code());
        State.Order o;
        synchronized (server.state()) {
            o = server.state().orders.get(server.state().orders.size() - 1);
        }
        if (state >= State.ORDER_PAY) {
            assertEquals(1, APIRetrofit.getApiWithSign().orderPay(token, o.order_id, "predeposit").blockingFirst().getRet_code());
        }
        if (state >= State.ORDER_SEND) {
            synchronized (server.state()) {
                OrderApi.ship(server.state(), o, server.state().express.get(0), "SF100" + o.order_id, "");
            }
        }
        if (state >= State.ORDER_SUCCESS) {
            assertEquals(1, APIRetrofit.getApiWithSign().cancelOrConfirmOrder(token, "order_receive", o.order_id).blockingFirst().getRet_code());
        }
        if (state == State.ORDER_CANCEL) {
            assertEquals(1, APIRetrofit.getApiWithSign().cancelOrConfirmOrder(token, "order_cancel", o.order_id).blockingFirst().getRet_code());
        }
        return o;
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    protected String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per looper turn). */
    protected void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** A view of the popup window shown last. */
    protected View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Taps a view of the dialog shown last. */
    protected void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view at position of a list, laid out first. */
    protected View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the gallery hands back for one picked picture (a small file, as a file uri). */
    protected Intent picked() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Chooses the album in the picture popup shown, and hands one picked picture back to the activity. */
    protected void pickFromGallery(Activity a) throws IOException {
        tap(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked());
    }

    protected PublishActivity orders(String flag) {
        return start(PublishActivity.class, new Intent().putExtra("order_flag", flag));
    }

    /** The order list of the tab at page (shown: tabs load when first shown), once it has rows. */
    protected RecyclerView list(PublishActivity p, int page) {
        Fragment tab = p.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_publish + ":" + page);
        RecyclerView list = tab.getView().findViewById(R.id.rv_order_fragment);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The action bar under the order at position (the footer of its goods list). */
    protected View footer(RecyclerView list, int position) {
        RecyclerView goods = row(list, position).findViewById(R.id.rv_publish_item);
        return row(goods, goods.getAdapter().getItemCount() - 1);
    }
}
