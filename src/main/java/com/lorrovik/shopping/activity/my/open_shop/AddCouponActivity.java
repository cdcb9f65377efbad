/*
 * Lets the user fill in a coupon form, pick an expiry date between today and a date passed in by
 * the launching screen, and submit it through the presenter. initData reads that date extra and
 * sets up the keyboard and scroll behaviour. onViewClicked checks the fields in a fixed order and
 * stops at the first failing one with a toast. If all pass, it hides the keyboard and sends the
 * trimmed values once the network check passes. The presenter then calls success, which returns
 * RESULT_OK and closes the screen.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CouponMoney;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.AddCouponPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.AddCouponView;
import com.lorrovik.shopping.utils.DecimalTextWatcher;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.KeyBoardLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加优惠券的界面
 */

public class AddCouponActivity extends BaseActivity<AddCouponPresenter> implements AddCouponView {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_add_coupon_name)
    EditText mEtAddCouponName;
    @BindView(R.id.tv_add_coupon_dead_time)
    TextView mTvAddCouponDeadTime;
    @BindView(R.id.et_add_coupon_money)
    EditText mEtAddCouponMoney;
    @BindView(R.id.et_add_coupon_count)
    EditText mEtAddCouponCount;
    @BindView(R.id.et_add_coupon_gain)
    EditText mEtAddCouponGain;
    @BindView(R.id.et_add_coupon_consume)
    EditText mEtAddCouponConsume;
    @BindView(R.id.et_add_coupon_cash)
    EditText mEtAddCouponCash;
    @BindView(R.id.btn_add_coupon_add)
    Button mBtnAddCouponAdd;
    @BindView(R.id.ll_add_coupon_top)
    LinearLayout mLlAddCouponTop;
    @BindView(R.id.sv_add_coupon)
    ScrollView mSvAddCoupon;
    @BindView(R.id.kbl_add_coupon)
    KeyBoardLayout mKblAddCoupon;
    /**
     * Expected as year, month and day separated by hyphens; the date picker uses it as the latest
     * date that can be chosen.
     */
    private String deadTimeExtra;
    /**
     * Set only by setDeadTime after a date is picked; submit is refused until then, because the
     * dead time text view supplies the value sent.
     */
    private boolean deadTimeSet;

    @Override
    protected AddCouponPresenter createPresenter() {
        return new AddCouponPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_coupon;
    }

    /**
     * The keyboard listener is installed only by the count field's focus listener, so no
     * keyboard-driven scrolling happens until the count field has been focused once.
     */
    @Override
    protected void initData() {
        // 设置小数输入的监听
        mEtAddCouponConsume.addTextChangedListener(new DecimalTextWatcher());
        // 设置弹出键盘
        showSoftDisk(mEtAddCouponName);
        // 获取从上级界面传递之来的时间值
        deadTimeExtra = getIntent().getStringExtra("set_up_coupon_death_data");
        // 此输入框获得焦点时,监听键盘以滚动到输入框的位置
        mEtAddCouponCount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                addLayoutListener();
            }
        });
    }

    /**
     * Once installed, the callback fires while any field is focused except the name field, so
     * editing the name never scrolls the form.
     */
    public void addLayoutListener() {
        mKblAddCoupon.setKeyboardListener((isShow, keyboardHeight) -> {
            // 键盘已显示,且名称输入框没有焦点时才进行滚动
            if (isShow && !mEtAddCouponName.hasFocus()) {
                scrollToInputDelayed();
            }
        });
    }

    private void scrollToInputDelayed() {
        // 设置时间,等待键盘完全弹出后,滚动至输入框位置
        mSvAddCoupon.postDelayed(() -> scrollToBottom(), 100);
    }

    /**
     * Targets a y past the scroll view's own bottom edge plus the status bar height, e.g. bottom
     * 1200 px and status bar 60 px gives 1260. ScrollView clamps this to its range, so the form
     * scrolls as far down as it can.
     */
    private void scrollToBottom() {
        // 获取状态栏高度
        int statusHeight = StatusBarCompat.getStatusBarHeight(this);
        // 滚动到输入框处
        mSvAddCoupon.smoothScrollTo(0, mSvAddCoupon.getBottom() + statusHeight);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.add_coupon_title);
    }


    @Override
    public void couponMoneySuccess(List<CouponMoney> moneyList) {

    }

    /**
     * Called after the presenter reports the coupon was added; RESULT_OK tells a screen that
     * started this one for a result that a coupon exists now.
     */
    @Override
    public void success(Object data) {
        toast(R.string.toast_add_coupon_success);
        // 设置已完成的条件码
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.rl_add_coupon_dead_time, R.id.btn_add_coupon_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:// 返回按钮
                finish();
                break;
            case R.id.rl_add_coupon_dead_time:  // 设置优惠券失效日期
                // 0: 年月日模式
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                // Range start is today; Calendar.MONTH is zero-based, hence the +1, so month index
                // 0 is passed as 1.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                picker.setRangeStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                // Parts 0, 1 and 2 become the year, month and day of the last date that can be
                // chosen, so the extra must hold three hyphen-separated integers.
                String[] split = deadTimeExtra.split("-");
                picker.setRangeEnd(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                picker.setTitleText(getString(R.string.add_coupon_select));
                picker.show();
                // Picked parts arrive as strings and are joined with hyphens in setDeadTime, the
                // same form the range end is read from.
                picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> setDeadTime(year, month, day));
                break;
            // Each failed check returns at once, so only the first problem is reported. The order
            // is name, date, money, count, gain, gain against count, consume, cash, then consume
            // against money.
            case R.id.btn_add_coupon_add:// 添加优惠券按钮
                String name = mEtAddCouponName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toast(R.string.toast_add_coupon_name_empty);
                    return;
                }
                if (!deadTimeSet) {
                    toast(R.string.toast_add_coupon_death_date_empty);
                    return;
                }
                String money = mEtAddCouponMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    toast(R.string.toast_add_coupon_money_empty);
                    return;
                }
                String count = mEtAddCouponCount.getText().toString().trim();
                if (TextUtils.isEmpty(count)) {
                    toast(R.string.toast_add_coupon_count_empty);
                    return;
                }
                String gain = mEtAddCouponGain.getText().toString().trim();
                if (TextUtils.isEmpty(gain)) {
                    toast(R.string.toast_add_coupon_gain_empty);
                    return;
                }
                // Compared as integers: gain 5 with count 3 is refused, while gain 3 with count 3
                // passes.
                if (Integer.parseInt(gain) > Integer.parseInt(count)) {
                    toast(R.string.toast_add_coupon_gain_out);
                    return;
                }
                String consume = mEtAddCouponConsume.getText().toString().trim();
                if (TextUtils.isEmpty(consume)) {
                    toast(R.string.toast_add_coupon_consume_empty);
                    return;
                }
                String cash = mEtAddCouponCash.getText().toString().trim();
                if (TextUtils.isEmpty(cash)) {
                    toast(R.string.toast_add_coupon_cash_empty);
                    return;
                }

                try {
                    // Consume below money is refused: consume 50 with money 100 gives a toast,
                    // while consume 100 with money 100 passes. Both are parsed as doubles, though
                    // only consume has the decimal watcher.
                    if (Double.parseDouble(consume) < Double.parseDouble(money)) {
                        toast(R.string.toast_add_coupon_cash_more_than);
                        return;
                    }
                } catch (NumberFormatException e) {
                    // A lone "." passes the empty checks above but is no amount.
                    toast(R.string.toast_add_coupon_consume_empty);
                    return;
                }
                // The date is read back from the text view that setDeadTime filled, in
                // year-month-day form.
                String deadTime = mTvAddCouponDeadTime.getText().toString().trim();
                // 隐藏键盘
                hideSoftDisk();
                // 检测网络,添加优惠券
                isNetWorkConnected(() -> submitCoupon(name, deadTime, money, count, gain, consume, cash));
                break;
        }
    }

    /**
     * Month and day are joined exactly as the picker gives them; no padding is added here.
     */
    private void setDeadTime(String year, String month, String day) {
        mTvAddCouponDeadTime.setText(year + "-" + month + "-" + day);
        deadTimeSet = true;
    }

    /**
     * token comes from the base class and goes first, followed by the seven form values in the
     * order they were checked.
     */
    private void submitCoupon(String name, String deadTime, String money, String count, String gain, String consume, String cash) {
        mPresenter.addCoupon(token, name, deadTime, money, count, gain, consume, cash);
    }
}
