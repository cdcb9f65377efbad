/*
 * Lets the user choose a city, either from the device location or from a province and city list
 * loaded by LocationPresenter. On start it shows the saved city or a default, asks for coarse
 * location permission, and once that is granted runs a one-shot AMap location whose result is
 * saved with putString. The presenter's success callback fills the province list. Choosing a
 * province swaps the city list, and choosing a city saves city and province, sets RESULT_OK and
 * finishes.
 */
package com.lorrovik.shopping.activity;

import android.Manifest;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.Location;
import com.lorrovik.shopping.mvp.presenter.activity.LocationPresenter;
import com.lorrovik.shopping.mvp.view.activity.LocationView;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.widget.RxProgressDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * @description: 城市定位
 */

public class LocationActivity extends BaseActivity<LocationPresenter> implements AMapLocationListener, LocationView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_location_city)
    TextView mTvLocationCity;
    @BindView(R.id.rv_location_province)
    RecyclerView mRvLocationProvince;
    @BindView(R.id.rv_location_city)
    RecyclerView mRvLocationCity;
    private AMapLocationClient locationClient;
    /**
     * Both adapters are created only once province data arrives in success, so they stay null
     * until then; onProvinceClicked and onCityClicked can only run after that.
     */
    private CityAdapter cityAdapter;
    private ProvinceAdapter provinceAdapter;
    /**
     * Set only by the refresh button and never reset, so result toasts appear only after the user
     * has tapped refresh at least once.
     */
    private boolean manualRefresh;
    /**
     * Non-null only while a location request started by a granted permission is pending;
     * onLocationChanged and onDestroy dismiss it and clear the reference.
     */
    private RxProgressDialog progressDialog;
    /**
     * Holds the latest permission subscription so onDestroy can dispose it; each new request
     * overwrites the previous reference.
     */
    private Disposable locationDisposable;

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter(this);
    }

    @Override
    protected void initData() {
        // When nothing has been saved under "city", the header falls back to the fixed default
        // city name.
        String city = getString("city");
        if (!TextUtils.isEmpty(city)) {
            mTvLocationCity.setText(city);
        } else {
            mTvLocationCity.setText("深圳市");
        }
        // The permission request and the presenter call are independent: the device location fills
        // the header city, while locate, handed to isNetWorkConnected as a callback, loads the
        // province and city list.
        requestLocationPermission();
        isNetWorkConnected(this::locate);
    }

    private void locate() {
        mPresenter.location();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.location_title);
    }

    @Override
    public void success(Location data) {
        List<Location.ProvinceListBean> provinceList = data.getProvinceList();
        // A null or empty list leaves both lists blank and both adapters unset.
        if (provinceList != null && provinceList.size() > 0) {
            showProvinces(provinceList);
        }
    }

    private void showProvinces(List<Location.ProvinceListBean> provinceList) {
        provinceAdapter = new ProvinceAdapter(provinceList);
        RecyclerViewUtils.init(mRvLocationProvince, provinceAdapter, new LinearLayoutManager(this));
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> onProvinceClicked(provinceList, adapter, view, position));
        // The first province is selected by default and its cities are shown, so the two lists
        // agree on first display.
        Location.ProvinceListBean bean = provinceList.get(0);
        bean.setSelect(true);
        List<Location.ProvinceListBean.CityListBean> cityList = bean.getCityList();
        if (cityList != null && cityList.size() > 0) {
            for (Location.ProvinceListBean.CityListBean cityListBean : cityList) {
                // Each city records the index of the province it belongs to, and onCityClicked
                // uses it to look the province up again; here it is 0 because the first province
                // is the one shown.
                cityListBean.setPosition(0);
            }
        }
        showCities(cityList);
    }

    private void onProvinceClicked(List<Location.ProvinceListBean> provinceList, BaseQuickAdapter adapter, View view, int position) {
        // Clearing every flag before setting one keeps exactly one province highlighted.
        for (Location.ProvinceListBean listBean : provinceList) {
            listBean.setSelect(false);
        }
        Location.ProvinceListBean bean = provinceList.get(position);
        bean.setSelect(true);
        provinceAdapter.setData(position, bean);
        // A full refresh also repaints the previously selected row, whose background has to change
        // back from white.
        provinceAdapter.notifyDataSetChanged();
        List<Location.ProvinceListBean.CityListBean> cityLists = bean.getCityList();
        if (cityLists != null) {
            for (Location.ProvinceListBean.CityListBean cityListBean : cityLists) {
                // Example: tapping the province at index 3 marks each of its cities with 3, so a
                // later city tap reads item 3 of provinceAdapter's data for the province name.
                cityListBean.setPosition(position);
            }
        }
        // setNewData replaces the rows of the adapter built in showCities instead of creating a
        // new one.
        cityAdapter.setNewData(cityLists);
    }

    private void showCities(List<Location.ProvinceListBean.CityListBean> cityList) {
        cityAdapter = new CityAdapter(cityList);
        RecyclerViewUtils.init(mRvLocationCity, cityAdapter, new LinearLayoutManager(this));
        cityAdapter.setOnItemClickListener((adapter, view, position) -> onCityClicked(adapter, view, position));
    }

    private void onCityClicked(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the city list currently shown, which belongs to the selected province.
        Location.ProvinceListBean.CityListBean listBean = cityAdapter.getData().get(position);
        int pos = listBean.getPosition();
        Location.ProvinceListBean provinceListBean = provinceAdapter.getData().get(pos);
        String provinceName = provinceListBean.getName();
        // City and province are both saved before finishing; the result carries only RESULT_OK and
        // no Intent data.
        putString("city", cityAdapter.getData().get(position).getName());
        putString("province", provinceName);
        setResult(RESULT_OK);
        finish();
    }

    private void startLocation() {
        // The client is built on the first call and started again on each refresh, which makes a
        // fresh one-shot request; onDestroy releases it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
        }
        // A new option object is built on each call. Address lookup is requested so getCity and
        // getProvince are filled, and setOnceLocation makes each start deliver a single result.
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setNeedAddress(true);
        locationClient.setLocationListener(this);
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        aMapLocationClientOption.setOnceLocation(true);
        locationClient.setLocationOption(aMapLocationClientOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 marks success; any other code takes the fallback branch.
            if (aMapLocation.getErrorCode() == 0) {
                String lng = String.valueOf(aMapLocation.getLongitude());
                String lat = String.valueOf(aMapLocation.getLatitude());
                putString("lng", lng);
                putString("lat", lat);
                String city = aMapLocation.getCity();
                putString("city", city);
                putString("province", aMapLocation.getProvince());
                mTvLocationCity.setText(city);
                if (manualRefresh) {
                    toast(R.string.toast_location_success);
                }
            } else {
                // On failure, fixed fallback coordinates, city and province are saved under the
                // same keys, overwriting any earlier fix, and the header shows the fallback city.
                putString("lng", "114.056435");
                putString("lat", "22.56373");
                putString("city", "深圳市");
                putString("province", "广东省");
                mTvLocationCity.setText("深圳市");
                if (manualRefresh) {
                    toast(R.string.toast_location_fail);
                }
            }
            // The dialog is dismissed after success and failure alike, and the reference is
            // cleared so a later request creates a new one.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_location_city, R.id.ll_location_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_location_city:
                // Returns the city shown in the header; the saved province is left as it was.
                putString("city", mTvLocationCity.getText().toString().trim());
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ll_location_refresh:
                // Marks the refresh as manual so the result toast is shown, then repeats the
                // permission step, which starts a new location if permission is granted.
                manualRefresh = true;
                requestLocationPermission();
                break;
            default:
                break;
        }
    }

    private void requestLocationPermission() {
        locationDisposable = new RxPermissions(this).requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> onPermissionResult(permission));
    }

    private void onPermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            // A new dialog is shown for each granted request and stays up until onLocationChanged
            // or onDestroy dismisses it.
            progressDialog = new RxProgressDialog(this, R.style.DialogStyle);
            progressDialog.setLoadingText(getString(R.string.load_location_ing));
            progressDialog.show();
            startLocation();
        } else {
            toast(R.string.toast_location_permission_deny);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a permission result that arrives late from reaching onPermissionResult
        // after the activity is destroyed.
        if (locationDisposable != null && !locationDisposable.isDisposed()) {
            locationDisposable.dispose();
        }
        if (locationClient != null) {
            // Releases the AMap client built in startLocation.
            locationClient.onDestroy();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    /**
     * Province rows get a white background when selected and the f4_color resource otherwise.
     */
    private class ProvinceAdapter extends BaseQuickAdapter<Location.ProvinceListBean, BaseViewHolder> {

        public ProvinceAdapter(@Nullable List<Location.ProvinceListBean> data) {
            super(R.layout.location_province_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Location.ProvinceListBean item) {
            bindProvince(helper, item);
        }

        protected void bindProvince(BaseViewHolder helper, Location.ProvinceListBean item) {
            helper.setText(R.id.location_province_item_text, item.getName());
            if (item.isSelect()) {
                helper.setBackgroundColor(R.id.location_province_item_text, Color.WHITE);
            } else {
                helper.setBackgroundColor(R.id.location_province_item_text, getResColor(R.color.f4_color));
            }
        }
    }

    /**
     * City rows show only the name; clicks on them are handled in onCityClicked.
     */
    private class CityAdapter extends BaseQuickAdapter<Location.ProvinceListBean.CityListBean, BaseViewHolder> {

        public CityAdapter(@Nullable List<Location.ProvinceListBean.CityListBean> data) {
            super(R.layout.location_city_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Location.ProvinceListBean.CityListBean item) {
            bindCity(helper, item);
        }

        protected void bindCity(BaseViewHolder helper, Location.ProvinceListBean.CityListBean item) {
            helper.setText(R.id.location_city_item_text, item.getName());
        }
    }
}
