/*
 * Shows the user's collected goods in a two-column grid inside a pull-to-refresh layout, and lets
 * the user select and delete them. Every data request goes through the hosting
 * MyCollectionActivity, which getActivity() is cast to. Refresh asks it for page 1, and load-more
 * asks for the page stored in currentPage. The activity hands results back through
 * setCommodityCollectionList, which stores the paging values, fills the adapter and ends the
 * refresh or load animation. Edit mode is driven from outside: setVisible shows the select icons
 * and locks paging, setSelect marks every row, and delete sends the selected goods ids as one
 * comma-separated string.
 */
package com.lorrovik.shopping.fragment.collection;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.my.MyCollectionActivity;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.fragment.my.CommodityCollection;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideRoundTransform;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

/**
 * 我的收藏中 的收藏界面
 */
public class CommodityFragment extends BaseFragment {

    @BindView(R.id.rv_recycler_view)
    RecyclerView mRvRecyclerView;       // ButterKnife 的使用
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlCollectionRefresh;
    @BindView(R.id.tv_collection_empty)
    TextView mTvCollectionEmpty;
    @BindView(R.id.ll_collection_empty)
    LinearLayout mLlCollectionEmpty;

    /**
     * Null until the first result arrives, then reused; setVisible and setSelect check for null
     * before touching it.
     */
    private MyAdapter adapter;

    /**
     * Both are set only by setCommodityCollectionList. The stored currentPage is exactly the page
     * number the next load-more will request.
     */
    private int totalPage;
    private int currentPage;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied against container.
        return inflater.inflate(R.layout.recycler_view_with_refresh_layout, null);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; data reaches this fragment from the hosting activity instead.
        return null;
    }

    @Override
    protected void initData() {
        initRefreshListeners();
    }

    private void initRefreshListeners() {
        // 刷新
        mSrlCollectionRefresh.setOnRefreshListener(refreshLayout -> refreshData(refreshLayout));
        // 加载
        mSrlCollectionRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData(refreshLayout));
    }

    /**
     * 刷新数据
     */
    private void refreshData(RefreshLayout refreshLayout) {
        ((MyCollectionActivity)getActivity()).getCommodityCollectionList(1);
    }

    /**
     * 加载更多 在网络请求回来之后，给 currentPage 赋值
     */
    private void loadMoreData(RefreshLayout refreshLayout) {
        // Example: after a result with currentPage 2 and totalPage 3, pulling up requests page 2.
        // Once currentPage is greater than totalPage, such as 4 against 3, no request is made; the
        // footer closes with no-more-data and a toast is shown.
        if (currentPage <= totalPage) { // 请求下一页的数据
            ((MyCollectionActivity)getActivity()).getCommodityCollectionList(currentPage);
        }else{
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_collection_no_more);
        }
    }

    /*==========================显示请求回来的数据====================================*/
    public void setCommodityCollectionList(List<CommodityCollection.ListDataBean> list, int currentPage, int totalPage) {
        // The paging values are stored before the adapter is filled, so the next load-more uses
        // this result's numbers.
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        setupAdapter(list);
        // The list is hidden and the empty message shown only when the adapter holds no rows after
        // this page; an empty load-more page keeps the rows already shown.
        if(adapter.getData().size() == 0) {
            mSrlCollectionRefresh.setVisibility(View.GONE);
            mLlCollectionEmpty.setVisibility(View.VISIBLE);
            mTvCollectionEmpty.setText(R.string.my_collection_commodity_empty);
            finishRefreshOrLoad();
            return;
        }
        mSrlCollectionRefresh.setVisibility(View.VISIBLE);
        mLlCollectionEmpty.setVisibility(View.GONE);
        finishRefreshOrLoad();
    }

    private void finishRefreshOrLoad() {
        // The layout state tells which gesture is pending: a header state means pull-to-refresh
        // and a footer state means load-more. In any other state nothing is finished.
        if (mSrlCollectionRefresh.getState().isHeader) {    // 刷新
            mSrlCollectionRefresh.finishRefresh();
        }else if (mSrlCollectionRefresh.getState().isFooter) {  // 加载
            mSrlCollectionRefresh.finishLoadMore();
        }
    }

    private void setupAdapter(List<CommodityCollection.ListDataBean> list) {
        // The first result builds the adapter and wires up the RecyclerView once; later results
        // reuse it.
        if (adapter == null) {
            adapter = new MyAdapter(list);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);  // 两列
            // Both spacing values are given in dp and converted to pixels first.
            SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtils.dip2px(5),DensityUtils.dip2px(2));
            DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            RecyclerViewUtils.init(mRvRecyclerView,adapter,layoutManager,decoration,divider);
            // The lambda's own adapter parameter hides the field, so this.adapter is used to pass
            // the fragment adapter's current rows.
            adapter.setOnItemClickListener(((adapter, view, position) -> onItemClick(this.adapter.getData(), adapter, view, position)));
        }else{
            // While a load-more is running, the new page is appended. In every other state,
            // refresh included, the new list replaces the old rows.
            if (mSrlCollectionRefresh.getState() == RefreshState.Loading) {
                adapter.addData(list);
            }else
                adapter.replaceData(list);
        }
        // The success toast is shown only while the state is Refreshing.
        if (mSrlCollectionRefresh.getState() == RefreshState.Refreshing) {
            toast(R.string.refresh_success);
        }
        finishRefreshOrLoad();
    }

    /**
     * 点击事件
     * @param list
     * @param adapter
     * @param view
     * @param position
     */
    private void onItemClick(List<CommodityCollection.ListDataBean> list, BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, the same list the rows were drawn from.
        String commodityId = list.get(position).getGoods_id();

        Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
        intent.putExtra("commodity_id", commodityId);
        intent.putExtra("commodity_title", list.get(position).getStore_id());
        intent.putExtra("commodity_title", list.get(position).getGoods_name());
        // commodity_id carries the goods id, and commodity_flag is passed as true to the detail
        // screen.
        intent.putExtra("commodity_flag", true);
        startActivity(intent);
    }

    /**
     * 设置item view 中 save 消失
     * @param visible
     */
    public void setVisible(boolean visible) {
        // With no adapter or no rows there is nothing to flag, but refresh and load-more are still
        // toggled below.
        if (adapter != null) {
            List<CommodityCollection.ListDataBean> data = adapter.getData();
            if (data != null && data.size() > 0) {
                for (CommodityCollection.ListDataBean bean : data) {
                    // deleteState decides whether convert shows the select icon and attaches its
                    // click handler.
                    bean.setDeleteState(visible);
                }
                adapter.notifyDataSetChanged();
            }
        }
        // Edit mode (visible true) turns off both pull-to-refresh and load-more, so the rows
        // cannot be replaced while items are being chosen.
        setRefreshEnable(!visible);
    }

    /**
     * 设置下拉刷新 使能
     * @param enable
     */
    public void setRefreshEnable(boolean enable) {
        mSrlCollectionRefresh.setEnableRefresh(enable);
        // Disabling refresh here also disables load-more.
        setLoadMoreEnable(enable);
    }

    /**
     * 设置加载更多的 使能
     * @param enable
     */
    public void setLoadMoreEnable(boolean enable) {
        mSrlCollectionRefresh.setEnableLoadMore(enable);
    }

    /**
     * 全选
     * @param select
     */
    public void setSelect(boolean select) {
        if (adapter == null) {
            return;
        }
        List<CommodityCollection.ListDataBean> data = adapter.getData();
        if (data != null && data.size() > 0) {
            for (CommodityCollection.ListDataBean bean : data) {
                // Both the select-all flag and the per-row selection are set, then all rows are
                // redrawn with the new icon state.
                bean.setSelectAll(select);
                bean.setSelect(select);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 删除收藏的所有选中商品
     */
    public void delete() {

        List<CommodityCollection.ListDataBean> data = adapter.getData();

        if (data != null && data.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (CommodityCollection.ListDataBean bean : data) {
                // Only selected rows add their goods id, each followed by a comma.
                if(bean.isSelect()) {
                    builder.append(bean.getGoods_id()).append(",");
                }
            }

            // With nothing selected, no delete request is sent.
            if(builder.length() > 0) {
                // Example: selected ids 12 and 15 build "12,15,", and cutting the last character
                // gives "12,15", which is sent with the type "goods".
                String favoritesId = builder.subSequence(0, builder.length() - 1).toString();  // 去掉末尾的逗号
                ((MyCollectionActivity)getActivity()).delete(favoritesId, "goods");
            }
        }
    }

    /**
     * 加入购物车
     */
    @OnClick(R.id.tv_collect_car)
    public void onViewClicked() {
        // Sends a broadcast named shop_cart through BroadcastManager; whatever listens for it
        // handles the cart.
        BroadcastManager.getInstance(getActivity()).sendBroadcast("shop_cart");
    }

    /**
     * Binds each collected item to a grid cell. It is an inner class so it can reach getActivity()
     * when the selection changes.
     */
    public class MyAdapter extends BaseQuickAdapter<CommodityCollection.ListDataBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<CommodityCollection.ListDataBean> data) {
            // Every row uses the collection item layout.
            super(R.layout.my_collection_commodity_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityCollection.ListDataBean bean) {

            /*
             * 1.按屏幕宽度设置收藏商品图片的宽高
             * 2.圆角切图
             */
            ImageView imageView = helper.getView(R.id.iv_my_collection_item_img);
            RelativeLayout relativeLayout = helper.getView(R.id.iv_my_collection_item);
            LinearLayout linearLayout = helper.getView(R.id.iv_my_collection_item_Ll);
            /**
             * 屏幕宽度
             */

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int widthPixels = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            float density = dm.density;
            int densityDpi = dm.densityDpi;

            // Example: a 1080 px wide screen at density 3 is 360 dp. Taking away 45 dp leaves 315
            // dp, and 315 × 3 / 2 gives a square image side of 472 px. Two images plus the column
            // paddings then fill the width.
            float availableWidthDp = widthPixels / density - 45 ;
            int  imageSide = (int)(availableWidthDp * density / 2);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(imageSide,imageSide));
            // Even layout positions form the left column and get 15 dp of left padding. Odd
            // positions form the right column, with 7 dp on the left and, for the text block, 7 dp
            // on the right.
            if (helper.getLayoutPosition()%2==0){//左侧相对布局
                relativeLayout.setPadding((int)(15*density),0,(int)(0*density),0);
                linearLayout.setPadding((int)(15*density),0,(int)(0*density),0);
            }else {   //右侧
                relativeLayout.setPadding((int)(7*density),0,(int)(0*density),0);
                linearLayout.setPadding((int)(7*density),0,(int)(7*density),0);
            }

            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, 20);
            RequestOptions options = new RequestOptions();
            options.transform(glideRoundTransform);
            glideRoundTransform.setExceptCorner(false,false, false, false);
            // Glide loads the goods image into the cell asynchronously with the rounded-corner
            // transform applied.
            Glide.with(mContext).load(bean.getGoods_image_url()).apply(options).into(imageView);

            //商品名称
            helper.setText(R.id.tv_my_collection_item_content,bean.getGoods_name());
            String cu_price = bean.getCu_price();
            if (TextUtils.isEmpty(cu_price)){   //特价 为 null 说明没有活动价格
                // Example: with no special price and a goods_price of 99, the label reads ¥99.
                helper.setText(R.id.tv_my_collection_item_price,"¥" + bean.getGoods_price());
            }else { //特价 不为 null 说明有活动价格
                helper.setText(R.id.tv_my_collection_item_price,"¥" + cu_price);
            }

            // 保存商品
            helper.setVisible(R.id.iv_my_collection_item_select,bean.isDeleteState());
            // The icon image and its click listener are set only in delete mode; outside it the
            // icon is hidden by setVisible above.
            if (bean.isDeleteState()) {
                if (bean.isSelect()) {
                    helper.setImageResource(R.id.iv_my_collection_item_select, R.mipmap.shopping_cart_select_all);
                }else {
                    helper.setImageResource(R.id.iv_my_collection_item_select, R.mipmap.shopping_cart_un_select);
                }

                if (bean.isSelect()) {
                    helper.setImageResource(R.id.iv_my_collection_item_select, R.mipmap.shopping_cart_select_all);
                }else {
                    helper.setImageResource(R.id.iv_my_collection_item_select, R.mipmap.shopping_cart_un_select);
                }

                //点击事件
                helper.setOnClickListener(R.id.iv_my_collection_item_select,v -> onSelectClick(bean, v));
            }
        }

        /**
         * item中 选中按钮的 点击事件，需要更改的状态：全选状态
         * @param bean
         * @param v
         */
        private void onSelectClick(CommodityCollection.ListDataBean bean, View v) {
            // Toggles this row, redraws every row, then works out select-all for the activity.
            // Example: with rows selected as true, false, true, the loop stops at index 1 and
            // reports false. Only when every row is selected does it reach the last index and
            // report true.
            bean.setSelect(!bean.isSelect());
            notifyDataSetChanged();

            // 更新全选的状态
            for (int i = 0; i < getData().size(); i++) {
                // 如果列表中有一个没有选中， 则终止循环
                if (!getData().get(i).isSelect()) {
                    ((MyCollectionActivity)getActivity()).setIsSelectAll(false);
                    break;
                }else if (i == getData().size() - 1) {  // 到达列表的最后一项
                    ((MyCollectionActivity)getActivity()).setIsSelectAll(true);
                }
            }
        }
    }
}
