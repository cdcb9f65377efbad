/*
 * Shows shipment tracking for one order, whose id comes from the "order_logistics_id" intent
 * extra. initData passes that id and the session token to the presenter. success then fills the
 * header with the order picture, courier name and tracking number, and lists the tracking entries
 * in a RecyclerView through the inner adapter. The adapter styles the first row apart from the
 * rest and splits each entry's time text into a date column and a time column.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.Logistics;
import com.lorrovik.shopping.mvp.presenter.activity.my.LogisticsPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.LogisticsView;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;

import java.util.List;

public class LogisticsActivity extends BaseActivity<LogisticsPresenter> implements LogisticsView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_logistics_img)
    ImageView mIvLogisticsImg;
    @BindView(R.id.tv_logistics_id)
    TextView mTvLogisticsId;
    @BindView(R.id.rv_logistics)
    RecyclerView mRvLogistics;
    @BindView(R.id.rl_logistics_container)
    RelativeLayout mRlLogisticsContainer;

    @Override
    protected LogisticsPresenter createPresenter() {
        return new LogisticsPresenter(this);
    }

    @Override
    protected void initData() {
        // The extra is read without a default, so orderId is null when the launching intent does
        // not carry it, and that null is passed on to the presenter.
        String orderId = getIntent().getStringExtra("order_logistics_id");
        isNetWorkConnected(() -> {
            loadLogistics(orderId);
        });
    }

    private void loadLogistics(String orderId) {
        mPresenter.logistics(mToken, orderId);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.order_logistics_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    public void success(Logistics data) {
        // The container is made visible before the null check, so a null response still shows it
        // with the layout's default contents.
        mRlLogisticsContainer.setVisibility(View.VISIBLE);
        if (data != null) {
            GlideUtils.load(this, data.getOrder_title_pic(), mIvLogisticsImg);
            // Displayed as "name : code"; for example, express name A and code 123 give "A : 123".
            // A null part prints as "null".
            mTvLogisticsId.setText(data.getExpress_name() + " : " + data.getShipping_code());
            List<Logistics.DeliverInfoBean> deliver_info = data.getDeliver_info();
            // A null or empty list only shows the empty toast and leaves the RecyclerView as it
            // was.
            if (deliver_info != null && deliver_info.size() > 0) {
                toast(R.string.toast_order_logistics_success);
                showDeliverInfo(deliver_info);
            } else {
                toast(R.string.toast_order_logistics_empty);
            }
        }
    }

    private void showDeliverInfo(List<Logistics.DeliverInfoBean> deliver_info) {
        // Each call builds a new adapter over the given list and hands it to
        // RecyclerViewUtils.init with a vertical LinearLayoutManager.
        DeliverInfoAdapter deliverInfoAdapter = new DeliverInfoAdapter(deliver_info);
        RecyclerViewUtils.init(mRvLogistics, deliverInfoAdapter, new LinearLayoutManager(this));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private class DeliverInfoAdapter extends BaseQuickAdapter<Logistics.DeliverInfoBean, BaseViewHolder> {

        public DeliverInfoAdapter(@Nullable List<Logistics.DeliverInfoBean> data) {
            super(R.layout.logistics_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Logistics.DeliverInfoBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, Logistics.DeliverInfoBean bean) {
            String time = bean.getTime();
            // The time text must contain a space. "d t" gives split[0] "d" for the date view and
            // split[1] "t" for the time view, while text with no space yields only split[0], and
            // reading split[1] throws.
            String[] split = time.split(" ");
            // Position 0 is the first entry in list order. Both branches set all four properties,
            // because recycled holders otherwise keep the styling of the row they last showed.
            if (holder.getAdapterPosition() == 0) {
                holder.setTextColor(R.id.tv_logistics_item_date, getResColor(R.color.three_color));
                holder.setTextColor(R.id.tv_logistics_item_time, getResColor(R.color.three_color));
                holder.setTextColor(R.id.tv_logistics_desc, getResColor(R.color.three_color));
                holder.setImageResource(R.id.iv_logistics_item_up, R.mipmap.logistics_up_press);
            } else {
                holder.setTextColor(R.id.tv_logistics_item_date, getResColor(R.color.nine_color));
                holder.setTextColor(R.id.tv_logistics_item_time, getResColor(R.color.nine_color));
                holder.setTextColor(R.id.tv_logistics_desc, getResColor(R.color.nine_color));
                holder.setImageResource(R.id.iv_logistics_item_up, R.mipmap.logistics_up_normal);
            }
            holder.setText(R.id.tv_logistics_item_date, split[0]);
            holder.setText(R.id.tv_logistics_item_time, split[1]);
            holder.setText(R.id.tv_logistics_desc, bean.getContent());
        }

    }
}
