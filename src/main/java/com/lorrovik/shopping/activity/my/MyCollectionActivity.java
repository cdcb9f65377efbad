/*
 * Hosts two tabs of saved items, commodities and shops, each shown by a fragment in fl_collection,
 * and passes data between them and the presenter. Page requests go through the connectivity check
 * to the presenter. Its callbacks store the latest page, move the page counter forward when rows
 * arrive and hand rows plus paging numbers to the fragment. The manage button turns on selection
 * in the current fragment and animates a bottom bar with select-all and delete. A successful
 * delete reloads page 1 and leaves manage mode. A "shop_cart" broadcast closes the screen, and
 * onDestroy passes that action name to BroadcastManager.destroy.
 */
package com.lorrovik.shopping.activity.my;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.fragment.collection.CommodityFragment;
import com.lorrovik.shopping.fragment.collection.ShopFragment;
import com.lorrovik.shopping.mvp.model.fragment.my.CommodityCollection;
import com.lorrovik.shopping.mvp.model.fragment.my.ShopCollection;
import com.lorrovik.shopping.mvp.presenter.activity.my.MyCollectionPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.MyCollectionView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.DensityUtils;

import java.util.List;

public class MyCollectionActivity extends BaseActivity<MyCollectionPresenter> implements MyCollectionView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_my_collection_commodity)
    TextView mTvMyCollectionCommodity;
    @BindView(R.id.view_my_collection_commodity)
    View mViewMyCollectionCommodity;
    @BindView(R.id.tv_my_collection_shop)
    TextView mTvMyCollectionShop;
    @BindView(R.id.view_my_collection_shop)
    View mViewMyCollectionShop;
    @BindView(R.id.tv_my_collection_manage)
    TextView mTvMyCollectionManage;
    @BindView(R.id.iv_my_collection_select_all)
    ImageView mIvMyCollectionSelectAll;
    @BindView(R.id.rl_my_collection_bottom)
    RelativeLayout mRlMyCollectionBottom;

    private FragmentManager fragmentManager;
    private BaseFragment currentFragment;
    private CommodityFragment commodityFragment;
    private ShopFragment shopFragment;

    /**
     * Created on first use and reused; each run goes from 0 to 1, and managing decides whether the
     * bar grows or shrinks.
     */
    private ValueAnimator va;

    /**
     * manageReady is true while the manage button would enter manage mode. managing sets the
     * direction of the bar animation, and allSelected is the select-all toggle. hasDeleted is set
     * after any delete and never cleared here, so later list-loaded toasts stay silent.
     */
    private boolean manageReady = true, managing, allSelected = false, hasDeleted;

    /**
     * Latest page of rows for each tab; the manage button refuses to start while the current tab's
     * list is null or empty.
     */
    private List<CommodityCollection.ListDataBean> commodityList;

    private List<ShopCollection.ListDataBean> shopList;

    private int currentTab;

    /**
     * Next page to request for each tab. It starts at 1, rises by one after each non-empty page
     * and returns to 1 on a page-1 request.
     */
    private int commodityPage = 1, commodityTotalPage;
    private int shopPage = 1, shopTotalPage;

    @Override
    public void success(Object object) {

    }

    @Override
    public void commodityCollection(CommodityCollection commodityCollection) {
        // Load-more is switched off when total_page is 0. A non-empty page moves commodityPage on,
        // so the fragment receives the next page number, e.g. after page 1 of 3 it gets (rows, 2,
        // 3).
        if (commodityCollection != null) {
            commodityTotalPage = commodityCollection.getTotal_page();
            if (commodityTotalPage == 0) {
                if (commodityFragment != null) {
                    commodityFragment.setLoadMoreEnable(false);
                }
            }
            commodityList = commodityCollection.getList_data();
            // While commodityFragment is null, the rows are stored but nothing reaches the UI.
            if (commodityFragment != null) {
                if (commodityList != null && commodityList.size() > 0) {
                    if (! hasDeleted) {
                        toast(R.string.toast_commodity_collection_list_success);
                    }
                    ++ commodityPage;
                }
                commodityFragment.setCommodityCollectionList(commodityList, commodityPage, commodityTotalPage);
            }
        }
    }

    @Override
    public void shopCollection(ShopCollection shopCollection) {
        if (shopCollection != null) {
            shopTotalPage = shopCollection.getTotal_page();
            // Load-more is switched off when total_page is 1 or less, e.g. a single page of shops
            // never asks for page 2.
            if (shopTotalPage <= 1) {
                if (shopFragment != null) {
                    shopFragment.setLoadMoreEnable(false);
                }
            }
            shopList = shopCollection.getList_data();
            if (shopFragment != null) {
                if (shopList != null && shopList.size() > 0) {
                    if (! hasDeleted) {
                        toast(R.string.toast_shop_collection_list_success);
                    }
                    ++ shopPage;
                }
                shopFragment.setShopCollectionList(shopList, shopPage, shopTotalPage);
            }
        }
    }

    @Override
    public void deleteCommodity() {
        // hasDeleted is set before the reload so the refreshed list shows no success toast; page 1
        // restarts the paging.
        hasDeleted = true;
        toast(R.string.toast_delete_commodity_success);
        getCommodityCollectionList(1);
        exitManageMode();
        commodityFragment.setRefreshEnable(true);
    }

    @Override
    public void deleteShop() {
        hasDeleted = true;
        toast(R.string.toast_delete_shop_success);
        getShopCollectionList(1);
        exitManageMode();
        shopFragment.setRefreshEnable(true);
    }

    @Override
    protected void initData() {
        // Any "shop_cart" broadcast closes this screen.
        BroadcastManager.getInstance(this).addAction("shop_cart", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        });

        // 获取商品收藏列表
        getCommodityCollectionList(commodityPage);
        // The commodity request is sent before the fragment is created and added here, so the
        // callback updates the list only once commodityFragment is set.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        commodityFragment = new CommodityFragment();
        currentFragment = commodityFragment;
        // commitAllowingStateLoss commits even after the state was saved, at the cost of that
        // change being lost on restore.
        fragmentManager.beginTransaction().add(R.id.fl_collection, commodityFragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.my_collection_title);
    }

    @Override
    protected MyCollectionPresenter createPresenter() {
        return new MyCollectionPresenter(this);
    }

    private void fetchCommodityCollection(int commodityPage) {
        mPresenter.commodityCollectionList(mToken, commodityPage);
    }

    // 获取商品收藏列表
    public void getCommodityCollectionList(final int commodityPage) {
        // Page 1 (after a delete or a pull-to-refresh) restarts the paging.
        if (commodityPage == 1) this.commodityPage = 1;
        // The parameter shadows the field, so the page requested is the argument, not
        // this.commodityPage.
        isNetWorkConnected(() -> {
            fetchCommodityCollection(commodityPage);
        });
    }

    private void fetchShopCollection(int shopPage) {
        mPresenter.shopCollectionList(mToken, shopPage);
    }

    /**
     * The same reset-and-request pattern as the commodity list, with the parameter again shadowing
     * the field.
     */
    public void getShopCollectionList(int shopPage) {
        if (shopPage == 1) this.shopPage = 1;
        isNetWorkConnected(() -> {
            fetchShopCollection(shopPage);
        });
    }

    /**
     * managing is cleared before animateBottomBar, so the run shrinks the bar and its end listener
     * hides it.
     */
    private void exitManageMode() {
        mTvMyCollectionManage.setText(R.string.my_collection_manage);
        managing = false;
        animateBottomBar();
        manageReady = true;
    }

    /**
     * Changes only the select-all icon; allSelected keeps its value.
     */
    public void setIsSelectAll(boolean isSelectAll) {
        if (isSelectAll) {
            mIvMyCollectionSelectAll.setImageResource(R.mipmap.shopping_cart_select_all);
        } else {
            mIvMyCollectionSelectAll.setImageResource(R.mipmap.shopping_cart_un_select);
        }
    }

    // 删除一条收藏
    private void removeCollection(String type, String ids) {
        mPresenter.delete(type, ids, mToken);
    }

    /**
     * The arguments reach the presenter in a different order: delete(ids, type) becomes
     * mPresenter.delete(type, ids, mToken).
     */
    public void delete(String ids, String type) {
        isNetWorkConnected(() -> {
            removeCollection(type, ids);
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_my_collection_commodity, R.id.rl_my_collection_shop,
                     R.id.tv_my_collection_manage, R.id.ll_my_collection_select_all, R.id.tv_my_collection_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_my_collection_commodity:
                // currentTab 0 means commodities and 1 means shops; manage, select-all and delete
                // all branch on it.
                currentTab = 0;
                switchTab(commodityFragment, mTvMyCollectionCommodity,
                        mTvMyCollectionShop, mViewMyCollectionCommodity, mViewMyCollectionShop);
                break;
            case R.id.rl_my_collection_shop:
                currentTab = 1;
                // The shop fragment is created on the first visit. Each visit requests the current
                // shopPage value.
                if (shopFragment == null) {
                    shopFragment = new ShopFragment();
                }
                switchTab(shopFragment, mTvMyCollectionShop,
                        mTvMyCollectionCommodity, mViewMyCollectionShop, mViewMyCollectionCommodity);
                getShopCollectionList(shopPage);
                break;
            case R.id.tv_my_collection_manage:
                // Manage mode starts only with a non-empty list for the current tab; otherwise a
                // toast shows. animateBottomBar below runs in every case, and with managing false
                // it only collapses the bar.
                if (manageReady) {
                    if (currentTab == 0) {
                        if (commodityList == null || commodityList.size() == 0) {
                            toast(R.string.toast_commodity_collection_list_empty);
                        } else {
                            manageReady = false;
                            mTvMyCollectionManage.setText(R.string.my_collection_finish);
                            commodityFragment.setVisible(true);
                            managing = true;
                        }
                    } else {
                        if (shopList == null || shopList.size() == 0) {
                            toast(R.string.toast_shop_collection_list_empty);
                        } else {
                            manageReady = false;
                            mTvMyCollectionManage.setText(R.string.my_collection_finish);
                            shopFragment.setVisible(true);
                            managing = true;
                        }
                    }
                } else {
                    manageReady = true;
                    mTvMyCollectionManage.setText(R.string.my_collection_manage);
                    if (currentTab == 0) {
                        commodityFragment.setVisible(false);
                    } else {
                        shopFragment.setVisible(false);
                    }
                    managing = false;
                }
                animateBottomBar();
                break;
            case R.id.ll_my_collection_select_all:
                // Flips allSelected and its icon, then pushes the new state to the current tab's
                // fragment.
                if (allSelected) {
                    allSelected = false;
                    mIvMyCollectionSelectAll.setImageResource(R.mipmap.shopping_cart_un_select);
                } else {
                    allSelected = true;
                    mIvMyCollectionSelectAll.setImageResource(R.mipmap.shopping_cart_select_all);
                }
                if (currentTab == 0) {
                    commodityFragment.setSelect(allSelected);
                } else {
                    shopFragment.setSelect(allSelected);
                }
                break;
            case R.id.tv_my_collection_delete:
                if (currentTab == 0) {
                    commodityFragment.delete();
                } else {
                    shopFragment.delete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The animator is built once with a 500 ms run from 0 to 1, and later calls restart it. The
     * end listener hides the bar only if managing is false when the run ends.
     */
    private void animateBottomBar() {
        if (va == null) {
            va = ValueAnimator.ofFloat(0f, 1f);
            va.addUpdateListener(this::updateBottomBarHeight);

            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (! managing) {
                        mRlMyCollectionBottom.setVisibility(View.GONE);
                    }
                }
            });
            va.setDuration(500);
            va.start();
        } else {
            va.start();
        }
    }

    /**
     * Each frame sets the bar height to its measured height plus 20 dp, scaled by the fraction,
     * which is reversed when closing. E.g. with 100 px measured and 20 dp = 60 px, fraction 0.25
     * gives 40 px when opening and 120 px when closing.
     */
    private void updateBottomBarHeight(ValueAnimator valueAnimator) {
        float currentValue = valueAnimator.getAnimatedFraction();
        if (! managing) {
            currentValue = 1f - currentValue;
        } else {
            mRlMyCollectionBottom.setVisibility(View.VISIBLE);
        }
        // measure(0, 0) passes unspecified specs, so the bar's natural height is measured whatever
        // height the layout params hold now.
        mRlMyCollectionBottom.measure(0, 0);
        int measuredHeight = mRlMyCollectionBottom.getMeasuredHeight() + DensityUtils.dip2px(20f);
        mRlMyCollectionBottom.getLayoutParams().height = (int) (measuredHeight * currentValue);
        mRlMyCollectionBottom.requestLayout();
    }

    /**
     * Leaves manage mode and recolors the tab labels and underlines. It then hides the current
     * fragment and either shows the target or adds it the first time. Each fragment is therefore
     * added to fl_collection once and after that only hidden and shown.
     */
    private void switchTab(BaseFragment targetFragment, TextView currentTabTv, TextView unSelectTv, View currentTabBg, View unSelectTabBg) {
        exitManageMode();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentTabTv.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        unSelectTv.setTextColor(getResColor(R.color.six_color));
        currentTabBg.setVisibility(View.VISIBLE);
        unSelectTabBg.setVisibility(View.INVISIBLE);

        transaction.hide(currentFragment);
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.fl_collection, targetFragment);
        }
        transaction.commitAllowingStateLoss();
        // Updated after the commit so the next switch hides the fragment now on screen.
        currentFragment = targetFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator is ended and released only if it is still running; end() jumps to the last
        // frame, which also runs the end listener.
        if (va != null && va.isRunning()) {
            va.end();
            va.removeAllUpdateListeners();
            va.cancel();
            va = null;
        }
        BroadcastManager.getInstance(this).destroy("shop_cart");
    }
}
