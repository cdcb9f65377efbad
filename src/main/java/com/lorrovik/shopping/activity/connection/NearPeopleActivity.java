/*
 * Shows a paged list of nearby members based on the device's location, and lets the user send a
 * friend request to one of them. initData asks for coarse location permission. On grant, a loading
 * dialog appears and a single high-accuracy location request starts, and its result arrives in
 * onLocationChanged. That callback picks the coordinates to use: the fresh fix, or those stored
 * earlier under "lng"/"lat". It may first ask whether to switch city, then loads a page through
 * the presenter. Pull-to-refresh, load-more and success() share pageIndex and totalPage. Item
 * clicks open a confirm dialog that calls addFriend on confirmation.
 */
package com.lorrovik.shopping.activity.connection;

import android.Manifest;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.lorrovik.shopping.fragment.dialog.HomeLocationDialogFragment;
import com.lorrovik.shopping.fragment.dialog.NearbyFriendAddDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.connection.NearBy;
import com.lorrovik.shopping.mvp.presenter.activity.connection.NearByPresenter;
import com.lorrovik.shopping.mvp.view.activity.connection.NearByView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.RxProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class NearPeopleActivity extends BaseActivity<NearByPresenter> implements AMapLocationListener, NearByView {

    @BindView(R.id.rv_near_people)
    RecyclerView mRvNearPeople;
    @BindView(R.id.srl_nearby)
    SmartRefreshLayout mSrlNearby;
    @BindView(R.id.tv_connection_title)
    TextView mTvConnectionTitle;
    @BindView(R.id.iv_connection_add)
    ImageView mIvConnectionAdd;
    @BindView(R.id.iv_connection_search)
    ImageView mIvConnectionSearch;
    private Disposable permissionDisposable;
    private AMapLocationClient locationClient;
    private String longitude;
    private String latitude;
    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    private int totalPage;
    /**
     * Next page to request. loadPage sets it to the page being fetched, and success adds one after
     * a non-empty page, so once page 1 has loaded it holds 2.
     */
    int pageIndex = 1;
    private HomeLocationDialogFragment locationDialog;
    private NearbyFriendAddDialogFragment addFriendDialog;
    private RxProgressDialog loadingDialog;
    private NearPeopleAdapter nearPeopleAdapter;

    @Override
    protected NearByPresenter createPresenter() {
        return new NearByPresenter(this);
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one result for this single permission. Location starts only on grant;
        // a denial shows a toast and no list is ever requested.
        permissionDisposable = rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(permission -> {
            if (permission.granted) {
                loadingDialog = new RxProgressDialog(NearPeopleActivity.this, R.style.DialogStyle);
                loadingDialog.setLoadingText(getString(R.string.load_location_ing));
                loadingDialog.show();
                startLocating();
            } else {
                toast(R.string.toast_location_permission_deny);
            }
        });
        // Refresh listeners are installed whatever the permission outcome.
        initRefreshListeners();
    }

    private void startLocating() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        // The listener is registered before startLocation so the result reaches onLocationChanged
        // on this activity.
        locationClient.setLocationListener(this);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for one fix only, so each screen load rests on a single onLocationChanged callback.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    protected void initTitle() {
        mTvConnectionTitle.setText(R.string.connection_found_near_people_title);
        mIvConnectionAdd.setVisibility(View.GONE);
        mIvConnectionSearch.setVisibility(View.GONE);
    }

    private void loadPage(int pageIndex) {
        // The page is stored before the network check, so if this request yields nothing, the next
        // load-more asks for the same page again.
        this.pageIndex = pageIndex;
        isNetWorkConnected(() -> {
            requestNearby(pageIndex);
        });
    }

    private void requestNearby(int pageIndex) {
        // Sends whatever coordinates onLocationChanged chose last, either from the fresh fix or
        // read back from storage.
        mPresenter.nearBy(mToken, longitude, latitude, pageIndex);
    }

    private void initRefreshListeners() {
        mSrlNearby.setOnRefreshListener(refreshLayout -> refreshFirstPage(refreshLayout));
        mSrlNearby.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
    }

    private void refreshFirstPage(RefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts at page 1. The layout is then refreshing rather than
        // Loading, so showNearbyList replaces the rows.
        loadPage(1);
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        // Example: with totalPage 3 and pages 1 and 2 loaded, pageIndex is 3 and page 3 is
        // requested. After it succeeds pageIndex is 4, and 4 > 3 shows the no-more-data footer.
        if (pageIndex <= totalPage) {
            loadPage(pageIndex);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_nearby_no_more);
        }
    }

    @Override
    public void success(NearBy nearBy) {
        if (nearBy != null) {
            totalPage = nearBy.getTotal_page();
            // Load-more is offered only when the server reports more than one page.
            mSrlNearby.setEnableLoadMore(totalPage > 1);
            List<NearBy.ListDataBean> listData = nearBy.getList_data();
            if (listData != null && listData.size() > 0) {
                showNearbyList(listData);
                // Advances only on a non-empty page, so an empty result leaves the next load-more
                // asking for the same page.
                ++pageIndex;
            } else {
                toast(R.string.toast_nearby_fail);
                // Both indicators are stopped here because this path skips showNearbyList, which
                // normally ends the refresh.
                mSrlNearby.finishRefresh();
                mSrlNearby.finishLoadMore();
            }
        }
    }

    private void showNearbyList(List<NearBy.ListDataBean> listData) {
        // The first non-empty page creates the adapter, sets up the RecyclerView and wires item
        // clicks. Later pages only change the adapter's data.
        if (nearPeopleAdapter == null) {
            nearPeopleAdapter = new NearPeopleAdapter(listData);
            RecyclerViewUtils.init(mRvNearPeople, nearPeopleAdapter, new LinearLayoutManager(this));
            nearPeopleAdapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(listData, adapter, view, position));
        } else {
            // The refresh layout's state tells the callers apart. Loading means a load-more, so
            // rows are appended. Any other state, such as a pull-to-refresh or a load started from
            // onLocationChanged, replaces them.
            if (mSrlNearby.getState() == RefreshState.Loading) {
                nearPeopleAdapter.addData(listData);
            } else {
                nearPeopleAdapter.replaceData(listData);
            }
        }
        finishRefresh(mSrlNearby);
    }

    private void onItemClicked(List<NearBy.ListDataBean> listData, BaseQuickAdapter adapter, View view, int position) {
        NearBy.ListDataBean nearByItemInfo = listData.get(position);
        addFriendDialog = new NearbyFriendAddDialogFragment();
        addFriendDialog.setFriendName(nearByItemInfo.getMember_name());
        addFriendDialog.show(getSupportFragmentManager(), "NearbyDialog");
        // Confirming sends the request through the network check. The dialog is kept in
        // addFriendDialog so applyAddFriendSuccess or onDestroy can dismiss it.
        addFriendDialog.setOnDialogConfirmListener(() -> addFriendIfConnected(nearByItemInfo));
    }

    private void addFriendIfConnected(NearBy.ListDataBean nearByItemInfo) {
        isNetWorkConnected(() -> {
            requestAddFriend(nearByItemInfo);
        });
    }

    private void requestAddFriend(NearBy.ListDataBean nearByItemInfo) {
        mPresenter.addFriend(mToken, nearByItemInfo.getMember_id());
    }

    @Override
    public void applyAddFriendSuccess() {
        toast(R.string.apply_add_friend);
        // Guarded because onDestroy or an earlier success may already have dismissed and cleared
        // the dialog.
        if (addFriendDialog != null) {
            addFriendDialog.dismiss();
            addFriendDialog = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means a usable fix. Any other code falls back to the coordinates saved
            // by an earlier saveLocation.
            if (aMapLocation.getErrorCode() == 0) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // "city" holds the city stored by the last saveLocation. Example: stored A and fix
                // B shows the switch dialog; nothing stored, or A and A, saves the fix directly.
                String nativeCity = getString("city");
                String currentCity = aMapLocation.getCity();
                putString("province", aMapLocation.getProvince());
                if (!TextUtils.isEmpty(nativeCity) && !TextUtils.equals(nativeCity, currentCity)) {
                    // The dialog is built once and only re-shown on later fixes. Its listeners
                    // keep the location and city captured from the first fix that created it.
                    if (locationDialog == null) {
                        locationDialog = HomeLocationDialogFragment.newInstance(currentCity);
                        locationDialog.show(getSupportFragmentManager(), "CitySwitchDialog");
                        locationDialog.setOnDialogConfirmListener(() -> confirmCitySwitch(aMapLocation, currentCity));
                        // Declining keeps the previously saved coordinates instead of using the
                        // new fix.
                        locationDialog.setOnDialogCancelListener(() -> useSavedLocation());
                    } else {
                        locationDialog.show(getSupportFragmentManager(), "CitySwitchDialog");
                    }
                } else {
                    saveLocation(aMapLocation, currentCity);
                }
            } else {
                toast("定位失败,请先开启GPS再重新搜索");
                longitude = getString("lng");
                latitude = getString("lat");
                loadPage(pageIndex);
            }
        }
        // This second check closes the loading dialog on the null-location and error-code paths,
        // which skip the dismissal above.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void confirmCitySwitch(AMapLocation aMapLocation, String currentCity) {
        // Notifies receivers of LOCATION_ACTION that the new city was accepted, then saves it like
        // an unchanged city would be.
        BroadcastManager.getInstance(NearPeopleActivity.this).sendBroadcast("LOCATION_ACTION");
        saveLocation(aMapLocation, currentCity);
    }

    private void useSavedLocation() {
        longitude = getString("lng");
        latitude = getString("lat");
        // Loads pageIndex, which is 1 unless pages have already been loaded.
        loadPage(pageIndex);
    }

    /**
     * Stores city and coordinates so a later fix can be compared against this city, or fall back
     * to these values if locating fails.
     */
    private void saveLocation(AMapLocation aMapLocation, String currentCity) {
        putString("city", currentCity);
        longitude = String.valueOf(aMapLocation.getLongitude());//获取经度
        latitude = String.valueOf(aMapLocation.getLatitude());//获取纬度
        putString("lng", longitude);
        putString("lat", latitude);
        loadPage(pageIndex);
    }

    @OnClick(R.id.iv_connection_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addFriendDialog != null) {
            addFriendDialog.dismiss();
            addFriendDialog = null;
        }
        // The permission subscription is disposed so a late result cannot create dialogs or start
        // location on a destroyed activity.
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
            permissionDisposable = null;
        }
        if (locationClient != null) {
            // Stops the pending request before releasing the client, and nulls the field so
            // nothing reuses it.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_near_people;
    }

    private class NearPeopleAdapter extends BaseQuickAdapter<NearBy.ListDataBean, BaseViewHolder> {

        public NearPeopleAdapter(@Nullable List<NearBy.ListDataBean> data) {
            super(R.layout.near_people_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NearBy.ListDataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, NearBy.ListDataBean item) {
            String memberSex = item.getMember_sex();
            // Sex icon: "0" leaves the image view untouched, "2" shows the female image, and any
            // other value, including null, the male image.
            if (!TextUtils.equals("0", memberSex)) {
                if (TextUtils.equals("2", memberSex)) {
                    helper.setImageResource(R.id.iv_near_people_item_sex, R.mipmap.near_people_sex_female_photo);
                } else {
                    helper.setImageResource(R.id.iv_near_people_item_sex, R.mipmap.near_people_sex_male_photo);
                }
            }
            GlideUtils.load(mContext, item.getMember_avatar(), (ImageView) helper.getView(R.id.riv_near_people_item_photo));
            helper.setText(R.id.tv_near_people_item_name, item.getMember_name());
            // Distance text is shown exactly as the server sent it.
            helper.setText(R.id.tv_near_people_item_distance, item.getJuli());
        }
    }

}
