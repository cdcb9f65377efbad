/*
 * Shows the user's partners in two tabs, first-class and second-class, each backed by its own
 * fragment in fl_partner. initData adds the first-class fragment and makes it current; the
 * second-class one is created on its first tab tap. switchTab restyles both tab labels, hides
 * currentFragment, and shows or adds the target in the same transaction before making it current.
 */
package com.lorrovik.shopping.activity.my;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.partner.FirstClassPartnerFragment;
import com.lorrovik.shopping.fragment.partner.SecondClassPartnerFragment;

/**
 * 我的合伙人页
 *
 */
public class MyPartnerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_my_partner_first)
    TextView mTvMyPartnerFirst;
    @BindView(R.id.tv_my_partner_second)
    TextView mTvMyPartnerSecond;

    private FirstClassPartnerFragment firstClassFragment;
    private SecondClassPartnerFragment secondClassFragment;

    private FragmentManager fragmentManager;
    /**
     * The fragment now on screen; switchTab hides it, so it must be set before any tab tap, as
     * initData does.
     */
    private BaseFragment currentFragment;

    @Override
    protected void initData() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        firstClassFragment = new FirstClassPartnerFragment();
        currentFragment = firstClassFragment;
        fragmentManager.beginTransaction().add(R.id.fl_partner, firstClassFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.my_partner_title);
    }

    @OnClick({R.id.iv_back, R.id.tv_my_partner_first, R.id.tv_my_partner_second})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_partner_first:
                switchTab(firstClassFragment, mTvMyPartnerFirst, mTvMyPartnerSecond);
                break;
            case R.id.tv_my_partner_second:
                // Created on the first tap and reused afterwards, so switching back shows the same
                // instance instead of a new one.
                if (secondClassFragment == null) {
                    secondClassFragment = new SecondClassPartnerFragment();
                }
                switchTab(secondClassFragment, mTvMyPartnerSecond, mTvMyPartnerFirst);
                break;
            default:
                break;
        }
    }

    /**
     * targetFragment is the tab to show, and this.currentFragment is the one
     * to hide.
     */
    private void switchTab(BaseFragment targetFragment, TextView chosenTv, TextView otherTv) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The chosen tab gets the orange background and white text; resource 0 removes the other
        // tab's background.
        chosenTv.setBackgroundResource(R.drawable.orange_circle_five_bg_shape);
        chosenTv.setTextColor(Color.WHITE);
        otherTv.setBackgroundResource(0);
        otherTv.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));

        transaction.hide(this.currentFragment);
        // A fragment already added is only shown again, so it is never added to the container a
        // second time.
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.fl_partner, targetFragment);
        }
        transaction.commitAllowingStateLoss();

        // Updated after the commit is queued, so the next switch hides this tab.
        this.currentFragment = targetFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_partner;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
