/*
 * Shows the wallet balance and opens the recharge, withdrawal and transaction-detail screens. On
 * every onResume it asks AccountInfoPresenter for account info, and success copies the deposit
 * balance into balance and the money text. Withdrawal is refused while balance is null or zero.
 * Otherwise a bottom popup offers bank card, Alipay or WeChat, keeps the choice as a tag on the
 * bank icon, and opens WithdrawActivity with a matching type constant. Results from recharge or
 * withdrawal update balance and set balanceChanged, and finish then returns the new balance to the
 * caller.
 */
package com.lorrovik.shopping.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.AccountInfo;
import com.lorrovik.shopping.mvp.presenter.activity.user.AccountInfoPresenter;
import com.lorrovik.shopping.mvp.view.activity.user.AccountInfoView;
import com.lorrovik.shopping.widget.CommonPopupWindow;

import java.util.Map;

/**
 * <pre>
 * @layout → R.layout.activity_my_wallet
 *          我的——我的钱包
 *  ---
 *  提现有三种方式：支付宝、微信和银行卡。
 * </pre>
 */
public class MyWalletActivity extends BaseActivity<AccountInfoPresenter> implements AccountInfoView {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_my_wallet_money)
    TextView mTvMyWalletMoney;
    /**
     * Kept as the text the server returns; it is parsed with Double.parseDouble where a zero check
     * or a sum is needed.
     */
    private String balance;
    /**
     * Built on the first withdraw tap and then reused, so the method chosen last time stays
     * selected.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Set once a recharge or withdrawal returns a balance; finish sets a result only when it is
     * true.
     */
    private boolean balanceChanged;

    @Override
    protected AccountInfoPresenter createPresenter() {
        return new AccountInfoPresenter(this);
    }

    /**
     * 每次回到页面时刷新账户余额信息。
     */
    @Override
    public void onResume(){
        super.onResume();

        // The balance is fetched on every return to the screen, so once the request completes the
        // server value replaces any balance computed in onActivityResult.
        getUserInfo();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.my_wallet_title);
    }

    @Override
    protected void initData() {
    }

    private void requestAccountInfo() {
        mPresenter.accountInfo(mToken);
    }

    // ----- 网络可用时获取账户信息
    public void getUserInfo() {
        isNetWorkConnected(() -> requestAccountInfo());
    }

    @OnClick({R.id.iv_back, R.id.tv_my_wallet_recharge, R.id.tv_my_wallet_withdraw,
            R.id.iv_my_wallet_detail, R.id.tv_my_wallet_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_wallet_recharge:
                Intent intent = new Intent(this, RechargeActivity.class);
                // The extra carries a string resource id, an int, not the title text.
                intent.putExtra("recharge_title", R.string.my_fragment_wallet);
                // onActivityResult treats request code 23 as a recharge.
                startActivityForResult(intent, 23);
                break;
            case R.id.tv_my_wallet_withdraw:
                // Text such as "0.00" parses to 0 and is refused; text that is not a number makes
                // parseDouble throw.
                if (balance == null || Double.parseDouble(balance) == 0f){
                    toast("当前无余额可提现");
                } else {
                    showWithdrawPopup();
                }

                break;
            case R.id.iv_my_wallet_detail:
            case R.id.tv_my_wallet_detail:
                startActivity(TransactionDetailActivity.class);
                break;
        }
    }
    // 显示提现弹窗
    private void showWithdrawPopup() {
        if (popupWindow == null){
            // 创建弹出窗口
            popupWindow = new CommonPopupWindow(R.layout.dialog_withdrawal_popop_layout, this);

            // --- 初始原始的默认选项 -- 按银行卡提现
            ImageView bankIv = (ImageView) popupWindow.getView(R.id.dl_bank_iv);
            ImageView accountIv = (ImageView) popupWindow.getView(R.id.dl_account_iv);
            ImageView weChatIv = (ImageView) popupWindow.getView(R.id.iv_we_chat_circle);
            ((ImageView)popupWindow.getView(R.id.iv_account_yu)).setImageResource(R.mipmap.commodity_detail_pay_zhi_fu_bao);
            ((TextView) popupWindow.getView(R.id.tv_account_yu)).setText(R.string.commodity_detail_popup_pay_way_zhi_fu_bao);
            ((RelativeLayout) popupWindow.getView(R.id.rl_we_chat)).setVisibility(View.VISIBLE);
            // The bank icon's tag holds the withdrawal choice: "1" for bank card, "-1" for Alipay
            // and "2" for WeChat. The selection handlers overwrite it, and submitWithdraw reads it
            // back.
            bankIv.setTag("1");


            /*---初始化关闭按钮---*/
            popupWindow.setOnViewClickListener(R.id.iv_commodity_detail_popup_pay_close,
                    view -> closePopup(view));

            // -- 按银行卡提现 --
            popupWindow.setOnViewClickListener(R.id.dl_bank_rl, v -> selectBankOption(accountIv, weChatIv, bankIv, v));

            // -- 按支付宝提现 --
            popupWindow.setOnViewClickListener(R.id.dl_account_rl, v -> selectAccountOption(bankIv, weChatIv, accountIv, v));

            // -- 按微信提现 --
            popupWindow.setOnViewClickListener(R.id.rl_we_chat, v -> selectWeChatOption(accountIv, bankIv, weChatIv, v));

            // ---提交 --
            popupWindow.setOnViewClickListener(R.id.tv_commodity_detail_popup_pay_confirm,
                    view -> submitWithdraw(bankIv, view));
        }

        /*---选择提现方式的pop---*/
        if (!popupWindow.isShowing())
            popupWindow.showAtLocation(R.layout.activity_my_commission, Gravity.BOTTOM, 0, 0);

    }

    /*---关闭pop---*/
    private void closePopup(View view) {
        popupWindow.dismiss();
    }

    /**
     * 按银行卡提现。
     */
    private static void selectBankOption(ImageView accountIv, ImageView weChatIv, ImageView bankIv, View view) {
        // The three icons are passed in because this handler is static; the clicked view is not
        // used.
        accountIv.setImageResource(R.mipmap.shopping_cart_un_select);
        weChatIv.setImageResource(R.mipmap.shopping_cart_un_select);
        bankIv.setImageResource(R.mipmap.shopping_cart_select_all);
        bankIv.setTag("1");
    }

    /**
     * 按支付宝提现。
     */
    private static void selectAccountOption(ImageView bankIv, ImageView weChatIv, ImageView accountIv, View view) {
        bankIv.setImageResource(R.mipmap.shopping_cart_un_select);
        weChatIv.setImageResource(R.mipmap.shopping_cart_un_select);
        accountIv.setImageResource(R.mipmap.shopping_cart_select_all);
        // The Alipay choice is stored on the bank icon's tag, because that tag is the only value
        // submitWithdraw reads.
        bankIv.setTag("-1");
    }

    /**
     * 按微信提现。
     */
    private static void selectWeChatOption(ImageView accountIv, ImageView bankIv, ImageView weChatIv, View view) {
        accountIv.setImageResource(R.mipmap.shopping_cart_un_select);
        bankIv.setImageResource(R.mipmap.shopping_cart_un_select);
        weChatIv.setImageResource(R.mipmap.shopping_cart_select_all);
        // submitWithdraw treats any tag other than "-1" and "1" as WeChat.
        bankIv.setTag("2");
    }

    /**
     * 提交提现请求。
     */
    private void submitWithdraw(ImageView bankIv, View view) {
        // The popup is dismissed before the next screen starts, so it is not showing on return.
        popupWindow.dismiss();
        String bankIvContent = (String) bankIv.getTag();
        // 按支付宝提现
        if ("-1".equals(bankIvContent)){
            Intent intent = new Intent(this, WithdrawActivity.class);
            intent.putExtra("withdraw_money", balance);
            // Alipay sends NUM_0 with withdraw_to_account true, bank card sends NUM_1 without that
            // flag, and WeChat sends NUM_4 with the flag.
            intent.putExtra("withdraw_type", Constants.NUM_0);
            intent.putExtra("withdraw_to_account", true);

            // All three branches use request code 1, which onActivityResult treats as a
            // withdrawal.
            startActivityForResult(intent, 1);
        }
        // 按银行卡提现
        else if ("1".equals(bankIvContent)){
            Intent intent = new Intent(this, WithdrawActivity.class);
            intent.putExtra("withdraw_type", Constants.NUM_1);
            intent.putExtra("withdraw_money", balance);

            startActivityForResult(intent, 1);
        }
        // -- 按微信提现 --
        else {
            Intent intent = new Intent(this, WithdrawActivity.class);
            intent.putExtra("withdraw_type", Constants.NUM_4);
            intent.putExtra("withdraw_money", balance);
            intent.putExtra("withdraw_to_account", true);

            startActivityForResult(intent, 1);
        }
    }

    /**
     * 充值或者提现操作都会产生金额变化
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result, or one without data, leaves the balance as it was.
        if (resultCode == Activity.RESULT_OK && data != null){
            switch (requestCode){
                // -- 提现 --
                case 1:
                    balanceChanged = true;
                    // A withdrawal returns the new total balance, and it replaces the stored
                    // value.
                    balance = data.getStringExtra("my_wallet_total_money");
                    break;
                // -- 充值 --
                case 23:
                    balanceChanged = true;
                    // A recharge returns the amount added, which is summed with the current
                    // balance; "50" added to "100.5" gives "150.5". Both strings must parse, so
                    // the balance must already be loaded.
                    balance = String.valueOf(Double.parseDouble(data.getStringExtra("my_wallet_total_money"))
                            + Double.parseDouble(balance));
                    break;
            }
            // For any other request code with RESULT_OK, the text is set to the unchanged balance.
            mTvMyWalletMoney.setText(balance);
        }
    }

    // AccountInfoView
    @Override
    public void success(AccountInfo info) {
        // A null response keeps the balance already shown.
        if (info == null) return;
        balance = info.getPredepoit();
        mTvMyWalletMoney.setText(balance);// 当前可提现金额
    }

    /**
     * This screen uses none of the remaining AccountInfoView callbacks, and they do nothing.
     */
    @Override
    public void accountCancellationSuccess() {
    }

    @Override
    public void callOtherLoginSameTimeSuccess(Map<String, String> map) {
    }

    @Override
    public void signInSuccess() {
    }

    @Override
    public void modifyPhoto() {
    }

    @Override
    public void modifySex(String msg) {
    }

    @Override
    public void logout() {
    }

    /**
     * 余额有变化时，将最新余额返回给上一个页面。
     */
    @Override
    public void finish(){
        // A result is sent only after a change, so the caller gets the default result when nothing
        // changed.
        if (balanceChanged) {
            Intent intent = new Intent();
            intent.putExtra("my_wallet_total_money", balance);

            setResult(Activity.RESULT_OK, intent);
        }

        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }
}
