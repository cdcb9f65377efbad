/*
 * Shows the evaluations of one business order and lets the shop answer each one. initData reads
 * the order id from the intent and asks EvaluatePresenter for the list. The presenter replies
 * through success, which builds a vertical list; each row holds a nested grid of pictures, five
 * per row. Tapping a row's explain text opens one shared input dialog. Confirming it sends the
 * answer through the presenter, which reports back through evaluateExplainSuccess.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.CommodityClassifyAddAndExplainEvaluateDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Evaluate;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.EvaluatePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.EvaluateView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;

import java.util.List;

/**
 * 查看评价
 */
public class LookEvaluateActivity extends BaseActivity<EvaluatePresenter> implements EvaluateView {

    @BindView(R.id.rv_look_evaluate)
    RecyclerView mRvLookEvaluate;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Created on the first explain tap and reused for every row afterwards; only its confirm
     * listener changes from row to row.
     */
    private CommodityClassifyAddAndExplainEvaluateDialogFragment explainDialog;

    @Override
    protected EvaluatePresenter createPresenter() {
        return new EvaluatePresenter(this);
    }

    @Override
    protected void initData() {
        // The value is passed to the presenter as read; it is null if the caller put no such
        // extra.
        String businessOrderId = getIntent().getStringExtra("business_order_id");
        // Loading runs inside the callback handed to isNetWorkConnected rather than being called
        // directly.
        isNetWorkConnected(() -> loadEvaluate(businessOrderId));
    }

    private void loadEvaluate(String businessOrderId) {
        mPresenter.evaluateList(token, businessOrderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_evaluate;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.look_evaluate_title);
    }

    /**
     * 查看评价成功
     * @param listData
     */
    @Override
    public void success(List<Evaluate.ListDataBean> listData) {
        // A null or empty list leaves the RecyclerView untouched and only shows the empty toast.
        if (listData != null && listData.size() > 0) {
            showEvaluateList(listData);
            toast(R.string.toast_evaluate_success);
        } else {
            toast(R.string.toast_evaluate_empty);
        }
    }

    private void showEvaluateList(List<Evaluate.ListDataBean> listData) {
        // Each successful load builds a fresh adapter and layout manager instead of updating the
        // old ones, so the list shows only the latest response.
        EvaluateAdapter adapter = new EvaluateAdapter(listData);
        RecyclerViewUtils.init(mRvLookEvaluate
                , adapter
                , new LinearLayoutManager(this)
                , new SpaceItemDecoration(0, DensityUtils.dip2px(8)));
    }

    /**
     * 解释评价成功
     */
    @Override
    public void evaluateExplainSuccess() {
        toast(R.string.toast_explain_evaluate_success);
    }

    /**
     * Binds one evaluation per row. Each row's click handler captures its own ListDataBean, so the
     * dialog answers the row that was tapped.
     */
    private class EvaluateAdapter extends BaseQuickAdapter<Evaluate.ListDataBean, BaseViewHolder> {

        public EvaluateAdapter(@Nullable List<Evaluate.ListDataBean> data) {
            super(R.layout.look_evaluate_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Evaluate.ListDataBean listDataBean) {
            convertItem(holder, listDataBean);
        }

        protected void convertItem(BaseViewHolder holder, Evaluate.ListDataBean listDataBean) {
            // 是否匿名 1 匿名
            if (TextUtils.equals(listDataBean.getGeval_isanonymous(), "1")) {
                holder.setText(R.id.tv_look_evaluate_name, "匿名");
            } else {
                holder.setText(R.id.tv_look_evaluate_name, listDataBean.getGeval_frommembername());
            }

            holder.setText(R.id.tv_look_evaluate_title, listDataBean.getGeval_goodsname());
            holder.setText(R.id.tv_look_evaluate_desc, listDataBean.getGeval_content());

            RecyclerView rvItem = holder.getView(R.id.rv_look_evaluate_item);
            List<String> pictures = listDataBean.getPictures();
            // 无图片时隐藏图片列表，复用的条目需重新显示
            holder.setGone(R.id.rv_look_evaluate_item, pictures != null && pictures.size() > 0);
            // showPictures runs even when there are no pictures, so a reused row gets a new
            // adapter and does not keep the previous row's images.
            showPictures(rvItem, pictures);

            holder.setText(R.id.tv_look_evaluate_date, listDataBean.getGeval_addtime());
            // Set again on every bind, so a recycled row's listener points at the evaluation it
            // currently shows.
            holder.setOnClickListener(R.id.tv_look_evaluate_explain, v -> showExplainDialog(listDataBean, v));
        }

        private void showExplainDialog(Evaluate.ListDataBean listDataBean, View v) {
            if (explainDialog == null) {
                explainDialog = CommodityClassifyAddAndExplainEvaluateDialogFragment.newInstance(getString(R.string.look_evaluate_explain)
                        , getString(R.string.look_evaluate_explain_hint_text));
                explainDialog.setMaxInputLength(1000000);
            }
            // The confirm listener is set on every call after show, replacing the previous row's
            // listener, so submitExplain receives the evaluation that was just tapped.
            explainDialog.show(getSupportFragmentManager(), "ExplainEvaluateDialog");
            explainDialog.setOnDialogConfirmListener(s -> submitExplain(listDataBean, s));
        }

        private void submitExplain(Evaluate.ListDataBean listDataBean, String content) {
            // 检查解释内容
            if (TextUtils.isEmpty(content)) {
                toast(R.string.toast_explain_evaluate_content_empty);
                return;
            }
            if (explainDialog != null) {
                explainDialog.dismiss();
            }
            isNetWorkConnected(() -> doEvaluateExplain(listDataBean, content));
        }

        private void doEvaluateExplain(Evaluate.ListDataBean listDataBean, String content) {
            // The evaluation is identified by getGeval_id, and the answer text is sent as entered.
            mPresenter.evaluateExplain(token, listDataBean.getGeval_id(), content);
        }
    }

    /**
     * The grid has five columns, so eleven pictures fill three grid rows: 5, 5 and 1. A new
     * adapter and layout manager are built on every bind.
     */
    private void showPictures(RecyclerView rvItem, List<String> pictures) {
        PictureAdapter adapter = new PictureAdapter(pictures);
        RecyclerViewUtils.init(rvItem
                , adapter
                , new GridLayoutManager(this, 5)
                , new SpaceItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(5)));
    }

    /**
     * Loads each picture path into the image view of the row through GlideUtils, reusing the
     * add-commodity image item layout.
     */
    private class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PictureAdapter(@Nullable List<String> data) {
            super(R.layout.commodity_add_item_img_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String path) {
            convertPicture(holder, path);
        }

        protected void convertPicture(BaseViewHolder holder, String path) {
            ImageView iv = holder.getView(R.id.iv_commodity_add_img);
            GlideUtils.load(mContext, path, iv);
        }
    }

    /**
     * The back icon only closes the screen; nothing is saved first.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
