/*
 * Shows one order's details. initData reads the order id and a flag from the launching Intent and
 * asks the presenter to load the order. The presenter receives this activity as its view and
 * reports back through success, which fills the labels, toggles optional rows, builds the goods
 * list and records ID card image URLs. The flag stays in a field so success can hide the state and
 * remark rows when it equals 1. Later taps on the card images read the recorded URLs from
 * idCardImages to open a zoom viewer, and tapping a goods row opens the commodity detail screen.
 */
package com.lorrovik.shopping.activity.my;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.OrderDetail;
import com.lorrovik.shopping.mvp.presenter.activity.my.OrderDetailPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.OrderDetailView;
import com.lorrovik.shopping.utils.GlideRoundTransform;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.liji.imagezoom.util.ImageZoom;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailView{

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_order_detail_receiver_name)
    TextView mTvOrderDetailReceiverName;
    @BindView(R.id.tv_order_detail_receiver_mobile)
    TextView mTvOrderDetailReceiverMobile;
    @BindView(R.id.tv_order_detail_address)
    TextView mTvOrderDetailAddress;
    @BindView(R.id.tv_order_detail_no)
    TextView mTvOrderDetailNo;
    @BindView(R.id.rv_order_detail)
    RecyclerView mRvOrderDetail;
    @BindView(R.id.tv_order_detail_shop_name)
    TextView mTvOrderDetailShopName;
    @BindView(R.id.tv_order_detail_pay_way)
    TextView mTvOrderDetailPayWay;
    @BindView(R.id.tv_order_detail_express_name)
    TextView mTvOrderDetailExpressName;
    @BindView(R.id.tv_order_detail_express_no)
    TextView mTvOrderDetailExpressNo;
    @BindView(R.id.tv_order_detail_total_price)
    TextView mTvOrderDetailTotalPrice;
    @BindView(R.id.tv_order_detail_coupon)
    TextView mTvOrderDetailCoupon;
    @BindView(R.id.tv_order_detail_freight_price)
    TextView mTvOrderDetailFreightPrice;
    @BindView(R.id.tv_order_detail_state)
    TextView mTvOrderDetailState;
    @BindView(R.id.tv_order_detail_actual_pay)
    TextView mTvOrderDetailActualPay;
    @BindView(R.id.ll_order_detail_container)
    LinearLayout mLlOrderDetailContainer;
    @BindView(R.id.tv_order_detail_remark)
    TextView mTvOrderDetailRemark;
    @BindView(R.id.ll_order_detail_remark)
    LinearLayout mLlOrderDetailRemark;
    @BindView(R.id.tv_order_detail_order_state)
    TextView mTvOrderDetailOrderState;
    @BindView(R.id.ll_order_detail_order_state)
    LinearLayout mLlOrderDetailOrderState;
    @BindView(R.id.ll_order_detail_express_name)
    LinearLayout mLlOrderDetailExpressName;
    @BindView(R.id.ll_order_detail_express_no)
    LinearLayout mLlOrderDetailExpressNo;
    @BindView(R.id.tv_order_detail_time)
    TextView mTvOrderDetailTime;
    @BindView(R.id.tv_order_detail_pay_time)
    TextView mTvOrderDetailPayTime;
    @BindView(R.id.tv_order_detail_pay_no)
    TextView mTvOrderDetailPayNo;
    @BindView(R.id.tv_order_detail_collage_start_time)
    TextView mTvOrderDetailCollageStartTime;
    @BindView(R.id.tv_order_detail_collage_time)
    TextView mTvOrderDetailCollageTime;
    @BindView(R.id.ll_order_detail_collage_start_time)
    LinearLayout mLlOrderDetailCollageStartTime;
    @BindView(R.id.ll_order_detail_collage_time)
    LinearLayout mLlOrderDetailCollageTime;
    @BindView(R.id.ll_order_detail_buy_remark)
    LinearLayout mLlOrderDetailBuyRemark;
    @BindView(R.id.tv_order_detail_buy_remark)
    TextView mTvOrderDetailBuyRemark;
    @BindView(R.id.iv_order_detail_card_front)
    ImageView mIvOrderDetailCardFront;
    @BindView(R.id.iv_order_detail_card_back)
    ImageView mIvOrderDetailCardBack;
    /**
     * Launch flag from the "flag" extra, 0 when the extra is absent; only the value 1 changes
     * behaviour, inside success.
     */
    private int flag;

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData() {
        // The order id may be null if the extra is missing; flag is stored before the load is
        // queued, so it is set by the time success reads it.
        Intent intent = getIntent();
        String order_id = intent.getStringExtra("order_id");
        flag = intent.getIntExtra("flag", 0);
        // The load is handed as a callback to the base class's isNetWorkConnected rather than run
        // directly.
        isNetWorkConnected(() -> loadOrderDetail(order_id));
    }

    private void loadOrderDetail(String order_id){
        // Sends the base class token and the order id to the presenter; the result comes back
        // through success.
        mPresenter.orderDetail(mToken,order_id);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.order_detail_title);
    }

    @Override
    public void success(OrderDetail data) {
        // A null order changes nothing on screen; in particular the container is only made visible
        // here.
        if (data != null){
            toast(R.string.toast_order_detail_success);
            // Read once because it drives both the state label and the express rows further down.
            String shipping_code = data.getShipping_code();
            mLlOrderDetailContainer.setVisibility(View.VISIBLE);
            // With flag 1 the state and seller remark rows are hidden and the buyer remark row
            // keeps its layout visibility; otherwise the state label is one of two fixed texts
            // chosen by whether a shipping code exists.
            if (flag == 1){
                mLlOrderDetailOrderState.setVisibility(View.GONE);
                mLlOrderDetailRemark.setVisibility(View.GONE);
            } else {
                mLlOrderDetailOrderState.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(shipping_code)){
                    mTvOrderDetailOrderState.setText("已发货");
                } else {
                    mTvOrderDetailOrderState.setText("未发货");
                }
                String deliver_explain = data.getDeliver_explain();
                // This row is only switched on, never off, so with an empty explanation it keeps
                // its layout visibility.
                if (!TextUtils.isEmpty(deliver_explain)){
                    mLlOrderDetailRemark.setVisibility(View.VISIBLE);
                    mTvOrderDetailRemark.setText(deliver_explain);
                }

                if (!TextUtils.isEmpty(data.getPay_message())){
                    mLlOrderDetailBuyRemark.setVisibility(View.VISIBLE);
                    mTvOrderDetailBuyRemark.setText(data.getPay_message());
                } else {
                    mLlOrderDetailBuyRemark.setVisibility(View.GONE);
                }
            }

            OrderDetail.ReciverInfoBean reciver_info = data.getReciver_info();
            mTvOrderDetailReceiverName.setText(reciver_info.getReciver_name());
            mTvOrderDetailReceiverMobile.setText(reciver_info.getMob_phone());
            // The pattern removes each space together with any whitespace after it, so "No. 5
            // Park Rd" becomes "No.5ParkRd"; whitespace with no space in front, such as a lone
            // tab, stays.
            mTvOrderDetailAddress.setText(reciver_info.getAddress().replaceAll(" \\s*",""));

            mTvOrderDetailNo.setText(data.getOrder_sn());
            // A new adapter is built from the order's goods list on each successful load.
            initGoodsList(data.getExtend_order_goods());

            mTvOrderDetailShopName.setText(data.getStore_name());
            mTvOrderDetailPayWay.setText(data.getPayment_name());

            String shipping_name = data.getShipping_name();
            // Both express rows hide if either value is empty and show only when both are present,
            // so a tracking number never appears without its carrier name or the reverse.
            if (TextUtils.isEmpty(shipping_name) || TextUtils.isEmpty(shipping_code)){
                mLlOrderDetailExpressName.setVisibility(View.GONE);
                mLlOrderDetailExpressNo.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(shipping_name) && !TextUtils.isEmpty(shipping_code)){
                mLlOrderDetailExpressName.setVisibility(View.VISIBLE);
                mLlOrderDetailExpressNo.setVisibility(View.VISIBLE);
                mTvOrderDetailExpressName.setText(shipping_name);
                mTvOrderDetailExpressNo.setText(shipping_code);
            }

            // Amounts and times are shown exactly as the model's strings, with no formatting here.
            mTvOrderDetailTotalPrice.setText(data.getGoods_amount());
            mTvOrderDetailCoupon.setText(data.getReduce_money());
            mTvOrderDetailFreightPrice.setText(data.getShipping_fee());
            mTvOrderDetailState.setText(data.getState_desc());

            mTvOrderDetailActualPay.setText((data.getOrder_amount()));

            mTvOrderDetailTime.setText(data.getAdd_time());
            mTvOrderDetailPayTime.setText(data.getPayment_time());
            mTvOrderDetailPayNo.setText(data.getPay_sn());

            // The collage start and end rows are only switched on when their times are non-empty;
            // otherwise they keep their layout visibility.
            if (!TextUtils.isEmpty(data.getGroup_start_time())){
                mLlOrderDetailCollageStartTime.setVisibility(View.VISIBLE);
                mTvOrderDetailCollageStartTime.setText((data.getGroup_start_time()));
            }

            if (!TextUtils.isEmpty(data.getGroup_end_time())){
                mLlOrderDetailCollageTime.setVisibility(View.VISIBLE);
                mTvOrderDetailCollageTime.setText((data.getGroup_end_time()));
            }

            String idcard_one = data.getIdcard_one();
            String idcard_two = data.getIdcard_two();
            // The card section appears only when both URLs exist, yet each URL below is still
            // loaded and recorded on its own.
            if (!TextUtils.isEmpty(idcard_one) && !TextUtils.isEmpty(idcard_two)){
                mLlCard.setVisibility(View.VISIBLE);
            }

            // Front is added before back, so with both present index 0 is front and 1 is back,
            // matching the indexes onViewClicked passes to ImageZoom; with only a back URL it
            // lands at index 0.
            if (!TextUtils.isEmpty(idcard_one)){
                idCardImages.add(idcard_one);
                Glide.with(this).load(idcard_one).into(mIvOrderDetailCardFront);
            }

            if (!TextUtils.isEmpty(idcard_two)){
                idCardImages.add(idcard_two);
                Glide.with(this).load(idcard_two).into(mIvOrderDetailCardBack);
            }
        }
    }

    private void initGoodsList(List<OrderDetail.ExtendOrderGoodsBean> extend_order_goods) {
        OrderDetailGoodsAdapter payGoodsAdapter = new OrderDetailGoodsAdapter(extend_order_goods);
        // Puts the adapter, a vertical linear layout and vertical dividers on the RecyclerView
        // through RecyclerViewUtils.
        RecyclerViewUtils.init(mRvOrderDetail, payGoodsAdapter, new LinearLayoutManager(this),
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        payGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The position indexes the same list given to the adapter, so it picks the tapped
                // item; its goods id and name go as extras to the commodity detail screen.
                Intent intent = new Intent(OrderDetailActivity.this,CommodityDetailActivity.class);
                intent.putExtra("commodity_id",extend_order_goods.get(i).getGoods_id());
                intent.putExtra("goods_name",extend_order_goods.get(i).getGoods_name());
                startActivity(intent);
            }
        });
    }

    /**
     * One handler for the back arrow and both card images; the generated binding routes all three
     * clicks here.
     */
    @OnClick({R.id.iv_back, R.id.iv_order_detail_card_front,R.id.iv_order_detail_card_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_order_detail_card_front:
                // Front opens the viewer at index 0 once any URL was recorded; back needs two
                // recorded URLs, so with a single image a back tap shows a toast instead.
                if (idCardImages.size() > 0){
                    ImageZoom.show(this, 0, idCardImages);
                }else{
                    toast("无身份证正面照可查看");
                }
                break;
            case R.id.iv_order_detail_card_back:
                if (idCardImages.size() > 1){
                    ImageZoom.show(this, 1, idCardImages);
                }else{
                    toast("无身份证反面照可查看");
                }
                break;
        }
    }


    @BindView(R.id.ll_card)
    LinearLayout mLlCard;
    /**
     * Card URLs in the order success added them; read by onViewClicked.
     */
    private List<String> idCardImages = new ArrayList<>();

    /**
     * Binds each ordered item into pay_sub_item_layout from the list it was built with.
     */
    private class OrderDetailGoodsAdapter extends BaseQuickAdapter<OrderDetail.ExtendOrderGoodsBean ,BaseViewHolder> {

        public OrderDetailGoodsAdapter(@Nullable List<OrderDetail.ExtendOrderGoodsBean> data) {
            super(R.layout.pay_sub_item_layout, data);
        }

        /**
         * Price and count get fixed prefixes, so price 9.90 and count 2 show as "¥9.90" and "x2";
         * the image loads through a GlideRoundTransform built with 20, with all four
         * setExceptCorner flags false.
         */
        protected void bindGoodsItem(BaseViewHolder helper, OrderDetail.ExtendOrderGoodsBean item) {
            helper.setText(R.id.tv_pay_sub_item_name,item.getGoods_name());
            helper.setText(R.id.tv_pay_sub_item_price,"¥"+item.getGoods_price());
            helper.setText(R.id.tv_pay_sub_item_count, "x" + item.getGoods_num());
            ImageView view = helper.getView(R.id.iv_pay_sub_item_img);
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext,20);
            RequestOptions options = new RequestOptions();
            options.transform(glideRoundTransform);
            glideRoundTransform.setExceptCorner(false,false,false,false);
            Glide.with(mContext).load(item.getGoods_image()).apply(options).into(view);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetail.ExtendOrderGoodsBean item) {
            // All row binding lives in bindGoodsItem; this override only forwards to it.
            bindGoodsItem(helper, item);
        }
    }
}
