/*
 * Shows the shop owner's income figures and opens BillActivity from the title bar. initData hands
 * the income request to the network check, and the presenter answers in success. That callback
 * writes the today, period, total, pending and withdrawable amounts into their text views.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Income;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.IncomePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.IncomeView;

public class IncomeActivity extends BaseActivity<IncomePresenter> implements IncomeView {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.tv_income_today_income)
    TextView mTvIncomeTodayIncome;
    @BindView(R.id.tv_income_month)
    TextView mTvIncomeMonth;
    @BindView(R.id.tv_income_total)
    TextView mTvIncomeTotal;
    @BindView(R.id.tv_income_wait_conform)
    TextView mTvIncomeWaitConform;
    @BindView(R.id.tv_income_can_withdraw)
    TextView mTvIncomeCanWithdraw;

    /**
     * Withdrawable amount from the last response, kept in a field as well as shown.
     */
    private String balance;

    @Override
    protected IncomePresenter createPresenter() {
        return new IncomePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }


    private void requestIncome() {
        mPresenter.income(token);
    }

    @Override
    protected void initData() {
        // Passed as a callback to isNetWorkConnected; the request sends the token inherited from
        // the base activity.
        isNetWorkConnected(this::requestIncome);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.income_title);
        mTvRightText.setText(R.string.income_top_right_text);
    }


    @Override
    public void success(Income income) {
        // A null response leaves every figure as it was.
        if (income != null){
            // String.valueOf turns each figure into text; balance is already a String and is set
            // as is.
            mTvIncomeTodayIncome.setText(String.valueOf(income.getToday_income()));
            mTvIncomeMonth.setText(String.valueOf(income.getWeek_income()));
            mTvIncomeTotal.setText(String.valueOf(income.getAll_income()));
            mTvIncomeWaitConform.setText(String.valueOf(income.getViryfied_income()));
            balance = income.getBalance();
            mTvIncomeCanWithdraw.setText(balance);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The right-hand title text opens BillActivity without passing any extras.
            case R.id.tv_right_text:
                startActivity(BillActivity.class);
                break;
        }
    }

}
