/*
 * Edits one goods category: the user can rename it and move goods into or out of it, using two
 * paged lists. The launch extras give the category id, its name and the item counts. Every list
 * request is presenter.editClassify, built from two values: the classifyType filter (null for
 * goods in the category, 1 for goods outside it) and pageIndex. success() then sends each page to
 * the matching RecyclerView, appending during load-more and replacing otherwise. A row click first
 * records which tab acted and then asks the presenter to move the item; batchOperationSuccess
 * removes that row and shifts one count from one tab to the other.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.CommodityEditClassifyPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommodityManageView;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

/**
 * Implements CommodityManageView so the presenter can report back; the category-list and
 * edit-detail callbacks are left empty here.
 */
public class CommodityEditClassifyActivity extends BaseActivity<CommodityEditClassifyPresenter> implements CommodityManageView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.et_commodity_edit_classify_title)
    EditText mEtCommodityEditClassifyTitle;
    @BindView(R.id.tv_commodity_edit_classify_yes)
    TextView mTvCommodityEditClassifyYes;
    @BindView(R.id.tv_commodity_edit_classify_no)
    TextView mTvCommodityEditClassifyNo;
    /**
     * 分类列表
     */
    @BindView(R.id.rv_commodity_edit_classify)
    RecyclerView mRvCommodityEditClassify;
    /**
     * 未分类的列表
     */
    @BindView(R.id.rv_commodity_edit_un_classify)
    RecyclerView mRvCommodityEditUnClassify;
    @BindView(R.id.srl_commodity_classify)
    SmartRefreshLayout mSrlCommodityClassify;
    /**
     * Both tabs use the same adapter class in separate instances. Each instance is created from
     * the first non-empty page for its tab and is reused after that.
     */
    private ClassifyAdapter classifyAdapter;
    private ClassifyAdapter unClassifyAdapter;
    private String classifyId;//分类id
    private String classifyName;//分类名称
    /**
     * null asks for goods already in the category and 1 for the rest. It also picks which adapter,
     * which total-page field and which load-more branch a response uses.
     */
    private Integer classifyType;//筛选类型
    private boolean firstLoad = true;
    /**
     * 是否修改了名称
     */
    private boolean nameEdited = false;
    /**
     * 弹出对话框
     */
    private ShopDecorationDeleteDialogFragment exitDialog;
    /**
     * 当前显示的是已分类
     */
    private boolean showingClassified = true;
    /**
     * 已分类的数量
     */
    private int classifiedCount = 1;
    /**
     * 未分类的数量
     */
    private int unClassifiedCount = 0;
    /**
     * 最近一次操作是否从分类中移除
     */
    private boolean inClassifiedTab;
    /**
     * 页码
     */
    private int pageIndex = 1;
    /**
     * Each holds total_page from the latest response for its tab, and onLoadMoreData compares it
     * with pageIndex.
     */
    private int classifyTotalPage;
    private int unClassifyTotalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_edit_classify;
    }

    @Override
    protected CommodityEditClassifyPresenter createPresenter() {
        return new CommodityEditClassifyPresenter(this);
    }

    @Override
    protected void initData() {
        initRefreshListeners();
        classifyId = getIntent().getStringExtra("commodity_classify_id");
        classifyName = getIntent().getStringExtra("commodity_classify_name");
        mEtCommodityEditClassifyTitle.setText(classifyName);
        classifyType = null;
        loadPage(pageIndex);
        // Integer.parseInt throws NumberFormatException if this extra is missing or not numeric.
        // The unclassified count is read as an int extra, defaulting to 0.
        classifiedCount = Integer.parseInt(getIntent().getStringExtra("commodity_classify_count"));
        unClassifiedCount = getIntent().getIntExtra("commodity_classify_un_count", 0);
        initClassifyCount();
        // The watcher is attached after the name is prefilled, so that setText does not count as
        // an edit. Any later keystroke sets nameEdited, even one that restores the original text.
        mEtCommodityEditClassifyTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                nameEdited = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initRefreshListeners() {
        //下拉刷新
        mSrlCommodityClassify.setOnRefreshListener(this::onRefreshData);
        //上拉加载更多
        mSrlCommodityClassify.setOnLoadMoreListener(this::onLoadMoreData);
    }

    private void onRefreshData(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1. The layout is refreshing rather than Loading, so the list is
        // replaced.
        loadPage(1);
    }

    private void onLoadMoreData(RefreshLayout refreshLayout) {
        // pageIndex already points at the next page. For example, with 3 total pages the loads of
        // pages 1 to 3 leave it at 4, and since 4 > 3 no more data is reported.
        if (classifyType == null) {
            if (pageIndex <= classifyTotalPage) {
                loadPage(pageIndex);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                toast(R.string.toast_commodity_classify_no_more);
            }
        } else {
            if (pageIndex <= unClassifyTotalPage) {
                loadPage(pageIndex);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
                toast(R.string.toast_commodity_classify_no_more);
            }
        }
    }

    private void loadPage(Integer pageIndex) {
        // Stored before the request so that success() can tell a first page and advance the
        // counter afterwards.
        this.pageIndex = pageIndex;
        // The request is handed to isNetWorkConnected as a callback rather than sent directly.
        isNetWorkConnected(() -> requestPage(pageIndex));
    }

    private void requestPage(Integer pageIndex) {
        mPresenter.editClassify(token, classifyId, classifyType, pageIndex);
    }

    public void initClassifyCount() {
        // Shows the counts in the tab labels, for example the label followed by "(5)".
        mTvCommodityEditClassifyYes.setText(getString(R.string.commodity_edit_classify_yes) + "(" + classifiedCount + ")");
        mTvCommodityEditClassifyNo.setText(getString(R.string.commodity_edit_classify_no) + "(" + unClassifiedCount + ")");
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.commodity_edit_classify_title);
        mTvRightText.setText(R.string.commodity_edit_classify_save);
    }

    @Override
    public void batchOperationSuccess(int position, String message) {
        // inClassifiedTab was set by the click that sent the request, and decides which list loses
        // the row and which way the counts move. For example, removing from 5 classified and 2
        // unclassified gives 4 and 3.
        if (inClassifiedTab) {
            classifyAdapter.remove(position);
            classifiedCount -= 1;
            unClassifiedCount += 1;
        } else {
            unClassifyAdapter.remove(position);
            unClassifiedCount -= 1;
            classifiedCount += 1;
        }
        initClassifyCount();
    }

    @Override
    public void commodityDetailOperationSuccess() {
        toast(R.string.toast_commodity_classify_save_success);
        // The flag is cleared first so that the overridden finish closes without asking for
        // confirmation.
        nameEdited = false;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void commodityClassifySuccess(List<CommodityClassify> classifyList) {

    }

    @Override
    public void success(CommodityManage manage) {
        // A null response only ends the refresh animation.
        if (manage != null) {
            if (classifyType == null) {
                classifyTotalPage = manage.getTotal_page();
                // Load-more is turned on only when there is more than one page; for example,
                // total_page 3 enables it and 1 disables it.
                if (classifyTotalPage <= 1) {
                    mSrlCommodityClassify.setEnableLoadMore(false);
                } else {
                    mSrlCommodityClassify.setEnableLoadMore(true);
                }
            } else {
                unClassifyTotalPage = manage.getTotal_page();
                if (unClassifyTotalPage <= 1) {
                    mSrlCommodityClassify.setEnableLoadMore(false);
                } else {
                    mSrlCommodityClassify.setEnableLoadMore(true);
                }
            }
            List<CommodityManage.ListDataBean> list_data = manage.getList_data();
            if (list_data != null && list_data.size() > 0) {
                toast(R.string.toast_commodity_classify_success);
                if (classifyType == null) {
                    //已分类
                    showClassifiedList(list_data);
                } else {
                    //未分类
                    showUnClassifiedList(list_data);
                }
                // pageIndex advances only after a non-empty page, so an empty page does not skip
                // ahead.
                pageIndex++;
            } else {
                toast(R.string.toast_commodity_classify_fail);
                if (pageIndex == 1) {
                    // A first page with no goods leaves no list of either tab on screen.
                    mRvCommodityEditClassify.setVisibility(View.GONE);
                    mRvCommodityEditUnClassify.setVisibility(View.GONE);
                }
                // An empty page leaves the adapters untouched, so rows already shown stay on
                // screen.
                finishRefresh(mSrlCommodityClassify);
            }
        } else {
            finishRefresh(mSrlCommodityClassify);
        }
    }

    private void showClassifiedList(List<CommodityManage.ListDataBean> list_data) {
        // Hides the other tab's list so that only one list is visible at a time.
        mRvCommodityEditUnClassify.setVisibility(View.GONE);
        mRvCommodityEditClassify.setVisibility(View.VISIBLE);
        if (classifyAdapter == null) {
            classifyAdapter = new ClassifyAdapter(list_data);
            RecyclerViewUtils.init(mRvCommodityEditClassify, classifyAdapter, new LinearLayoutManager(this));
        } else {
            // Loading means a load-more is in progress, so the page is appended. A refresh or tab
            // switch replaces the rows instead.
            if (mSrlCommodityClassify.getState() == RefreshState.Loading) {
                classifyAdapter.addData(list_data);
            } else {
                classifyAdapter.replaceData(list_data);
            }
        }
        finishRefresh(mSrlCommodityClassify);
    }

    private void showUnClassifiedList(List<CommodityManage.ListDataBean> list_data) {
        mRvCommodityEditClassify.setVisibility(View.GONE);
        mRvCommodityEditUnClassify.setVisibility(View.VISIBLE);
        if (unClassifyAdapter == null) {
            unClassifyAdapter = new ClassifyAdapter(list_data);
            RecyclerViewUtils.init(mRvCommodityEditUnClassify, unClassifyAdapter, new LinearLayoutManager(this));
        } else {
            if (mSrlCommodityClassify.getState() == RefreshState.Loading) {
                unClassifyAdapter.addData(list_data);
            } else {
                unClassifyAdapter.replaceData(list_data);
            }
        }
        finishRefresh(mSrlCommodityClassify);
    }

    @OnClick({R.id.iv_back, R.id.tv_commodity_edit_classify_yes, R.id.tv_commodity_edit_classify_no, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
                // The name is trimmed before any check, so a name of only spaces counts as empty.
                String classifyNewName = mEtCommodityEditClassifyTitle.getText().toString().trim();
                if (TextUtils.isEmpty(classifyNewName)) {
                    toast(R.string.toast_commodity_classify_add_dialog_content_empty);
                } else if (classifyNewName.length() > 20) {
                    toast(R.string.toast_commodity_classify_add_dialog_content_length_error);
                } else {
                    // The new name is compared with the name from the launch extra, which is never
                    // updated here.
                    if (TextUtils.equals(classifyName, classifyNewName)) {
                        toast(R.string.toast_commodity_classify_add_dialog_no_modify);
                    } else {
                        isNetWorkConnected(() -> modifyClassifyName(classifyNewName));
                    }
                }
                break;
            case R.id.iv_back:
                // Goes through the overridden finish, so the confirmation dialog can appear when
                // the name was edited.
                finish();
                break;
            case R.id.tv_commodity_edit_classify_no:
                switchTab(mTvCommodityEditClassifyNo, mTvCommodityEditClassifyYes);
                // The flag is set before the reload so that rows bound from the new page get this
                // tab's icon and click action.
                showingClassified = false;
                classifyType = 1;
                loadPage(1);
                break;
            case R.id.tv_commodity_edit_classify_yes:
                switchTab(mTvCommodityEditClassifyYes, mTvCommodityEditClassifyNo);
                showingClassified = true;
                classifyType = null;
                loadPage(1);
                break;
            default:
                break;
        }
    }

    private void modifyClassifyName(String newName) {
        mPresenter.classifyNameModify(token, newName, classifyId);
    }

    private void switchTab(TextView selectedTab, TextView otherTab) {
        selectedTab.setTextColor(getResColor(R.color.commodity_manage_top_tab_text_color));
        otherTab.setTextColor(Color.BLACK);
    }

    @Override
    public void finish() {
        // While a name edit is unsaved, closing shows a dialog instead of finishing.
        if (nameEdited) {
            if (exitDialog == null) {
                exitDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.commodity_edit_classify_dialog_title), getString(R.string.commodity_edit_classify_dialog_content));
                exitDialog.show(getSupportFragmentManager(), "ClassifyExitDialog");
                // The confirm listener is attached once, when the dialog is created, and leads to
                // exitWithoutSaving.
                exitDialog.setOnDialogConfirmListener(this::exitWithoutSaving);
            } else {
                // Later closes reuse the same dialog instance and its listener.
                exitDialog.show(getSupportFragmentManager(), "ClassifyExitDialog");
            }
        } else {
            super.finish();
        }
    }

    private void exitWithoutSaving() {
        // Calls the superclass finish directly, skipping the nameEdited check in the overridden
        // finish.
        super.finish();
    }

    @Override
    public void commodityEditDetail(CommodityEditDetail detail) {

    }

    /**
     * The adapter reads the outer showingClassified at bind time, so both instances show the icon
     * and action of the current tab.
     */
    private class ClassifyAdapter extends BaseQuickAdapter<CommodityManage.ListDataBean, BaseViewHolder> {

        public ClassifyAdapter(@Nullable List<CommodityManage.ListDataBean> data) {
            super(R.layout.commodity_edit_classify_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityManage.ListDataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, CommodityManage.ListDataBean listDataBean) {
            GlideUtils.load(mContext, listDataBean.getThumb(), (ImageView) helper.getView(R.id.iv_commodity_edit_classify_item));
            // Sets a default photo as the row background behind the thumbnail.
            helper.setBackgroundRes(R.id.rl_commodity_edit_classify_item, R.mipmap.default_photo);
            helper.setText(R.id.tv_commodity_edit_classify_item, "自营课程");
            //课程名称
            helper.setText(R.id.tv_commodity_edit_classify_item_title, listDataBean.getGoods_name());
            //课程标签
            if (TextUtils.equals(listDataBean.getIs_new(), "1")) {
                helper.setVisible(R.id.tv_commodity_edit_classify_item_content, true);
                helper.setText(R.id.tv_commodity_edit_classify_item_content, "店长推荐");
            } else {
                // Any is_new value other than "1" hides the tag.
                helper.setGone(R.id.tv_commodity_edit_classify_item_content, false);
            }
            //删除或添加
            if (showingClassified) {
                helper.setImageResource(R.id.iv_commodity_edit_classify_item_delete, R.mipmap.commodity_edit_classify_delete);
            } else {
                helper.setImageResource(R.id.iv_commodity_edit_classify_item_delete, R.mipmap.ic_add);
            }
            // The listener is set again on every bind so that it captures the current item and
            // view holder.
            helper.setOnClickListener(R.id.iv_commodity_edit_classify_item_delete, view -> onDeleteClick(listDataBean, helper, view));
        }

        private void onDeleteClick(CommodityManage.ListDataBean listDataBean, BaseViewHolder helper, View view) {
            if (showingClassified) {
                // Records the tab before the request, because batchOperationSuccess depends on it
                // to know which adapter to change.
                inClassifiedTab = true;
                isNetWorkConnected(() -> removeFromClassify(listDataBean, helper));
            } else {
                //添加到分类
                inClassifiedTab = false;
                isNetWorkConnected(() -> addToClassify(listDataBean, helper));
            }
        }

        private void removeFromClassify(CommodityManage.ListDataBean listDataBean, BaseViewHolder helper) {
            // The adapter position is read when the request is sent and comes back as
            // batchOperationSuccess's position. Removal sends NUM_4 and adding sends NUM_1 as the
            // operation value.
            mPresenter.classifyOperation(token, listDataBean.getGoods_commonid(), Constants.NUM_4, classifyId, helper.getAdapterPosition());
        }

        private void addToClassify(CommodityManage.ListDataBean listDataBean, BaseViewHolder helper) {
            mPresenter.classifyOperation(token, listDataBean.getGoods_commonid(), Constants.NUM_1, classifyId, helper.getAdapterPosition());
        }

    }
}
