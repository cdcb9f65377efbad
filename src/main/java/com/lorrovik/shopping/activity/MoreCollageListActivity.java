/*
 * Shows a paged list of open group-buys for one product and lets the user launch one of them.
 * initData reads commodity_id from the Intent, requests page 1 and then wires pull-to-refresh and
 * load-more to the same loadPage path. The presenter answers through success, which stores
 * total_page, hands the rows to showList and advances pageIndex, so after each good reply
 * pageIndex names the next page to ask for. Tapping a row's launch button sends a launch request
 * through the presenter, and collageLaunchSuccess then opens PayActivity with the product and
 * group ids.
 */
package com.lorrovik.shopping.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.adapter.recyclerview.CollageListAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.MoreCollage;
import com.lorrovik.shopping.mvp.presenter.activity.MoreCollagePresenter;
import com.lorrovik.shopping.mvp.view.activity.MoreCollageView;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 商品详情页面-更多拼团列表Activity
 */
public class MoreCollageListActivity extends BaseActivity<MoreCollagePresenter> implements MoreCollageView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_more_collage)
    RecyclerView mRvMoreCollage;
    @BindView(R.id.srl_more_collage)
    SmartRefreshLayout mSrlMoreCollage;

    /**
     * 更多拼团列表适配器
     */
    private CollageListAdapter adapter;

    /**
     * 商品id
     */
    private String commodityId;

    /**
     * 当前页码
     */
    private int pageIndex = 1;

    /**
     * 总页码
     */
    private int totalPage;

    @Override
    protected MoreCollagePresenter createPresenter() {
        return new MoreCollagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_collage_list;
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent, and that null is passed on to the
        // presenter unchanged.
        commodityId = getIntent().getStringExtra("commodity_id");
        // The first request goes out with pageIndex still at its initial 1, before the refresh
        // listeners exist.
        loadPage(pageIndex);
        initRefreshListeners();
    }

    /**
     * 分页拿数据
     *
     * @param pageIndex 当前页码
     */
    private void loadPage(int pageIndex) {
        // Recording the page before the request keeps onLoadMore and success in step: a refresh
        // resets it to 1, and a successful reply then moves it to 2.
        this.pageIndex = pageIndex;
        // The presenter call runs only inside the callback given to isNetWorkConnected.
        isNetWorkConnected(() -> fetchList(pageIndex));
    }

    /**
     * 请求更多拼团列表
     *
     * @param pageIndex 当前页码
     */
    private void fetchList(int pageIndex) {
        // mToken comes from BaseActivity; the reply arrives in success.
        mPresenter.moreCollageList(mToken, commodityId, pageIndex);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.more_collage_title);
    }

    /**
     * 初始化SmartRefreshLayout
     */
    private void initRefreshListeners() {
        mSrlMoreCollage.setOnRefreshListener(this::onRefresh);
        mSrlMoreCollage.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout SmartRefreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadPage(1);
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout SmartRefreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex already points at the next page here. With totalPage 3, the first reply leaves
        // pageIndex at 2, and pulls then load pages 2 and 3. After that pageIndex is 4, so the
        // next pull takes the else branch.
        if (pageIndex <= totalPage) {
            loadPage(pageIndex);
        } else {
            // Marks the footer as having no more data, so further pulls stop asking for pages.
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_commodity_detail_more_collage_no_more);
        }
    }

    @Override
    public void success(MoreCollage bean) {
        if (bean != null) {
            toast(R.string.toast_commodity_detail_more_collage_success);
            // total_page from every reply replaces the old value, so a refresh can change how far
            // load-more may go.
            totalPage = bean.getTotal_page();
            // With one page or fewer there is nothing more to load; with more, load-more is on.
            mSrlMoreCollage.setEnableLoadMore(totalPage > 1);
            List<MoreCollage> list = bean.getList_data();
            showList(list);
            // This moves only after a non-null reply, so a reply that is null leaves the page
            // number unchanged.
            pageIndex++;
        }
    }

    /**
     * 展示数据
     *
     * @param list 展示数据
     */
    private void showList(List<MoreCollage> list) {
        // The adapter and RecyclerView setup happen once, on the first page of data. Later replies
        // only change the adapter's rows.
        if (adapter == null) {
            adapter = new CollageListAdapter(list);
            // Items get a 10dp spacing through SpaceItemDecoration, and DensityUtil converts that
            // to pixels.
            RecyclerViewUtils.init(mRvMoreCollage, adapter, new LinearLayoutManager(this), new SpaceItemDecoration(0, DensityUtil.dp2px(10.0F)));
            // The click listener is set only when the adapter is created. A launch also waits for
            // the isNetWorkConnected check.
            adapter.setOnCollageLaunchClickListener(position ->
                    isNetWorkConnected(() -> launchCollage(list, position)));
        } else {
            // The layout is in the Loading state only during a pull-up, so those rows are
            // appended. A pull-down refresh replaces the whole list instead.
            if (mSrlMoreCollage.getState() == RefreshState.Loading) {
                adapter.addData(list);
            } else {
                adapter.replaceData(list);
            }
        }
        // This runs after the adapter is updated, on both the first-page path and the later paths.
        finishRefresh(mSrlMoreCollage);
    }


    /**
     * 发起拼团
     *
     * @param list     拼团信息
     * @param position 拼团条目索引
     */
    private void launchCollage(List<MoreCollage> list, int position) {
        // Reads the entry at the clicked position and sends its goods id and store group id, with
        // the token, to the presenter.
        MoreCollage moreCollage = list.get(position);
        mPresenter.launchCollage(mToken, moreCollage.getGoods_id(), moreCollage.getStore_group_id());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }

    /**
     * 拼团成功
     *
     * @param commodityId 商品id
     * @param collageId   拼团id
     */
    @Override
    public void collageLaunchSuccess(String commodityId, String collageId) {
        toast(R.string.toast_commodity_collage_launch_success);
        // The ids reported by the presenter go to PayActivity under the keys collage_id and
        // commodity_id.
        startActivity(new Intent(this, PayActivity.class)
                .putExtra("collage_id", collageId)
                .putExtra("commodity_id", commodityId)
        );
    }
}
