/*
 * Shows the user's points: it hosts an IntegralEarnFragment in fl_integral and offers rule and
 * recharge actions. Two events refresh that fragment and set needsRefresh: a "WE_CHAT_PAY_SUCCESS"
 * broadcast received through BroadcastManager, and RESULT_OK from RechargeActivity under request
 * code 1. When needsRefresh is set, finish reports RESULT_OK to this activity's caller. onDestroy
 * removes the broadcast action that initData registered.
 */
package com.lorrovik.shopping.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.integral.IntegralEarnFragment;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;

/**
 * 我的积分
 *
 */
public class MyIntegralActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_my_integral_integral)
    TextView mTvMyIntegralIntegral;

    private FragmentManager fragmentManager;
    private IntegralEarnFragment earnFragment;

    /**
     * Set once a payment or recharge has refreshed the points; read only by finish.
     */
    private boolean needsRefresh;

    private void openIntegralRule() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("rule_flag", "integral_rule");
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // The receiver is registered before earnFragment is created, so it checks for null and
        // does nothing until the fragment exists.
        BroadcastManager.getInstance(this).addAction("WE_CHAT_PAY_SUCCESS", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (earnFragment != null){
                    earnFragment.autoRefresh();
                    needsRefresh = true;
                }
            }
        });
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        earnFragment = new IntegralEarnFragment();
        fragmentManager.beginTransaction().add(R.id.fl_integral, earnFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.my_integral_title);
    }

    /**
     * Public so code outside this activity can update the points header.
     */
    public void setTotalIntegral(String totalIntegral){
        mTvMyIntegralIntegral.setText(totalIntegral);
    }

    @OnClick({R.id.iv_back, R.id.iv_my_integral_rule, R.id.tv_my_integral_recharge, R.id.tv_my_integral_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The rule icon and the rule text both open the same web page.
            case R.id.iv_my_integral_rule:
                openIntegralRule();
                break;
            case R.id.tv_my_integral_recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                // Reads the fragment's mIntegralMoney directly, which needs earnFragment from
                // initData; the title extra is the string resource id, an int, not the text.
                float remainsMoney = earnFragment.mIntegralMoney;
                intent.putExtra("recharge_title", R.string.my_integral_title);
                intent.putExtra("recharge_money", remainsMoney);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_my_integral_rule:
                openIntegralRule();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1){
            if (resultCode == RESULT_OK){
                if (earnFragment != null){
                    earnFragment.autoRefresh();
                    needsRefresh = true;
                }
            }
        }
    }

    @Override
    public void finish() {
        if (needsRefresh){
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the action added in initData under the same name.
        BroadcastManager.getInstance(this).destroy("WE_CHAT_PAY_SUCCESS");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This page has no presenter, so the base class gets null.
        return null;
    }
}
