/*
 * Takes a top-up amount for either the wallet or points, chosen by the string resource id in the
 * launch intent, and sends it to WeChat or Alipay payment through the presenter. initData shows
 * the matching input section, adds a live money preview for points, and registers broadcast
 * actions for WeChat success and cancel. The confirm click fills rechargeAmount and rechargeMode
 * and, once the network check passes, asks the presenter for payment details. Those details arrive
 * in weChatRecharge or aliRecharge. Native SDK payments return the amount as the activity result
 * on success; an external page or mini program instead opens a status dialog whose confirm ends
 * the activity through payStatus.
 */
package com.lorrovik.shopping.activity.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.payStatusSelectDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.WeChatPayDetail;
import com.lorrovik.shopping.mvp.presenter.activity.my.RechargePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.RechargeView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.DecimalTextWatcher;
import com.lorrovik.shopping.utils.PayUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * mPresenter, mToken, toast, showSoftDisk and isNetWorkConnected are not declared here, so they
 * come from BaseActivity; the presenter is the one returned by createPresenter.
 */
public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeView{

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_charge_money)
    EditText mEtChargeMoney;//充值框
    @BindView(R.id.iv_recharge_zhi_fu_bao)
    ImageView mIvRechargeZhiFuBao;//支付宝
    @BindView(R.id.iv_recharge_we_chat)
    ImageView mIvRechargeWeChat;//微信
    @BindView(R.id.rl_recharge_money)
    RelativeLayout mRlRechargeMoney;//充值钱包
    @BindView(R.id.et_recharge_input)
    EditText mEtRechargeInput;//充值积分输入框
    @BindView(R.id.tv_recharge_money)
    TextView mTvRechargeMoney;//积分换钱
    @BindView(R.id.ll_recharge_integral)
    LinearLayout mLlRechargeIntegral;//充值积分
    @BindView(R.id.tv_recharge_top)
    TextView mTvRechargeTop;

    //验证是充值钱包还是积分
    private int titleResId;
    //积分兑换比例
    private float exchangeRate;
    //选择支付宝为默认选项
    private String payType = "alipay";
    //最终传递的金额
    private String rechargeAmount;

    // 充值类型 0 钱包充值 1 积分充值
    private int rechargeMode = 0;

    //支付状态选择弹窗
    private payStatusSelectDialogFragment payStatusDialog;

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        // Built once and captured by the points watcher below, so every preview uses the same
        // two-decimal pattern.
        DecimalFormat decimalFormat= new DecimalFormat("0.00");
        // 判断是钱包充值还是积分充值，并取兑换比例
        Intent intent = getIntent();
        // titleResId holds a string resource id and is compared against R.string ids. The
        // default 0 matches neither branch, so visibility stays as inflated.
        titleResId = intent.getIntExtra("recharge_title", 0);
        // If the extra is absent the rate is 0, so both the preview and the amount sent in points
        // mode come out as zero.
        exchangeRate = intent.getFloatExtra("recharge_money", 0.00f);
        // Wallet mode shows only the money field and focuses it; points mode does the reverse.
        if (titleResId == R.string.my_fragment_wallet) {
            showSoftDisk(mEtChargeMoney);
            mRlRechargeMoney.setVisibility(View.VISIBLE);
            mLlRechargeIntegral.setVisibility(View.GONE);
            mTvRechargeTop.setText(R.string.recharge_money);
        } else if (titleResId == R.string.my_integral_title) {
            showSoftDisk(mEtRechargeInput);
            mLlRechargeIntegral.setVisibility(View.VISIBLE);
            mRlRechargeMoney.setVisibility(View.GONE);
            mTvRechargeTop.setText(R.string.recharge_integral);
            // Added only in points mode, so the preview label changes only when the points field
            // is being used.
            mEtRechargeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                        // "0.00" always gives two decimals. For example, 100 points at rate 0.1
                        // shows "10.00元". Clearing the field clears the shown amount.
                        mTvRechargeMoney.setText(decimalFormat.format(Double.parseDouble(s.toString()) * exchangeRate) + "元");
                    } else {
                        mTvRechargeMoney.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // Attached in both modes, even when the money field is hidden.
        mEtChargeMoney.addTextChangedListener(new DecimalTextWatcher());

        // The key "my_wallet_total_money" carries this recharge's amount string, not a balance; in
        // points mode that string is the converted money value.
        BroadcastManager.getInstance(this).addAction("WE_CHAT_PAY_SUCCESS", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toast(R.string.toast_recharge_success);
                Intent it = new Intent();
                it.putExtra("my_wallet_total_money", rechargeAmount);
                RechargeActivity.this.setResult(Activity.RESULT_OK, it);
                finish();
            }
        });

        // Cancel only shows a toast and leaves the screen open, so the user can press confirm
        // again.
        BroadcastManager.getInstance(this).addAction("PAY_CANCEL", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toast(R.string.toast_pay_cancel);
            }
        });
    }

    @Override
    protected void initTitle() {
        // titleResId is read as a resource id, so initData must have stored it first.
        mTvTitle.setText(titleResId);
    }

    @Override
    public void success(Object data) {

    }

    /**
     * All four ids reach this one method through the listeners set in
     * RechargeActivity_ViewBinding, and it dispatches on the clicked view's id.
     */
    @OnClick({R.id.rl_charge_zhi_fu_bao, R.id.rl_recharge_we_chat, R.id.btn_recharge_confirm_pay, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two icons act as a radio pair: selecting one clears the other and sets payType.
            case R.id.rl_charge_zhi_fu_bao:
                mIvRechargeZhiFuBao.setImageResource(R.mipmap.shopping_cart_select_all);
                mIvRechargeWeChat.setImageResource(R.mipmap.shopping_cart_un_select);
                payType = "alipay";
                break;
            case R.id.rl_recharge_we_chat:
                mIvRechargeWeChat.setImageResource(R.mipmap.shopping_cart_select_all);
                mIvRechargeZhiFuBao.setImageResource(R.mipmap.shopping_cart_un_select);
                payType = "wxpay";
                break;
            case R.id.btn_recharge_confirm_pay:
                if (titleResId == R.string.my_fragment_wallet) {
                    rechargeAmount = mEtChargeMoney.getText().toString().trim();
                    if (TextUtils.isEmpty(rechargeAmount)) {
                        this.toast(R.string.toast_recharge_money_empty);
                        return;
                    }
                    // In wallet mode the amount is the trimmed field text, sent unchanged, and
                    // mode 0 marks a wallet recharge.
                    rechargeMode = 0;
                } else if (titleResId == R.string.my_integral_title) {
                    String s = mEtRechargeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        this.toast(R.string.toast_recharge_integral_empty);
                        return;
                    }
                    // In points mode the amount sent is money, not points: the decimal product of
                    // the count and the rate. For example, 100 * 0.1f gives "10.0", unlike the
                    // two-decimal preview.
                    rechargeAmount = BigDecimal.valueOf(Integer.parseInt(s))
                            .multiply(new BigDecimal(Float.toString(exchangeRate))).toPlainString();
                    // Mode 1 tells the presenter that the amount came from a points conversion.
                    rechargeMode = 1;
                }
                // Only "wxpay" selects WeChat; any other payType, including the default, goes to
                // Alipay. The request runs only inside the connectivity callback.
                if (TextUtils.equals(payType, "wxpay")) {
                    isNetWorkConnected(() -> requestWeChatRecharge());
                } else {
                    isNetWorkConnected(() -> requestAliRecharge());
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /* 请求微信充值 */
    private void requestWeChatRecharge() {
        // rechargeAmount and rechargeMode must already be set by the confirm click before this
        // runs.
        mPresenter.weChatRecharge(mToken, rechargeAmount, rechargeMode);
    }

    /* 请求支付宝充值 */
    private void requestAliRecharge() {
        mPresenter.aliRecharge(mToken, rechargeAmount, rechargeMode);
    }

    @Override
    public void weChatRecharge(WeChatPayDetail payDetail) {
        // A null detail or a missing wxpay block ends the method with no message and no state
        // change.
        if (payDetail != null) {
            WeChatPayDetail.WxpayBean wxpay = payDetail.getWxpay();
            if (wxpay != null) {
                // An api_type of "wechatApplet" opens a mini program instead of in-app payment, so
                // the app gets no direct result and asks the user to confirm the outcome in a
                // dialog.
                if (payDetail.getApi_type().equals("wechatApplet")) {
                    IWXAPI api = WXAPIFactory.createWXAPI(this, wxpay.getAppid());
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = wxpay.getUsername(); // 填小程序原始id
                    req.path = wxpay.getPath();             // 拉起小程序页面的可带参路径，不填默认拉起主页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    // 打开tips
                    payStatusDialog = payStatusSelectDialogFragment.newInstance(getString(R.string.pay_status_select),
                            getString(R.string.pay_status_select_content));
                    payStatusDialog.show(getSupportFragmentManager(), "payStatusSelectDialog");
                    // The listener is set after show; its confirm calls payStatus, which closes
                    // the screen.
                    payStatusDialog.setOnDialogConfirmListener(() -> confirmWeChatPayStatus());
                } else {
                    // No callback is passed here; within this class only the WE_CHAT_PAY_SUCCESS
                    // and PAY_CANCEL receivers from initData react to the outcome. The timestamp
                    // is turned into a string for the call.
                    PayUtils.weChatPay(wxpay.getAppid(), wxpay.getPartnerid(),
                            wxpay.getPrepayid(), wxpay.getPackageX(),
                            wxpay.getNoncestr(), String.valueOf(wxpay.getTimestamp()),
                            wxpay.getSign());
                }
            }
        }
    }
    /**
     * Kept as a separate method so the WeChat dialog's confirm runs through payStatus.
     */
    private void confirmWeChatPayStatus() {
        payStatus();
    }

    @Override
    public void aliRecharge(Map<String, String> map) {

        // An "H5" api_type means the value under "wxpay" is a URL to open in a browser chooser,
        // followed by the same status dialog used for the mini program.
        if (map != null && "H5".equals(map.get("api_type"))) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(map.get("wxpay"));
            intent.setData(content_url);
            //跳转到浏览器
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
            payStatusDialog = payStatusSelectDialogFragment.newInstance(getString(R.string.pay_status_select),
                    getString(R.string.pay_status_select_content));
            payStatusDialog.show(getSupportFragmentManager(), "payStatusSelectDialog");
            payStatusDialog.setOnDialogConfirmListener(() -> confirmAliPayStatus());
        } else if (map != null && map.size() > 0){
            PayUtils.aliPay(RechargeActivity.this, map.get("wxpay"),  new PayUtils.PayCallback() {
                @Override
                public void paySuccess() {
                    // Same result as the WeChat success receiver: RESULT_OK with the amount under
                    // "my_wallet_total_money", then finish.
                    toast(R.string.toast_recharge_success);
                    Intent it = new Intent();
                    it.putExtra("my_wallet_total_money", rechargeAmount);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }

                @Override
                public void payFailure() {
                    // Failure only shows a toast and keeps the activity open for another try.
                    toast(R.string.toast_pay_fail);
                }
            });
        }
    }

    /**
     * Kept as a separate method so the H5 dialog's confirm runs through payStatus.
     */
    private void confirmAliPayStatus() {
        payStatus();
    }

    @Override
    public void payStatus() {
        // Closes the screen without calling setResult, so the caller receives RESULT_CANCELED
        // unless a success path set a result earlier.
        finish();
    }

}
