/*
 * Drives the user-center screen. It loads the account profile through AccountInfoPresenter and the
 * per-state order counts through a signed API call, then fills the header, points bar, sign-in
 * label, shop label and order badges. Pull-to-refresh and several returning child screens run
 * those loads again. Fields such as shopState, signInStatus, walletMoney, appInfo, inviterCode and
 * the customer-service id are filled by the account load and read later by the click handler, so
 * clicks before the first load see their defaults. Child screens are opened with request codes 1
 * to 5, which onActivityResult maps back to local updates, and the share popup leads to social
 * share actions that all report to one shared listener.
 */
package com.lorrovik.shopping.fragment.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShoppingCartActivity;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.activity.my.AboutActivity;
import com.lorrovik.shopping.activity.my.CouponActivity;
import com.lorrovik.shopping.activity.my.InviteCodeActivity;
import com.lorrovik.shopping.activity.my.MyAddressActivity;
import com.lorrovik.shopping.activity.my.MyCollectionActivity;
import com.lorrovik.shopping.activity.my.MyCommissionActivity;
import com.lorrovik.shopping.activity.my.MyIntegralActivity;
import com.lorrovik.shopping.activity.my.MyPartnerActivity;
import com.lorrovik.shopping.activity.my.MyRefundActivity;
import com.lorrovik.shopping.activity.my.MyWalletActivity;
import com.lorrovik.shopping.activity.my.PublishActivity;
import com.lorrovik.shopping.activity.my.SetupShopActivity;
import com.lorrovik.shopping.activity.user.AccountInfoActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.mvp.model.activity.my.AccountInfo;
import com.lorrovik.shopping.mvp.model.activity.my.OrderCount;
import com.lorrovik.shopping.mvp.presenter.activity.user.AccountInfoPresenter;
import com.lorrovik.shopping.mvp.view.activity.user.AccountInfoView;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.SPUtils;
import com.lorrovik.shopping.utils.ToastUtils;
import com.lorrovik.shopping.widget.CommonPopupWindow;
import com.lorrovik.shopping.widget.LineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Map;

/**
 * 我的Fragment
 */
public class MyFragment extends BaseFragment<AccountInfoPresenter> implements AccountInfoView {
    /**
     * Back arrow of the shared title bar. initTitleBar hides it, so this screen offers no back
     * action in the bar.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Pull-to-refresh container. Its header state decides whether success and showOrderCount must
     * call finishRefresh, and calling autoRefresh on it is how the integral screen's result starts
     * a reload.
     */
    @BindView(R.id.srl_my)
    SmartRefreshLayout mSrlMy;
    @BindView(R.id.iv_my_fragment_top_photo)
    ImageView mIvMyFragmentTopPhoto;
    @BindView(R.id.tv_my_fragment_name)
    TextView mTvMyFragmentName;
    @BindView(R.id.tv_my_fragment_user)
    TextView mTvMyFragmentUser;
    @BindView(R.id.tv_my_fragment_current_level)
    TextView mTvMyFragmentCurrentLevel;
    @BindView(R.id.tv_my_fragment_total_level)
    TextView mTvMyFragmentTotalLevel;
    /**
     * Custom progress bar for member points. success sets its maximum from the next-level points
     * and animates it to the current points.
     */
    @BindView(R.id.line_my_fragment)
    LineView mLineMyFragment;
    /**
     * Sign-in label. Its text follows signInStatus and switches to the signed-in string in
     * signInSuccess.
     */
    @BindView(R.id.tv_my_fragment_sign_in)
    TextView mTvMyFragmentSignIn;
    @BindView(R.id.tv_my_fragment_integral)
    TextView mTvMyFragmentIntegral;
    /**
     * Order badges like this one are made INVISIBLE at a zero count rather than GONE, so each
     * badge keeps its place in the layout.
     */
    @BindView(R.id.tv_my_fragment_pay)
    TextView mTvMyFragmentPay;
    @BindView(R.id.tv_my_fragment_wait_deliver_goods)
    TextView mTvMyFragmentWaitDeliverGoods;
    @BindView(R.id.tv_my_fragment_already_deliver_goods)
    TextView mTvMyFragmentAlreadyDeliverGoods;
    /**
     * Shop entry label. Its visibility and text follow shopState and are set both in success and
     * in onResume.
     */
    @BindView(R.id.tv_my_fragment_setup_shop)
    TextView mTvMyFragmentSetupShop;
    /**
     * Main content container, made VISIBLE by the first successful account reply; nothing here
     * hides it again.
     */
    @BindView(R.id.ll_my_container)
    LinearLayout mLlMyContainer;
    @BindView(R.id.tv_my_fragment_evaluate)
    TextView mTvMyFragmentEvaluate;
    /**
     * Shows the invite-code text built in success. The copy action copies inviterCode itself, not
     * this label's text.
     */
    @BindView(R.id.tv_my_fragment_invite)
    TextView mTvMyFragmentInvite;

    private String avatarUrl;// 头像
    private String nickName; // 昵称
    private String sex; // 性别
    private String mobile; // 手机号码
    private String email; // 邮箱
    private String storeNumber; // 店铺号
    private String walletMoney; // 钱包总金额
    private Integer shopState = 0; // 我的店铺
    private String kefuId; // 我的客服id
    private String kefuNickName; // 我的客服昵称
    /**
     * shareType is 0 for WeChat targets and 1 for QQ targets, and only 1 makes the share listener
     * toast on success. signInStatus 0 means not yet signed in and is the only value that lets the
     * sign-in click send a request.
     */
    private int shareType, signInStatus;
    /**
     * App share content from the last account load. It is null until then, so a share click at
     * that point only shows the no-content toast.
     */
    private AccountInfo.AppBean appInfo;
    /**
     * Invite code from the last account load, used by the invite label and by the copy action.
     */
    private String inviterCode;
    /**
     * One callback shared by all four share targets, created in initData.
     */
    private UMShareListener shareListener;
    /**
     * Share popup built on the first share click and reused afterwards, so its six click listeners
     * are registered only once.
     */
    private CommonPopupWindow sharePopup;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout_ attributes in fragment_my are not
        // turned into layout params at this point.
        return View.inflate(getContext(), R.layout.fragment_my, null);
    }

    @Override
    protected void initData() {
        // initRefresh and initTitleBar use bound views without null checks, so this must run after
        // binding. The refresh listener is attached before the first requests go out.
        initRefresh();
        initTitleBar();
        // The profile and the order counts are fetched independently, and each reply updates only
        // its own part of the screen.
        getUserInfo();
        getOrderCount();
        // The listener is created after the first requests. It is only needed once the user picks
        // a share target, and that requires appInfo from an account load.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only QQ and Qzone shares (shareType 1) get a success toast; WeChat shares finish
                // without one.
                if (shareType == 1) {
                    ToastUtils.showShortToast("分享成功~");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Shows the SDK error's message text directly as the toast.
                ToastUtils.showShortToast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // 申请店铺成功 返回
        if (getBoolean("APPLY_SHOP", false)) {
            SPUtils.remove("APPLY_SHOP");
            shopState = 2;
            // The view reference is checked before use here, unlike the label updates in success.
            if (mTvMyFragmentSetupShop != null) {
                mTvMyFragmentSetupShop.setVisibility(View.VISIBLE);
                mTvMyFragmentSetupShop.setText(R.string.my_fragment_shop_ing);
            }
        }
    }

    /**
     * 请求用户信息
     */
    private void requestAccountInfo() {
        // The presenter was built in createPresenter with this fragment as its view, which is how
        // this request connects to the AccountInfoView callbacks on this class.
        mPresenter.accountInfo(mToken);
    }

    public void getUserInfo() {
        // 判断网络是否连接
        isNetWorkConnected(this::requestAccountInfo);
    }

    /**
     * 获取订单数
     */
    public void getOrderCount() {
        // Unlike the profile load, this call has no network check. It passes the token field, and
        // the parsed OrderCount goes to showOrderCount.
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().getEachOrderCount(token),
                this::showOrderCount, "");
    }

    /**
     * 显示用户中心的订单数据
     */
    private void showOrderCount(OrderCount info) {
        // Ends a pull-to-refresh only if one is running, so plain loads from initData or from a
        // returning order screen leave the header alone.
        if (mSrlMy.getState().isHeader) {
            mSrlMy.finishRefresh();
        }
        // Each count arrives as a string and must be a decimal integer, because Integer.parseInt
        // throws NumberFormatException for null or other text. For example, state_new "3" shows a
        // pay badge of 3, and "0" hides it.
        int pay = Integer.parseInt(info.getState_new()); // 待付款
        int waitDeliver = Integer.parseInt(info.getState_pay()); // 待发货
        int alreadyDeliver = Integer.parseInt(info.getState_send()); // 已发货
        int evaluate = Integer.parseInt(info.getState_noeval()); // 待评价

        // 待付款
        if (mTvMyFragmentPay != null) {
            // Zero hides the badge. Any other value, including a negative one, is shown as its
            // decimal text.
            if (pay == 0) {
                mTvMyFragmentPay.setVisibility(View.INVISIBLE);
            } else {
                mTvMyFragmentPay.setVisibility(View.VISIBLE);
                mTvMyFragmentPay.setText(String.valueOf(pay));
            }
        }

        // 待发货
        if (mTvMyFragmentWaitDeliverGoods != null) {
            if (waitDeliver == 0) {
                mTvMyFragmentWaitDeliverGoods.setVisibility(View.INVISIBLE);
            } else {
                mTvMyFragmentWaitDeliverGoods.setVisibility(View.VISIBLE);
                mTvMyFragmentWaitDeliverGoods.setText(String.valueOf(waitDeliver));
            }
        }

        // 已发货
        if (mTvMyFragmentAlreadyDeliverGoods != null) {
            if (alreadyDeliver == 0) {
                mTvMyFragmentAlreadyDeliverGoods.setVisibility(View.INVISIBLE);
            } else {
                mTvMyFragmentAlreadyDeliverGoods.setVisibility(View.VISIBLE);
                mTvMyFragmentAlreadyDeliverGoods.setText(String.valueOf(alreadyDeliver));
            }
        }

        // 待评价
        if (mTvMyFragmentEvaluate != null) {
            if (evaluate == 0) {
                mTvMyFragmentEvaluate.setVisibility(View.INVISIBLE);
            } else {
                mTvMyFragmentEvaluate.setVisibility(View.VISIBLE);
                mTvMyFragmentEvaluate.setText(String.valueOf(evaluate));
            }
        }
    }

    @Override
    protected AccountInfoPresenter createPresenter() {
        // Hands this fragment to the presenter as its AccountInfoView.
        return new AccountInfoPresenter(this);
    }

    /**
     * Left empty, like accountCancellationSuccess and modifySex below, so these presenter results
     * change nothing on this screen.
     */
    @Override
    public void logout() {

    }

    @Override
    public void accountCancellationSuccess() {

    }

    @Override
    public void modifySex(String sex) {

    }


    /**
     * 标题栏
     */
    private void initTitleBar() {
        // Hidden with GONE, so the bar shows only the title.
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText(R.string.my_fragment_title);
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        // 刷新
        mSrlMy.setOnRefreshListener(this::refreshData);

        // 禁用加载
        mSrlMy.setEnableLoadMore(false);
    }

    /**
     * 刷新
     */
    private void refreshData(RefreshLayout refreshLayout) {
        // Both loads run again, and neither waits for the other. The header is closed by whichever
        // of success or showOrderCount runs first while it is still refreshing.
        getUserInfo();
        getOrderCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 comes from the account-info screen. resultCode is not checked, so any return that
        // carries data applies its extras.
        if (requestCode == 5) {
            if (data != null) {
                // 头像
                String photo = data.getStringExtra("modify_photo_success");
                // Photo and nick name change only when a non-empty value comes back, so a return
                // without those edits keeps the old values.
                if (!TextUtils.isEmpty(photo)) {
                    avatarUrl = photo;
                    GlideUtils.load(getContext(), avatarUrl, mIvMyFragmentTopPhoto);
                }

                // 昵称
                String nickName = data.getStringExtra("modify_nick_name_success");
                if (!TextUtils.isEmpty(nickName)) {
                    this.nickName = nickName;
                    mTvMyFragmentName.setText(this.nickName);
                }

                // 性别
                sex = data.getStringExtra("modify_sex_success");
                // Unlike photo and nick name, sex (above), mobile and email are overwritten with
                // whatever extra is present, and become null when the screen did not return one.
                mobile = data.getStringExtra("modify_mobile_success");
                email = data.getStringExtra("modify_email_success");
            }
        }
        // Code 1 is the wallet. Its returned total replaces walletMoney, which is sent back to the
        // wallet screen the next time it opens.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 钱包总金额
                walletMoney = data.getStringExtra("my_wallet_total_money");
            }
        }
        // Code 2 is the integral screen. autoRefresh starts the pull-to-refresh, whose listener
        // refreshData reloads both the profile and the order counts.
        if (requestCode == 2 && Activity.RESULT_OK == resultCode) {
            // 刷新数据
            mSrlMy.autoRefresh();
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 佣金
                String commission = data.getStringExtra("my_wallet_withdraw_money");
                // Code 3 is commission, and the returned amount is added to the wallet total. Both
                // strings must parse as doubles. For example, walletMoney "100.5" plus "20" gives
                // "120.5", while "100" plus "20" gives "120.0" because String.valueOf formats a
                // double.
                double addMoney = Double.parseDouble(commission);
                double total = Double.parseDouble(walletMoney);
                walletMoney = String.valueOf(total + addMoney);
            }
        }

        // 订单数
        if (requestCode == 4) {
            // Code 4 comes from any order list opened from the badges or the all-orders row, and
            // the counts reload whatever the result code.
            getOrderCount();
        }
    }

    @Override
    public void signInSuccess() {
        // signInStatus becomes 1 at once, so a second tap only shows the already-signed toast. The
        // profile is then reloaded to pick up the new points.
        toast(R.string.toast_sign_in_success);
        signInStatus = 1;
        mTvMyFragmentSignIn.setText(R.string.my_fragment_sign_in);

        getUserInfo();
    }

    @Override
    public void success(AccountInfo info) {
        // Shown on each successful reply; the first one makes the content visible.
        if (mLlMyContainer != null) {
            mLlMyContainer.setVisibility(View.VISIBLE);
        }

        // Only this reply shows the refresh-success toast; showOrderCount closes the header
        // without one.
        if (mSrlMy.getState().isHeader) {
            toast(R.string.refresh_success);
            mSrlMy.finishRefresh();
        }
        if (info != null) {
            // The avatar URL is also stored under the loginPortrait key through putString, besides
            // being shown here.
            avatarUrl = info.getAvator();
            // 保存属性
            putString("loginPortrait", avatarUrl);
            GlideUtils.load(getContext(), avatarUrl, mIvMyFragmentTopPhoto);
            nickName = info.getMember_truename();
            mTvMyFragmentName.setText(nickName);
            String level = info.getLevel_name();
            mTvMyFragmentUser.setText(level);
            mTvMyFragmentUser.setVisibility(View.VISIBLE);
            mLineMyFragment.setVisibility(View.VISIBLE);
            // Points arrive as strings and are parsed as floats for the bar, so both must be
            // numeric. For example, member_points "120" and member_next_points "500" show "120"
            // and "/500", set the bar maximum to 500 and animate it to 120.
            String current = info.getMember_points();
            mTvMyFragmentCurrentLevel.setText(current);
            String total = info.getMember_next_points();
            mTvMyFragmentTotalLevel.setText("/" + total);
            // The maximum is set before startAnim, so the animation runs against the new scale.
            mLineMyFragment.setLineMaxValue(Float.parseFloat(total));
            mLineMyFragment.startAnim(Float.parseFloat(current));
            signInStatus = info.getSign_in_status();
            // 0 shows the not-signed-in text, and any other value counts as signed in.
            if (signInStatus == 0) {
                mTvMyFragmentSignIn.setText(R.string.my_fragment_un_sign_in);
            } else {
                mTvMyFragmentSignIn.setText(R.string.my_fragment_sign_in);
            }

            // 性别
            sex = info.getMember_sex();

            // 电话
            mobile = info.getMember_mobile();

            // 邮箱
            email = info.getMember_email();

            // 店铺号
            storeNumber = info.getStore_number();

            // 钱包总金额
            walletMoney = info.getPredepoit();

            // 财币
            String integral = current + "财币";
            // Reuses the current points string with the 财币 suffix, so "120" becomes "120财币".
            mTvMyFragmentIntegral.setText(integral);

            // 开店
            shopState = info.getJoinin_state();
            // shopState values 0 to 4 choose the label, and 1 hides it. Any other value leaves the
            // label as it was, and the shop click then does nothing.
            if (shopState == 0) {
                mTvMyFragmentSetupShop.setVisibility(View.VISIBLE);
                mTvMyFragmentSetupShop.setText(R.string.my_fragment_shop_no);
            } else if (shopState == 1) {
                mTvMyFragmentSetupShop.setVisibility(View.GONE);
            } else if (shopState == 2) {
                mTvMyFragmentSetupShop.setVisibility(View.VISIBLE);
                mTvMyFragmentSetupShop.setText(R.string.my_fragment_shop_ing);
            } else if (shopState == 3) {
                mTvMyFragmentSetupShop.setVisibility(View.VISIBLE);
                mTvMyFragmentSetupShop.setText(R.string.my_fragment_shop_fail);
            } else if (shopState == 4) {
                mTvMyFragmentSetupShop.setVisibility(View.VISIBLE);
                mTvMyFragmentSetupShop.setText(R.string.my_fragment_shop_close);
            }

            // app
            appInfo = info.getApp();

            // 我的邀请码
            inviterCode = info.getInviter_code();
            mTvMyFragmentInvite.setText("我的邀请码: " + inviterCode);

            // 客服
            kefuId = info.getWeb_kefu_id();
            // Both customer-service values are needed, because the service click checks each one
            // for emptiness before opening a chat.
            kefuNickName = info.getWeb_kefu_nick_name();
        } else {
            // A null reply hides only the level and the points bar, and keeps every stored field
            // from the previous load.
            mTvMyFragmentUser.setVisibility(View.GONE);
            mLineMyFragment.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_my_fragment_top, R.id.rl_my_fragment_wallet, R.id.ll_my_fragment_pay, R.id.ll_my_fragment_wait_deliver_goods,
            R.id.ll_my_fragment_already_deliver_goods, R.id.rl_my_fragment_coupon, R.id.rl_my_fragment_collection,
            R.id.rl_my_fragment_shop_cart, R.id.tv_my_fragment_sign_in, R.id.rl_my_fragment_privacy, R.id.rl_my_fragment_about,
            R.id.rl_my_fragment_shop, R.id.rl_my_fragment_address, R.id.tv_my_fragment_copy, R.id.rl_my_fragment_partner,
            R.id.rl_my_fragment_integral, R.id.rl_my_fragment_commission, R.id.rl_my_fragment_order_button,
            R.id.rl_my_fragment_custom_service, R.id.my_fragment_evaluate, R.id.rl_my_fragment_refund,
            R.id.rl_my_fragment_system_permissions, R.id.rl_my_fragment_share})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view id. Only the ids listed in @OnClick reach this method,
        // and unmatched ones fall to default and do nothing.
        switch (view.getId()) {
            // 快捷
            case R.id.ll_my_fragment_pay:
                // 待付款
                Intent pay = new Intent(getContext(), PublishActivity.class);
                // Each order shortcut opens PublishActivity with an order_flag naming the list and
                // request code 4, so returning reloads the badges.
                pay.putExtra("order_flag", "order_flag_pay");
                startActivityForResult(pay, 4);
                break;
            case R.id.ll_my_fragment_wait_deliver_goods:
                // 待发货
                Intent wait = new Intent(getContext(), PublishActivity.class);
                wait.putExtra("order_flag", "order_flag_send");
                startActivityForResult(wait, 4);
                break;
            case R.id.ll_my_fragment_already_deliver_goods:
                // 已发货
                Intent already = new Intent(getContext(), PublishActivity.class);
                already.putExtra("order_flag", "order_flag_gain");
                startActivityForResult(already, 4);
                break;
            case R.id.my_fragment_evaluate:
                // 待评价
                Intent evaluate = new Intent(getContext(), PublishActivity.class);
                evaluate.putExtra("order_flag", "order_flag_evaluate");
                startActivityForResult(evaluate, 4);
                break;
            case R.id.rl_my_fragment_custom_service:
                // 跳转客服
                if (!TextUtils.isEmpty(kefuId) && !TextUtils.isEmpty(kefuNickName)) {
                    // Opens a private RongIM conversation with the service account. Before the
                    // first account load both values are null, so the fallback toast shows
                    // instead.
                    RongIM.getInstance().startConversation(
                            getContext(), Conversation.ConversationType.PRIVATE,
                            kefuId, kefuNickName);
                } else {
                    toast("我的客服暂未开通");
                }
                break;
            case R.id.rl_my_fragment_refund:
                // 退款
                startActivity(MyRefundActivity.class);
                break;

            // 其他
            case R.id.rl_my_fragment_order_button:
                // 全部
                Intent total = new Intent(getContext(), PublishActivity.class);
                total.putExtra("order_flag", "order_flag_total");
                startActivityForResult(total, 4);
                break;
            case R.id.rl_my_fragment_collection:
                // 收藏
                startActivity(MyCollectionActivity.class);
                break;
            case R.id.rl_my_fragment_commission:
                // 佣金
                Intent commission = new Intent(getContext(), MyCommissionActivity.class);
                startActivityForResult(commission, 3);
                break;
            case R.id.rl_my_fragment_share:
                // 分享
                if (appInfo == null || TextUtils.isEmpty(appInfo.getApp_share_url())) {
                    toast("暂无可分享的内容");
                } else {
                    // The popup and its listeners are built only on the first share, and later
                    // clicks reuse them.
                    if (sharePopup == null) {
                        sharePopup = new CommonPopupWindow(R.layout.app_share_popup_layout, getActivity());
                        // 取消
                        sharePopup.setOnViewClickListener(R.id.tv_app_share_cancel, this::cancelShare);
                        // 微信朋友圈
                        sharePopup.setOnViewClickListener(R.id.ll_app_share_we_chat_moments, this::shareToWeChatMoments);
                        // 微信好友
                        sharePopup.setOnViewClickListener(R.id.ll_app_share_we_chat, this::shareToWeChat);
                        // QQ空间
                        sharePopup.setOnViewClickListener(R.id.ll_app_share_qq_zone, this::shareToQzone);
                        // QQ好友
                        sharePopup.setOnViewClickListener(R.id.ll_app_share_qq, this::shareToQq);
                        // 邀请码
                        sharePopup.setOnViewClickListener(R.id.ll_app_share_shop, this::openInviteCode);
                    }
                    // Shown only when not already visible and the host activity is not finishing,
                    // since showing a popup on a window that is going away can fail.
                    if (sharePopup != null && !sharePopup.isShowing() && !getActivity().isFinishing()) {
                        sharePopup.showAtLocation(R.layout.fragment_my, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            case R.id.tv_my_fragment_copy:
                // 邀请码 复制
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the stored inviterCode as plain text labelled "Invite". The toast appears
                // only if the clipboard service was obtained.
                ClipData clipData = ClipData.newPlainText("Invite", inviterCode);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    toast(R.string.toast_chat_moments_copy_success);
                }
                break;
            case R.id.tv_my_fragment_sign_in:
                // 签到
                if (signInStatus == 0) {
                    // Signing in needs the network check first; a later signInSuccess sets
                    // signInStatus to 1.
                    isNetWorkConnected(this::requestSignIn);
                } else {
                    toast(R.string.toast_already_sign_in);
                }
                break;
            case R.id.rl_my_fragment_integral:
                // 签到记录 以及 财币
                Intent integralIntent = new Intent(getContext(), MyIntegralActivity.class);
                // Request code 2 makes the return start a full refresh.
                startActivityForResult(integralIntent, 2);
                break;
            case R.id.rl_my_fragment_wallet:
                // 钱包
                Intent walletIntent = new Intent(getContext(), MyWalletActivity.class);
                // The current total is handed in, and the wallet can send a new total back under
                // code 1.
                walletIntent.putExtra("my_wallet_total_money", walletMoney);
                startActivityForResult(walletIntent, 1);
                break;
            case R.id.rl_my_fragment_partner:
                // 我的合伙人
                startActivity(MyPartnerActivity.class);
                break;
            case R.id.rl_my_fragment_address:
                // 收货地址
                startActivity(MyAddressActivity.class);
                break;
            case R.id.rl_my_fragment_coupon:
                // 优惠券
                startActivity(CouponActivity.class);
                break;
            case R.id.rl_my_fragment_privacy:
                // 隐私政策
                Intent privacyIntent = new Intent(getContext(), WebActivity.class);
                privacyIntent.putExtra("rule_flag", "register_rule");
                startActivity(privacyIntent);
                break;
            case R.id.rl_my_fragment_system_permissions:
                // 系统权限 跳转到系统权限设置界面
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package: URI with this app's package name opens the system app-details page,
                // where permissions can be changed.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
                break;
            case R.id.rl_my_fragment_about:
                // 关于
                startActivity(AboutActivity.class);
                break;
            case R.id.rl_my_fragment_shop_cart:
                // 购物车
                startActivity(ShoppingCartActivity.class);
                break;
            case R.id.rl_my_fragment_shop:
                // 开店
                if (shopState == 0) {
                    // shopState 0 and 3 both open the setup_shop_rule page in WebActivity, and 3
                    // also toasts first. 1 opens SetupShopActivity, while 2 and 4 only toast.
                    Intent rule = new Intent(getContext(), WebActivity.class);
                    rule.putExtra("rule_flag", "setup_shop_rule");
                    startActivity(rule);
                } else if (shopState == 1) {
                    startActivity(SetupShopActivity.class);
                } else if (shopState == 2) {
                    toast(R.string.toast_apply_setup_shop_ing);
                } else if (shopState == 3) {
                    toast(R.string.toast_apply_setup_shop_pass_fail);
                    Intent rule = new Intent(getContext(), WebActivity.class);
                    rule.putExtra("rule_flag", "setup_shop_rule");
                    startActivity(rule);
                } else if (shopState == 4) {
                    toast(R.string.toast_apply_setup_shop_close);
                }
                break;
            case R.id.rl_my_fragment_top:
                // 个人信息
                Intent intent1 = new Intent(getContext(), AccountInfoActivity.class);
                // The account screen returns a changed photo, nick name, sex, mobile or email under code 5.
                intent1.putExtra("user_photo", avatarUrl);
                intent1.putExtra("user_nick_name", nickName);
                intent1.putExtra("user_sex", sex);
                intent1.putExtra("user_mobile", mobile);
                intent1.putExtra("user_email", email);
                // storeNumber is sent along, but it is not among the extras read back for code 5.
                intent1.putExtra("user_shop_id", storeNumber);
                startActivityForResult(intent1, 5);
                break;
            default:
                break;
        }
    }

    /**
     * 请求签到
     */
    private void requestSignIn() {
        // Reached only through the network check in the sign-in click.
        mPresenter.signIn(mToken);
    }

    @Override
    public void modifyPhoto() {

    }

    @Override
    public void callOtherLoginSameTimeSuccess(Map<String, String> paramsMap) {

    }

    /**
     * 取消分享
     */
    private void cancelShare(View view) {
        sharePopup.dismiss();
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWeChatMoments(View view) {
        // shareType 0 means the listener gives no success toast for this share. The web page is
        // built from appInfo's URL, title, image and text.
        shareType = 0;
        sharePopup.dismiss();
        // appInfo had a share URL when the popup was shown, and it is read again here at click
        // time.
        UMWeb web = new UMWeb(appInfo.getApp_share_url());
        web.setTitle(appInfo.getApp_title());
        web.setThumb(new UMImage(getContext(), appInfo.getApp_images()));
        web.setDescription(appInfo.getApp_content());

        // The same listener serves every platform, so the shareType set above decides how onResult
        // reacts.
        new ShareAction(getActivity())
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享到微信好友
     */
    private void shareToWeChat(View view) {
        // Same page as the Moments share, sent to a single WeChat contact, also with shareType 0.
        shareType = 0;
        sharePopup.dismiss();
        UMWeb web = new UMWeb(appInfo.getApp_share_url());
        web.setTitle(appInfo.getApp_title());
        web.setThumb(new UMImage(getContext(), appInfo.getApp_images()));
        web.setDescription(appInfo.getApp_content());

        new ShareAction(getActivity())
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone(View view) {
        // shareType 1, so a successful Qzone share shows the success toast.
        shareType = 1;
        sharePopup.dismiss();
        UMWeb web = new UMWeb(appInfo.getApp_share_url());
        web.setTitle(appInfo.getApp_title());
        web.setThumb(new UMImage(getContext(), appInfo.getApp_images()));
        web.setDescription(appInfo.getApp_content());

        new ShareAction(getActivity())
                .setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享到QQ好友
     */
    private void shareToQq(View view) {
        // shareType 1, like Qzone, so a successful QQ share shows the success toast.
        shareType = 1;
        sharePopup.dismiss();
        UMWeb web = new UMWeb(appInfo.getApp_share_url());
        web.setTitle(appInfo.getApp_title());
        web.setThumb(new UMImage(getContext(), appInfo.getApp_images()));
        web.setDescription(appInfo.getApp_content());

        new ShareAction(getActivity())
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 跳转我的邀请码
     */
    private void openInviteCode(View view) {
        // Closes the popup before opening the invite-code screen, without any share action.
        sharePopup.dismiss();
        startActivity(InviteCodeActivity.class);
    }
}
