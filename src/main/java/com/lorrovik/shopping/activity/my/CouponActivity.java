/*
 * Shows coupons on three swipeable tabs for unused, used and expired coupons, with a
 * MagicIndicator tab bar over a ViewPager. initData builds matching fragment and title lists,
 * TabUtils ties the indicator to the pager with the titles, and a FragmentPagerAdapter serves the
 * fragments. No presenter is created, and the only click handled is back.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.coupon.ExpiredFragment;
import com.lorrovik.shopping.fragment.coupon.UnUseFragment;
import com.lorrovik.shopping.fragment.coupon.UsedFragment;
import com.lorrovik.shopping.utils.TabUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 优惠券
 */
public class CouponActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.mi_coupon_magic_indicator)
    MagicIndicator mMiCouponMagicIndicator;
    @BindView(R.id.vp_coupon)
    ViewPager mVpCoupon;


    /**
     * Titles and fragments are paired by index, so both lists must keep the same length and order.
     */
    private List<String> titleList = new ArrayList<>();
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The screen has no presenter.
        return null;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.coupon_title);
    }

    @Override
    protected void initData() {
        initPages();
    }

    // 初始化优惠券分页及标签
    private void initPages() {
        // Both lists are cleared first so a repeated call cannot duplicate tabs.
        fragmentList.clear();
        fragmentList.add(new UnUseFragment());
        fragmentList.add(new UsedFragment());
        fragmentList.add(new ExpiredFragment());
        titleList.clear();
        titleList.add(getString(R.string.coupon_un_use));
        titleList.add(getString(R.string.coupon_used));
        titleList.add(getString(R.string.coupon_expired));
        TabUtils.initTab(this, mVpCoupon, mMiCouponMagicIndicator, titleList);
        CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mVpCoupon.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Serves the activity's lists directly; FragmentPagerAdapter keeps created pages in the
     * fragment manager, so getItem runs only when a page is first needed.
     */
    private class CouponPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;
        private List<String> titles;

        public CouponPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titleList) {
            super(fm);
            this.fragments = fragmentList;
            this.titles = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // A title list shorter than the fragment list would make this lookup throw for the
            // extra pages.
            return titles.get(position);
        }
    }
}
