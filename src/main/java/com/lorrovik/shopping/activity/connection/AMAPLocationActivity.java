/*
 * Starts a single high-accuracy AMap location request with address lookup as soon as initData
 * runs, with this activity as the listener. onLocationChanged keeps only a successful fix in
 * location and shows its address, or shows a failure text. The Send handler reads location, so
 * pressing Send before any good fix arrives only shows a toast and the screen stays open.
 * onDestroy releases the location client.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.utils.StatusBarCompat;

/**
 * 位置: takes one AMap fix with its address and shows it; "Send" hands it back to the caller as
 * RESULT_OK with the extras "lat", "lng" (double) and "poi" (the address).
 */
public class AMAPLocationActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.text_right)
    TextView mTextRight;

    private TextView mAddress;
    private AMapLocationClient locationClient;
    /**
     * Stays null until a fix with error code 0 arrives. A later failed callback changes the text
     * but leaves an earlier fix in place.
     */
    private AMapLocation location;

    @Override
    protected BasePresenter createPresenter() {
        // The screen works without a presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_amap_location;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        mAddress = findViewById(R.id.amap_location_address);
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location set, the client stops after delivering one result, so
        // onLocationChanged is expected to run only once per screen.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        // The listener is registered before startLocation so that the first result is not missed.
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.chat_location_title);
        mBtnRight.setVisibility(View.GONE);
        mTextRight.setVisibility(View.VISIBLE);
        mTextRight.setText(R.string.chat_location_send);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a good fix.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            location = aMapLocation;
            mAddress.setText(aMapLocation.getAddress());
        } else {
            mAddress.setText(R.string.chat_location_failed);
        }
    }

    @OnClick({R.id.text_right, R.id.btn_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.text_right:
                // Guards against Send being pressed before a successful fix has arrived.
                if (location == null) {
                    toast(R.string.chat_location_failed);
                    return;
                }
                Intent data = new Intent();
                // Latitude and longitude go in as doubles, so the caller must read them with
                // getDoubleExtra.
                data.putExtra("lat", location.getLatitude());
                data.putExtra("lng", location.getLongitude());
                data.putExtra("poi", location.getAddress());
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // It is null only if initData never ran. onDestroy on the AMap client releases its
        // resources.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
