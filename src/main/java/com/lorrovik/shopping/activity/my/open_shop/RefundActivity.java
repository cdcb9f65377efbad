/*
 * Shows the detail of one refund and lets the user choose how to handle it. initData reads the
 * business order id from the intent and asks RefundPresenter for the detail. The presenter answers
 * through success, which fills the amount and reason, the optional express and remark rows, the
 * image grid and the bottom action bar. An OptionPicker row index selects a value from stateValues
 * into handleState. The confirm button sends handleState and the typed remark through
 * handleRefund. A later success call with a null refund closes the screen with RESULT_OK.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Refund;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.RefundPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.RefundView;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.PickerUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.liji.imagezoom.util.ImageZoom;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends BaseActivity<RefundPresenter> implements RefundView{

    @BindView(R.id.tv_refund_agree)
    TextView mTvRefundAgree;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_order_back_money)
    TextView mEtOrderBackMoney;
    @BindView(R.id.et_order_back_reason)
    TextView mEtOrderBackReason;
    @BindView(R.id.rv_order_back)
    RecyclerView mRvOrderBack;
    @BindView(R.id.et_refund_tab)
    EditText mEtRefundTab;
    @BindView(R.id.et_order_back_name)
    TextView mEtOrderBackName;
    @BindView(R.id.ll_order_back_name)
    LinearLayout mLlOrderBackName;
    @BindView(R.id.et_order_back_no)
    TextView mEtOrderBackNo;
    @BindView(R.id.ll_order_back_no)
    LinearLayout mLlOrderBackNo;
    @BindView(R.id.ll_refund_bottom)
    LinearLayout mLlRefundBottom;
    @BindView(R.id.ll_refund_remark)
    LinearLayout mLlRefundRemark;
    @BindView(R.id.tv_refund_remark)
    TextView mTvRefundRemark;

    /**
     * pickerItems and stateValues are parallel lists: picker row i selects stateValues entry i, so
     * both must gain entries in the same order.
     */
    private List<String> pickerItems = new ArrayList<>();
    private List<Integer> stateValues = new ArrayList<>();
    /**
     * Starts as the agree state, so confirming without ever opening the picker submits agree.
     */
    private Integer handleState = Constants.HANDLER_REFUND_STATE_AGREE;
    /**
     * Created on the first tap of the decision row and reused afterwards, so its listener and
     * title are set only once.
     */
    private OptionPicker optionPicker;
    /**
     * Copied from the detail in success; as an int field it is 0 until a detail arrives, which
     * makes confirm show a toast and return.
     */
    private int buttonDisplay;
    private String businessOrderId;

    @Override
    protected RefundPresenter createPresenter() {
        return new RefundPresenter(this);
    }

    @Override
    protected void initData() {
        businessOrderId = getIntent().getStringExtra("business_order_id");
        // requestRefundDetail is handed to isNetWorkConnected as a callback instead of being
        // called directly.
        isNetWorkConnected(this::requestRefundDetail);
        // The picker lists are filled after the detail request is issued; they are read only when
        // the user opens the picker.
        pickerItems.add(getString(R.string.refund_select));
        pickerItems.add(getString(R.string.refund_disagree));

        stateValues.add(Constants.HANDLER_REFUND_STATE_AGREE);
        stateValues.add(Constants.HANDLER_REFUND_STATE_DISAGREE);
    }

    private void requestRefundDetail(){
        mPresenter.refundDetail(businessOrderId, token);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.refund_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @OnClick({R.id.iv_back, R.id.rl_refund_agree,R.id.btn_refund_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_refund_agree:
                // Closes the soft keyboard that the remark EditText may have opened before the
                // picker is shown.
                hideSoftDisk();
                if (optionPicker==null){
                    optionPicker = new OptionPicker(this, pickerItems);
                    PickerUtils.setTextColor(optionPicker);
                    optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            mTvRefundAgree.setText(item);
                            // index is the picked row and selects the matching state
                            // value.
                            handleState = stateValues.get(index);
                        }
                    });
                    optionPicker.setTitleText(getString(R.string.refund_dialog));
                }
                optionPicker.show();
                break;
            case R.id.btn_refund_confirm:
                // A buttonDisplay of 0 blocks submission with a toast; this also covers a tap made
                // before any detail has loaded.
                if (buttonDisplay==0){
                    toast("等待买家填写快递信息方可操作");
                    return;
                }
                // The remark is read and trimmed here and captured by the lambda, so the value
                // sent is the text at the moment of the tap.
                String content = mEtRefundTab.getText().toString().trim();
                isNetWorkConnected(()->submitRefund(content));
                break;
        }
    }

    private void submitRefund(String content){
        // Argument order here is token first, whereas refundDetail takes the order id first.
        mPresenter.handleRefund(token, businessOrderId, handleState, content);
    }

    @Override
    public void success(Refund refund) {
        // A null refund is handled as the reply to a submission. The success toast appears only
        // when the picker's current label equals the literal compared below, yet RESULT_OK is set
        // and the screen finishes in every null case.
        if (refund==null){
            if (TextUtils.equals(mTvRefundAgree.getText().toString().trim(),"同意")){
                toast(R.string.toast_refund_success);
            }
            setResult(RESULT_OK);
            finish();
        }else {
            mEtOrderBackMoney.setText(refund.getRefund_amount());
            mEtOrderBackReason.setText(refund.getReason_info());

            String refundExpressName = refund.getRefund_express_name();
            // The express name and code rows are only ever switched to visible here, so an empty
            // field leaves the row at its layout visibility.
            if (!TextUtils.isEmpty(refundExpressName)){
                mLlOrderBackName.setVisibility(View.VISIBLE);
                mEtOrderBackName.setText(refundExpressName);
            }

            String refundExpressCode = refund.getRefund_express_code();
            if (!TextUtils.isEmpty(refundExpressCode)){
                mLlOrderBackNo.setVisibility(View.VISIBLE);
                mEtOrderBackNo.setText(refundExpressCode);
            }

            if (!TextUtils.isEmpty(refund.getSeller_message())){
                mLlRefundRemark.setVisibility(View.VISIBLE);
                mTvRefundRemark.setText(refund.getSeller_message());
            }

            // Values 0 and 2 hide the action bar; any other value, for example 1, shows it.
            buttonDisplay = refund.getButton_display();
            if (buttonDisplay==2||buttonDisplay==0){
                mLlRefundBottom.setVisibility(View.GONE);
            }else {
                mLlRefundBottom.setVisibility(View.VISIBLE);
            }

            // Pictures sit in a three-column grid; each success with a detail builds a new adapter
            // over getRefund_pic.
            RefundPicAdapter adapter = new RefundPicAdapter(refund.getRefund_pic());
            adapter.setOnItemClickListener((quickAdapter,itemView,position)->showRefundImage(refund,quickAdapter,itemView,position));
            RecyclerViewUtils.init(mRvOrderBack,adapter,new GridLayoutManager(this,3));
        }
    }

    /**
     * position is the tapped cell, and since the adapter shows getRefund_pic in order, it is also
     * that image's index in the list given to ImageZoom.
     */
    private void showRefundImage(Refund refund,BaseQuickAdapter adapter, View view,int position){
        ImageZoom.show(this, position, refund.getRefund_pic());
    }

    /**
     * Binds each picture URL to the image view of the item layout, loading it through GlideUtils
     * with the adapter's context.
     */
    private class RefundPicAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        public RefundPicAdapter(@Nullable List<String> data) {
            super(R.layout.chat_moments_publish_img_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertImage(helper, item);
        }
        protected void convertImage(BaseViewHolder helper, String url) {
            ImageView img = helper.getView(R.id.iv_chat_moments_publish_item_img);
            GlideUtils.load(mContext,url,img);
        }
    }
}
