/*
 * Shows a promotional coupon dialog. newInstance bundles a login token, title, poster string,
 * voucher list and invite code, and onCreateDialog shows the vouchers in a list whose panel height
 * follows their count. Each voucher row offers claim or use: an unclaimed voucher is claimed
 * through a network request and its row is redrawn on success, while a claimed one opens the
 * coupon screen. Close, invite and the navigation paths all report to one listener with a flag
 * that tells sharing apart from closing. The dialog never dismisses itself, so the listener must.
 * An empty token sends the user to the login screen before inviting or claiming.
 */
package com.lorrovik.shopping.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.CouponActivity;
import com.lorrovik.shopping.activity.user.LoginActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.bean.inter.fragment.Business;
import com.lorrovik.shopping.utils.SPUtils;
import com.lorrovik.shopping.utils.ScreenUtils;
import com.lorrovik.shopping.utils.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCouponDialog extends DialogFragment {

    private static final String TOKEN_KEY = "token";
    private static final String TITLE_KEY = "title";
    private static final String CONTENT_KEY = "content";
    private static final String INVITE_KEY = "invite";
    private static final String POSTER_KEY ="poster";
    private OnDialogConfirmListener confirmListener;
    /**
     * Starts as the token saved in SPUtils and is replaced by the argument token when arguments
     * exist. Both the invite and claim handlers treat an empty value as not logged in.
     */
    private String token = SPUtils.getString(TOKEN_KEY, "");
    private String posterUrl;
    private String inviteCode;

    public static HomeCouponDialog newInstance(String token, String title, String poster, ArrayList<Business.VoucherInfoBean> list,String inviteCode) {
        Bundle args = new Bundle();
        args.putString(TOKEN_KEY,token);
        args.putString(TITLE_KEY, title);
        args.putString(POSTER_KEY, poster);
        args.putParcelableArrayList(CONTENT_KEY,  list);
        args.putString(INVITE_KEY,inviteCode);
        HomeCouponDialog fragment = new HomeCouponDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.home_coupon_dialog_layout, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();
        if (window!=null){
            // A transparent window background leaves only the layout's own shapes visible around
            // the panel.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        //标题
        TextView title = view.findViewById(R.id.tv_home_coupon_title);

        ImageView coinBg = view.findViewById(R.id.iv_coin_bg);
        RelativeLayout outSide = view.findViewById(R.id.rl_out);

        //关闭
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        //分享
        view.findViewById(R.id.tv_home_coupon_invite).setOnClickListener(this::onInviteClick);
        //内容
        RecyclerView content = view.findViewById(R.id.rv_home_coupon_content);
        Bundle arguments = getArguments();
        if (arguments!=null){
            String titleText = arguments.getString(TITLE_KEY);
            posterUrl = arguments.getString(POSTER_KEY);
            token = arguments.getString(TOKEN_KEY);
            inviteCode = arguments.getString(INVITE_KEY);
            // An empty title keeps the layout's default text.
            if (!TextUtils.isEmpty(titleText)) {
                title.setText(titleText);
            }
            // The voucher list must be non-null, because its size is read below to pick the
            // heights.
            ArrayList<Business.VoucherInfoBean> vouchers = arguments.getParcelableArrayList(CONTENT_KEY);
            CouponAdapter adapter = new CouponAdapter(vouchers);
            content.setAdapter(adapter);
            // Scrolling is turned off here because, for up to three vouchers, the panel grows to
            // fit them instead.
            content.setLayoutManager(new LinearLayoutManager(getContext()){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            ViewGroup.LayoutParams layoutParams = outSide.getLayoutParams();
            ViewGroup.LayoutParams coinParams = coinBg.getLayoutParams();
            // Heights by count: one voucher gives a 366 dp panel and 280 dp coin background, two
            // give 459/366, three give 550/459. Any other count, including zero, keeps 550/459 and
            // swaps in a scrolling layout manager, so vouchers from the fourth onward are reached
            // by scrolling.
            int size = vouchers.size();
            if (size==1){
                layoutParams.height = DensityUtil.dp2px(366);
                coinParams.height = DensityUtil.dp2px(280);
            }else if (size==2){
                layoutParams.height = DensityUtil.dp2px(459);
                coinParams.height = DensityUtil.dp2px(366);
            }else if (size==3){
                layoutParams.height = DensityUtil.dp2px(550);
                coinParams.height = DensityUtil.dp2px(459);
            }else {
                layoutParams.height = DensityUtil.dp2px(550);
                coinParams.height = DensityUtil.dp2px(459);
                content.setLayoutManager(new LinearLayoutManager(getContext()){
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                });
            }
            // setLayoutParams is called again so the changed heights trigger a new layout pass.
            outSide.setLayoutParams(layoutParams);
            coinBg.setLayoutParams(coinParams);
        }
        return dialog;
    }

    /**
     * Only reports false; closing the dialog is up to the listener.
     */
    private void onCloseClick(View view) {
        if (confirmListener!=null){
            confirmListener.dialogConfirm(false);
        }
    }

    private void onInviteClick(View view) {
        // When not logged in, the listener first gets false, then a toast asks the user to log in
        // and the login screen opens. true is sent only when a token is present.
        if (TextUtils.isEmpty(token)) {
            if (confirmListener!=null){
                confirmListener.dialogConfirm(false);
            }
            ToastUtils.showShortToast("请先登录再邀请");
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (confirmListener!=null){
            confirmListener.dialogConfirm(true);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        //设置宽度
        getDialog().getWindow().setLayout((int)(ScreenUtils.getScreenWidth()*0.75f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnDialogConfirmListener{
        /**
         * isShare is true only from the invite button with a token; close, the login redirect and
         * the jump to the coupon screen all send false.
         */
        void dialogConfirm(boolean isShare);
    }

    public void setOnDialogConfirmListener(OnDialogConfirmListener listener){
        this.confirmListener = listener;
    }

    /**
     * A non-static inner class, so rows can read token and confirmListener and start activities
     * through the enclosing fragment.
     */
    private class CouponAdapter extends BaseQuickAdapter<Business.VoucherInfoBean, BaseViewHolder> {

        public CouponAdapter(@Nullable List<Business.VoucherInfoBean> data) {
            super(R.layout.home_coupon_dialog_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Business.VoucherInfoBean item) {
            //价格
            TextView price = holder.getView(R.id.tv_home_coupon_item_price);
            // The "元" suffix is appended and shrunk to half size. For example, price "20" gives
            // "20元" with the span covering index 2 to 3, which is the last character only.
            SpannableString spannableString = new SpannableString(item.getVoucher_t_price() + "元");
            spannableString.setSpan(new RelativeSizeSpan(0.5f), item.getVoucher_t_price().length(), item.getVoucher_t_price().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            price.setText(spannableString);
            //领取 去使用
            holder.setText(R.id.tv_home_coupon_item_gain,item.getReceived_state() == 1?"去使用":"领取");
            // The click listener is set on each bind because rows are recycled; the lambda
            // captures the current item and holder.
            holder.setOnClickListener(R.id.tv_home_coupon_item_gain,v -> onGainClick(item,holder,v));
            //减xxx元
            holder.setText(R.id.tv_home_coupon_item_cut,item.getVoucher_t_desc());
        }

        private void onGainClick(Business.VoucherInfoBean item, BaseViewHolder holder, View v) {
            if (TextUtils.isEmpty(token)) {
                ToastUtils.showShortToast("请先登录再领取");
                if (confirmListener!=null){
                    confirmListener.dialogConfirm(false);
                }
                Intent intent = new Intent(HomeCouponDialog.this.getContext(), LoginActivity.class);
                HomeCouponDialog.this.startActivity(intent);
                return;
            }
            // Only state 0 starts a claim. Any other state counts as claimed: it reports false and
            // opens the coupon screen.
            if (item.getReceived_state() == 0) {
                // Claims the voucher by its id with the current token; onGainSuccess runs only
                // when the request succeeds.
                RxHelper.handleObservable(APIRetrofit.getApiWithSign().HomeGainCoupon(token,item.getVoucher_t_id()), o -> onGainSuccess(item,holder,o),"");
            }else {
                if (confirmListener!=null){
                    confirmListener.dialogConfirm(false);
                }
                Intent intent = new Intent(HomeCouponDialog.this.getContext(), CouponActivity.class);
                HomeCouponDialog.this.startActivity(intent);
            }
        }

        /**
         * Marks the item as claimed in the data and redraws its row, so the button switches to the
         * "use" label and a later tap opens the coupon screen instead of claiming again.
         */
        private void onGainSuccess(Business.VoucherInfoBean item, BaseViewHolder holder, Object o) {
            ToastUtils.showShortToast("领取成功");
            item.setReceived_state(1);
            notifyItemChanged(holder.getAdapterPosition());
        }
    }
}
