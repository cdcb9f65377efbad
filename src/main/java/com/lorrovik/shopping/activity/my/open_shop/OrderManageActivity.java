/*
 * Hosts the shop's orders as five swipeable pages (to handle, unpaid, refund, finished, closed)
 * with a matching row of tabs, plus a drop-down that filters the current page by order type.
 * initData fills the tab lists before building the pager, so that index i in fragments,
 * tabTextViews and tabViews names the same tab. Both a tab tap and a swipe end in selectTab, which
 * recolours the labels, shows one indicator view and moves the pager. The filter popup is built
 * lazily for whichever page is current and is dropped whenever the page changes.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.adapter.viewpager.ShopListViewPagerAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.base.BusinessOrderBaseFragment;
import com.lorrovik.shopping.fragment.order.business.CloseFragment;
import com.lorrovik.shopping.fragment.order.business.FinishFragment;
import com.lorrovik.shopping.fragment.order.business.HandleFragment;
import com.lorrovik.shopping.fragment.order.business.RefundFragment;
import com.lorrovik.shopping.fragment.order.business.UnPayFragment;
import com.lorrovik.shopping.widget.CommonPopupWindow;
import com.lorrovik.shopping.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderManageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_order_manage_wait_to_handle)
    TextView mTvOrderManageWaitToHandle;
    @BindView(R.id.tv_order_manage_un_pay)
    TextView mTvOrderManageUnPay;
    @BindView(R.id.tv_order_manage_refund_order)
    TextView mTvOrderManageRefundOrder;
    @BindView(R.id.tv_order_manage_finish)
    TextView mTvOrderManageFinish;
    @BindView(R.id.tv_order_manage_close)
    TextView mTvOrderManageClose;
    @BindView(R.id.vp_order_manage)
    ViewPager mVpOrderManage;
    @BindView(R.id.parent)
    RelativeLayout mParent;
    @BindView(R.id.view_order_manage_wait_to_handle)
    View mViewOrderManageWaitToHandle;
    @BindView(R.id.view_order_manage_un_pay)
    View mViewOrderManageUnPay;
    @BindView(R.id.view_order_manage_refund_order)
    View mViewOrderManageRefundOrder;
    @BindView(R.id.view_order_manage_finish)
    View mViewOrderManageFinish;
    @BindView(R.id.view_order_manage_close)
    View mViewOrderManageClose;

    private List<String> titles = new ArrayList<>();
    /**
     * The list index is the pager position and the index selectTab receives; the popup casts the
     * current entry to BusinessOrderBaseFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<TextView> tabTextViews = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();
    /**
     * Built on the first tap of the top bar and kept until the page changes or the activity is
     * destroyed. Its click handlers capture the fragment that was current when it was built.
     */
    private CommonPopupWindow popupWindow;

    @Override
    protected void initData() {
        // Order matters here: the tab lists must be filled before initViewPager, because setting
        // the start page can fire onPageSelected, which indexes them.
        initTitles();
        initTabTextViews();
        initTabViews();
        // 初始化页面
        initViewPager();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.order_manage_title);
    }

    /**
     * The five fragments are added in the same order as the tab lists and the click indices 0 to
     * 4; reordering only one of these would pair labels with the wrong pages.
     */
    private void initViewPager() {
        // 添加Fragment
        fragments.clear();
        // 待处理
        fragments.add(new HandleFragment());
        // 待付款
        fragments.add(new UnPayFragment());
        // 退款订单
        fragments.add(new RefundFragment());
        // 已完成
        fragments.add(new FinishFragment());
        // 已关闭
        fragments.add(new CloseFragment());

        // Adapter
        ShopListViewPagerAdapter viewPagerAdapter = new ShopListViewPagerAdapter(getSupportFragmentManager()
                , fragments);
        // 设置Adapter
        mVpOrderManage.setAdapter(viewPagerAdapter);
        // 设置ViewPager滑动速度
        try {
            // Replaces ViewPager's private mScroller field by reflection with a
            // FixedSpeedScroller, so page changes animate at that scroller's speed. If the field
            // cannot be found or set, the exception is swallowed and the pager keeps its own
            // scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mVpOrderManage.getContext());
            mScroller.set(mVpOrderManage, scroller);
        } catch (Exception e) {
        }
        // 设置ViewPager滑动切换事件
        mVpOrderManage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dropping the popup makes the next top-bar tap build a new one bound to the newly
                // selected fragment. The old popup's handlers still hold the page that was current
                // when they were made.
                popupWindow = null;
                // 设置选中的Tab
                TextView textView = tabTextViews.get(position);
                // selectTab then calls setCurrentItem with the position that is already current,
                // which ViewPager ignores, so this does not loop back into onPageSelected.
                selectTab(textView, tabViews.get(position), position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The extra is read as a double, so 3.0 opens the finished tab. An extra stored under
        // another type reads as the default 0, the to-handle tab.
        double fromKey = getIntent().getDoubleExtra("position", 0);
        // Only a non-zero start position fires onPageSelected and so highlights its tab through
        // selectTab; position 0 is already current and fires nothing.
        mVpOrderManage.setCurrentItem((int) fromKey);
    }

    /**
     * The order must match the fragments list, since onPageSelected picks the label by page index.
     */
    private void initTabTextViews() {
        // 添加TextView
        tabTextViews.clear();
        tabTextViews.add(mTvOrderManageWaitToHandle);
        tabTextViews.add(mTvOrderManageUnPay);
        tabTextViews.add(mTvOrderManageRefundOrder);
        tabTextViews.add(mTvOrderManageFinish);
        tabTextViews.add(mTvOrderManageClose);
    }

    /**
     * Indicator views in tab order; selectTab leaves exactly one of them visible.
     */
    private void initTabViews() {
        tabViews.clear();
        tabViews.add(mViewOrderManageWaitToHandle);
        tabViews.add(mViewOrderManageUnPay);
        tabViews.add(mViewOrderManageRefundOrder);
        tabViews.add(mViewOrderManageFinish);
        tabViews.add(mViewOrderManageClose);
    }

    private void initTitles() {
        // 构建列表标题
        titles.add(getString(R.string.order_manage_wait_to_handle));
        titles.add(getString(R.string.order_manage_un_pay));
        titles.add(getString(R.string.order_manage_refund_order));
        titles.add(getString(R.string.order_manage_finish));
        titles.add(getString(R.string.order_manage_close));
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @OnClick({R.id.iv_back, R.id.top, R.id.rl_order_manage_wait_to_handle, R.id.rl_order_manage_un_pay, R.id.rl_order_manage_refund_order, R.id.rl_order_manage_finish, R.id.rl_order_manage_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 返回
                finish();
                break;
            case R.id.top:
                // 选择分类
                if (popupWindow == null) {
                    popupWindow = new CommonPopupWindow(R.layout.order_classify_popup_layout,this);
                    //初始化控件
                    TextView all = (TextView) popupWindow.getView(R.id.all_order);
                    all.setText("全部订单");
                    TextView normalOrder = (TextView) popupWindow.getView(R.id.normal_order);
                    normalOrder.setText("普通订单");
                    TextView commission = (TextView) popupWindow.getView(R.id.commission_order);
                    commission.setText("佣金订单");
                    // 当前是第几个fragment
                   BusinessOrderBaseFragment fragment = (BusinessOrderBaseFragment) fragments.get(mVpOrderManage.getCurrentItem());
                    //设置点击事件
                    popupWindow.setOnViewClickListener(R.id.all_order,(v)->
                            //处理点击事件
                        filterAllOrders(all,normalOrder,commission,fragment,v));
                    popupWindow.setOnViewClickListener(R.id.normal_order,(v)->
                            //处理点击事件
                            filterNormalOrders(normalOrder,all,commission,fragment,v));
                    popupWindow.setOnViewClickListener(R.id.commission_order,(v)->
                            //处理点击事件
                            filterCommissionOrders(commission,normalOrder,all,fragment,v));
                    popupWindow.setAnimationStyle(R.style.PopupTopAnimStyle);
                }
                // Each tap shows the same instance again below mParent, centred horizontally, with
                // the highlight from the last filter still applied.
                popupWindow.showAsDropDown(mParent,0, 0, Gravity.CENTER_HORIZONTAL);
                break;
            case R.id.rl_order_manage_wait_to_handle:
                // 待处理
                selectTab(mTvOrderManageWaitToHandle,mViewOrderManageWaitToHandle, 0);
                break;
            case R.id.rl_order_manage_un_pay:
                // 待付款
                selectTab(mTvOrderManageUnPay,mViewOrderManageUnPay, 1);
                break;
            case R.id.rl_order_manage_refund_order:
                // 退款订单
                selectTab(mTvOrderManageRefundOrder,mViewOrderManageRefundOrder, 2);
                break;
            case R.id.rl_order_manage_finish:
                // 已完成
                selectTab(mTvOrderManageFinish,mViewOrderManageFinish, 3);
                break;
            case R.id.rl_order_manage_close:
                // 已关闭
                selectTab(mTvOrderManageClose, mViewOrderManageClose,4);
                break;
        }
    }

    /**
     * Order type 0 means all orders, 1 normal orders and 2 commission orders. Each filter
     * highlights its own label, turns the other two black and passes the type to the fragment
     * captured when the popup was built.
     */
    private void filterAllOrders(TextView all, TextView normalOrder, TextView commission, BusinessOrderBaseFragment fragment, View v) {
        popupWindow.dismiss();
        // 加载全部订单
        all.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        normalOrder.setTextColor(Color.BLACK);
        commission.setTextColor(Color.BLACK);
        // 通知fragment
       fragment.setOrderType(0);
    }

    /**
     * Works like filterAllOrders but with type 1; the parameters are ordered so that the label to
     * highlight comes first.
     */
    private void filterNormalOrders(TextView normalOrder, TextView all, TextView commission, BusinessOrderBaseFragment fragment, View v) {
        popupWindow.dismiss();
        // 加载普通订单
        normalOrder.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        all.setTextColor(Color.BLACK);
        commission.setTextColor(Color.BLACK);

        // 通知fragment
        fragment.setOrderType(1);
    }

    /**
     * Works like filterAllOrders but with type 2, with the commission label first.
     */
    private void filterCommissionOrders(TextView commission, TextView normalOrder, TextView all, BusinessOrderBaseFragment fragment, View v) {
        popupWindow.dismiss();
        // 加载佣金订单
        commission.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        all.setTextColor(Color.BLACK);
        normalOrder.setTextColor(Color.BLACK);

        // 通知fragment
        fragment.setOrderType(2);
    }

    /**
     * Resets all five labels to black and hides all five indicators before highlighting the chosen
     * pair, so only one tab looks selected whatever was selected before. Then it moves the pager,
     * which does nothing when that page is already showing.
     */
    private void selectTab(final TextView textView,final View view, int position) {
        mTvOrderManageWaitToHandle.setTextColor(Color.BLACK);
        mTvOrderManageUnPay.setTextColor(Color.BLACK);
        mTvOrderManageRefundOrder.setTextColor(Color.BLACK);
        mTvOrderManageFinish.setTextColor(Color.BLACK);
        mTvOrderManageClose.setTextColor(Color.BLACK);

        mViewOrderManageWaitToHandle.setVisibility(View.GONE);
        mViewOrderManageUnPay.setVisibility(View.GONE);
        mViewOrderManageRefundOrder.setVisibility(View.GONE);
        mViewOrderManageFinish.setVisibility(View.GONE);
        mViewOrderManageClose.setVisibility(View.GONE);

        // 设置选择的Tab
        textView.setTextColor(getResColor(R.color.commodity_manage_top_tab_text_color));
        view.setVisibility(View.VISIBLE);

        mVpOrderManage.setCurrentItem(position);
    }

    /**
     * 关闭弹出框
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup this activity still holds, so it is not left on screen once the
        // activity is gone.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
