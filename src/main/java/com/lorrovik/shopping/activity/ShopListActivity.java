/*
 * Shows the shops of one second-level category, read from the "second_id" intent extra, as three
 * ViewPager pages: comprehensive, sale and credit. The sale and credit tabs each keep a toggle
 * that decides whether the next action highlights the up or the down arrow and whether the
 * fragment is asked for "asc" or "desc" order. A page change, whether from a swipe or from
 * setCurrentItem in a tab click, reaches onPageSelected, which repaints the tab row. The
 * saleTabSelected and creditTabSelected flags let a click skip the toggle there, because
 * sortBySale or sortByCredit then toggles and reloads the list itself.
 */
package com.lorrovik.shopping.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.adapter.viewpager.ShopListViewPagerAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.shop_list.ComprehensiveFragment;
import com.lorrovik.shopping.fragment.shop_list.CreditFragment;
import com.lorrovik.shopping.fragment.shop_list.SaleFragment;
import com.lorrovik.shopping.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表的信息的Activity页面。
 */
public class ShopListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_shop_list_comprehensive)
    TextView mTvShopListComprehensive;
    @BindView(R.id.iv_shop_list_comprehensive_down)
    ImageView mIvShopListComprehensiveDown;
    @BindView(R.id.tv_shop_list_sale)
    TextView mTvShopListSale;
    @BindView(R.id.iv_shop_list_sale_up)
    ImageView mIvShopListSaleUp;
    @BindView(R.id.iv_shop_list_sale_down)
    ImageView mIvShopListSaleDown;
    @BindView(R.id.tv_shop_list_credit)
    TextView mTvShopListCredit;
    @BindView(R.id.iv_shop_list_credit_up)
    ImageView mIvShopListCreditUp;
    @BindView(R.id.iv_shop_list_credit_down)
    ImageView mIvShopListCreditDown;
    @BindView(R.id.vp_shop_list)
    ViewPager mVpShopList;
    /**
     * These flags belong to each ShopListActivity instance and start fresh whenever the screen
     * is opened. saleTabSelected and creditTabSelected mark that the next
     * page change comes from a tab click, not a swipe.
     */
    private boolean saleTabSelected = false;
    /**
     * True means the next sale toggle shows the up arrow and, on a click, requests "asc". Each
     * toggle flips it, and choosing the comprehensive tab or sorting by credit sets it back to
     * true.
     */
    private boolean saleSortAscending = true;
    /**
     * Same rule for the credit tab. It is reset to true by the comprehensive tab or by sorting by
     * sale.
     */
    private boolean creditSortAscending = true;
    private boolean creditTabSelected = false;

    /**
     * Filled by loadShopList in page order: 0 comprehensive, 1 sale, 2 credit. sortBySale and
     * sortByCredit cast by these indexes, so this order must not change.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initData() {
        loadShopList();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.shop_list_title);
    }

    private void loadShopList() {
        // If the extra is absent this is null, and it is passed as-is to all three fragments.
        String secondCategoryId = getIntent().getStringExtra("second_id");
        e("--- ShopListActivity --- 二级页面传递给店铺列表收到的店铺列表ID是 ---> " + secondCategoryId);
        // Clearing first keeps exactly three fragments at indexes 0 to 2 if this runs again.
        fragments.clear();
        fragments.add(ComprehensiveFragment.newInstance(secondCategoryId));
        fragments.add(SaleFragment.newInstance(secondCategoryId));
        fragments.add(CreditFragment.newInstance(secondCategoryId));
        ShopListViewPagerAdapter viewPagerAdapter = new ShopListViewPagerAdapter(getSupportFragmentManager(), fragments);
        if (mVpShopList != null) {
            mVpShopList.setAdapter(viewPagerAdapter);
        }
        try {
            // Replaces ViewPager's private mScroller field with a FixedSpeedScroller, so page
            // transitions scroll through that scroller, including those from setCurrentItem on a
            // tab click. If the field can't be found or set, the exception is ignored and the
            // pager keeps its own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mVpShopList.getContext());
            mScroller.set(mVpShopList, scroller);
        } catch (Exception e) {
        }
        mVpShopList.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            //这个方法有一个参数position，代表哪个页面被选中。
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Clears every tab's highlight first, so only the selected page's tab ends up
                // highlighted.
                resetTabColors();
                if (position == 0) {
                    mTvShopListComprehensive.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                    mIvShopListComprehensiveDown.setImageResource(R.mipmap.shop_list_down_press);
                    // Going to the comprehensive page resets both toggles, so the next sale or
                    // credit action starts from ascending.
                    saleSortAscending = true;
                    creditSortAscending = true;
                } else if (position == 1) {
                    // Only a swipe reaches this toggle. On a click, sortBySale toggles and loads
                    // afterwards, so toggling here as well would flip the state twice. For
                    // example, with saleSortAscending true, a swipe to page 1 shows the up arrow
                    // and sets the flag to false, but requests no data.
                    if (!saleTabSelected) {
                        if (saleSortAscending) {
                            updateSortIndicator(mTvShopListSale, mIvShopListSaleUp, mIvShopListSaleDown, true);
                            saleSortAscending = false;
                        } else {
                            updateSortIndicator(mTvShopListSale, mIvShopListSaleUp, mIvShopListSaleDown, false);
                            saleSortAscending = true;
                        }
                    }
                } else if (position == 2) {
                    if (!creditTabSelected) {
                        if (creditSortAscending) {
                            updateSortIndicator(mTvShopListCredit, mIvShopListCreditUp, mIvShopListCreditDown, true);
                            creditSortAscending = false;
                        } else {
                            updateSortIndicator(mTvShopListCredit, mIvShopListCreditUp, mIvShopListCreditDown, false);
                            creditSortAscending = true;
                        }
                    }
                }
                // Both flags are cleared after every page change, so a later swipe is treated as a
                // swipe.
                saleTabSelected = false;
                creditTabSelected = false;
            }
        });
    }

    private void sortBySale() {//点击销量排序
        // Index 1 holds the SaleFragment added by loadShopList.
        SaleFragment saleFragment = (SaleFragment) fragments.get(1);
        String sortOrder;
        // Worked example: the first click with the flag true highlights up, stores false and
        // requests ("store_sales", "asc", 1). A second click highlights down, stores true and
        // requests "desc".
        if (saleSortAscending) {
            updateSortIndicator(mTvShopListSale, mIvShopListSaleUp, mIvShopListSaleDown, true);
            saleSortAscending = false;
            sortOrder = "asc";
        } else {
            updateSortIndicator(mTvShopListSale, mIvShopListSaleUp, mIvShopListSaleDown, false);
            saleSortAscending = true;
            sortOrder = "desc";
        }
        saleFragment.getShopList("store_sales", sortOrder, 1);
        // This makes a later credit click start from ascending.
        creditSortAscending = true; // 重置信用排序状态
    }

    private void sortByCredit() {//点击信用排序
        // Index 2 holds the CreditFragment added by loadShopList.
        CreditFragment creditFragment = (CreditFragment) fragments.get(2);
        String sortOrder;
        if (creditSortAscending) {
            updateSortIndicator(mTvShopListCredit, mIvShopListCreditUp, mIvShopListCreditDown, true);
            creditSortAscending = false;
            sortOrder = "asc";
        } else {
            updateSortIndicator(mTvShopListCredit, mIvShopListCreditUp, mIvShopListCreditDown, false);
            creditSortAscending = true;
            sortOrder = "desc";
        }
        creditFragment.getShopList("store_credit", sortOrder, 1);
        saleSortAscending = true; // 重置销量排序状态
    }

    private void resetTabColors() {//重置所有的tab与按钮的颜色
        mTvShopListComprehensive.setTextColor(getResColor(R.color.six_color));
        mIvShopListComprehensiveDown.setImageResource(R.mipmap.shop_list_down_normal);
        mTvShopListSale.setTextColor(getResColor(R.color.six_color));
        mIvShopListSaleUp.setImageResource(R.mipmap.shop_list_up_normal);
        mIvShopListSaleDown.setImageResource(R.mipmap.shop_list_down_normal);
        mTvShopListCredit.setTextColor(getResColor(R.color.six_color));
        mIvShopListCreditUp.setImageResource(R.mipmap.shop_list_up_normal);
        mIvShopListCreditDown.setImageResource(R.mipmap.shop_list_down_normal);
    }

    /**
     * Colors the tab with the highlight color and presses exactly one arrow: up when ascending is
     * true, down otherwise. The other arrow is set back to normal.
     */
    private void updateSortIndicator(TextView tab, ImageView upIcon, ImageView downIcon, boolean ascending) {
        tab.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        if (ascending) {
            upIcon.setImageResource(R.mipmap.shop_list_up_press);
            downIcon.setImageResource(R.mipmap.shop_list_down_normal);
        } else {
            upIcon.setImageResource(R.mipmap.shop_list_up_normal);
            downIcon.setImageResource(R.mipmap.shop_list_down_press);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.rl_shop_list_comprehensive, R.id.rl_shop_list_credit, R.id.rl_shop_list_sale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_shop_list_comprehensive:
                // Mirrors the position-0 branch of onPageSelected, so the tab is highlighted even
                // when page 0 is already showing and setCurrentItem brings no page change.
                resetTabColors();
                mTvShopListComprehensive.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                mIvShopListComprehensiveDown.setImageResource(R.mipmap.shop_list_down_press);
                mVpShopList.setCurrentItem(0);
                saleSortAscending = true;
                creditSortAscending = true;
                break;
            case R.id.rl_shop_list_credit:
                // Set before setCurrentItem so that onPageSelected, if the page changes, skips its
                // own toggle. resetTabColors and sortByCredit then repaint, toggle once and reload
                // the credit list.
                creditTabSelected = true;
                mVpShopList.setCurrentItem(2);
                resetTabColors();
                sortByCredit();
                break;
            case R.id.rl_shop_list_sale:
                // Same order as the credit case: flag, page change, repaint, then a single toggle
                // and reload in sortBySale.
                saleTabSelected = true;
                mVpShopList.setCurrentItem(1);
                resetTabColors();
                sortBySale();
                break;
        }
    }

}
