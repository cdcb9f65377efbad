/*
 * Shows the shop's goods categories in a list and lets the user add, edit and batch-delete them
 * through the presenter. Each request is handed to isNetWorkConnected as a callback, and results
 * come back through success, commodityClassifyAddSuccess and commodityClassifyDeleteSuccess. The
 * inDeleteMode flag, toggled by the delete text view, decides whether a row tap opens the edit
 * screen or flips that row's delete mark. Each item's showDelete flag mirrors the mode so its
 * selection icon appears. The adapter is built on the first result and reused for every later
 * load.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.CommodityClassifyAddAndExplainEvaluateDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.CommodityClassifyPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommodityClassifyView;

import java.util.List;

/**
 * 管理店铺商品分类
 */
public class CommodityClassifyActivity extends BaseActivity<CommodityClassifyPresenter> implements
        CommodityClassifyView {
  @BindView(R.id.tv_title)                      TextView     mTvTitle;
  @BindView(R.id.rv_commodity_classify)         RecyclerView mRvCommodityClassify;
  @BindView(R.id.tv_commodity_classify_delete)  TextView     mTvCommodityClassifyDelete;

  /**
   * Created on the first add click and reused afterwards; it is dismissed on pause and after a
   * valid entry is confirmed.
   */
  private CommodityClassifyAddAndExplainEvaluateDialogFragment     addDialog;
  private CommodityClassifyAdapter adapter;
  /**
   * True between the first and second tap of the delete text view, and switches row taps from
   * opening the editor to marking rows.
   */
  private boolean inDeleteMode;
  /**
   * Set only when an add succeeds and never cleared in this class, so every later successful load
   * skips the generic loaded toast.
   */
  private boolean classifyAdded;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_commodity_classify;
  }

  @Override
  protected CommodityClassifyPresenter createPresenter() {
    return new CommodityClassifyPresenter(this);
  }

  @Override
  protected void initData() {
    loadClassifies();
  }

  private void loadClassifies(){
    // The request is not sent directly; it is passed as a callback to isNetWorkConnected.
    isNetWorkConnected(this::requestClassifies);
  }

  private void requestClassifies() {
    mPresenter.commodityClassify(token);
  }

  @Override
  protected void initTitle() {
    mTvTitle.setText(R.string.commodity_classify_title);
  }

  @Override
  public void success(List<CommodityClassify> result) {
    // Copies the current mode onto the fresh items, so a reload during delete mode still shows
    // their selection icons.
    for(CommodityClassify commodityClassify : result){
      commodityClassify.setShowDelete(inDeleteMode);
    }
    showClassifies(result);

    if(result.size() > 0){
      // After an add, commodityClassifyAddSuccess has already shown its own toast, so the load
      // toast is skipped.
      if(!classifyAdded){
        toast(R.string.toast_commodity_classify_success);
      }
    }else{
      // An empty result clears whatever rows the adapter still holds from an earlier load.
      adapter.setNewData(null);
      toast(R.string.toast_commodity_classify_empty);
    }
  }

  @Override
  public void commodityClassifyDeleteSuccess(String ids) {
    exitDeleteMode();

    // ids is the comma-joined string built in onViewClicked, so "3,7" splits into "3" and "7", and
    // each is compared case-insensitively with getStc_id.
    String [] deleteIds = ids.split(",");
    List<CommodityClassify> classifies = adapter.getData();
    for(int i=0;i<classifies.size();i++){
      for(String deleteId : deleteIds){
        if(classifies.get(i).getStc_id().equalsIgnoreCase(deleteId)){
          adapter.remove(i);
          // 删除后后面的 item 前移，重新检查当前位置
          i--;
          break;
        }
      }
    }

    // 退出删除模式后，所有的 item 都不可删除
    for(CommodityClassify classify : adapter.getData()){
      classify.setShowDelete(false);
    }
    adapter.notifyDataSetChanged();
    toast(R.string.toast_commodity_classify_delete_success);
  }

  @Override
  public void commodityClassifyAddSuccess() {
    toast(R.string.toast_commodity_classify_add_success);
    classifyAdded = true;
    loadClassifies();
  }

  /**
   * Each row shows the name and goods count, plus a selection icon whose image follows isDelete
   * and whose visibility follows isShowDelete.
   */
  private class CommodityClassifyAdapter extends BaseQuickAdapter<CommodityClassify, BaseViewHolder>{

    public CommodityClassifyAdapter(@Nullable List<CommodityClassify> data) {
      super(R.layout.commodity_classify_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityClassify item) {
      // 标题
      helper.setText(R.id.tv_commodity_classify_item_title, item.getStc_name());
      // 内容
      helper.setText(R.id.tv_commodity_classify_item_content, "(" + item.getGoods_count() + getString(R.string.commodity_classify_item_text) + ")");

      // select - un select
      if(item.isDelete()){
        helper.setImageResource(R.id.iv_commodity_classify_item_select, R.mipmap.shopping_cart_select_all);
      }else {
        helper.setImageResource(R.id.iv_commodity_classify_item_select, R.mipmap.shopping_cart_un_select);
      }

      if(item.isShowDelete()){
        helper.setVisible(R.id.iv_commodity_classify_item_select, true);
      }else {
        // setGone with false sets the icon to GONE, so the row takes up no space for it outside
        // delete mode.
        helper.setGone(R.id.iv_commodity_classify_item_select, false);
      }
    }
  }

  private void showClassifies(List<CommodityClassify> result) {
    // The first result creates the adapter, layout manager and click listener; later results only
    // replace the list contents.
    if(adapter == null){
      adapter = new CommodityClassifyAdapter(result);
      mRvCommodityClassify.setAdapter(adapter);
      mRvCommodityClassify.setLayoutManager(new LinearLayoutManager(this));

      adapter.setOnItemClickListener((adapter1, view, position) -> {
            if(!inDeleteMode){
              // 编辑
              Intent editIntent = new Intent(this, CommodityEditClassifyActivity.class);
              CommodityClassify current = adapter.getData().get(position);
              editIntent.putExtra("commodity_classify_id", current.getStc_id());
              editIntent.putExtra("commodity_classify_name", current.getStc_name());
              editIntent.putExtra("commodity_classify_count", current.getGoods_count());
              editIntent.putExtra("commodity_classify_un_count", current.getOther_goods_count());
              // 编辑成功后，刷新列表
              startActivityForResult(editIntent, 22);
            }else{
              // delete
              CommodityClassify chooseClassify = adapter.getData().get(position);
              // Only flips the mark; the marked ids are collected when the delete text view is
              // tapped a second time.
              chooseClassify.setDelete(!chooseClassify.isDelete());
              adapter.setData(position, chooseClassify);
              adapter.notifyDataSetChanged();
            }
      });
    }else{
      adapter.replaceData(result);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 22 must equal the request code passed to startActivityForResult for the edit screen, and
    // only a RESULT_OK return reloads the list.
    if(requestCode == 22
            && resultCode == RESULT_OK){
      loadClassifies();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if(addDialog != null){
      addDialog.dismiss();
    }
  }

  @OnClick({R.id.iv_back, R.id.tv_commodity_classify_delete, R.id.tv_commodity_classify_add})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;

      case R.id.tv_commodity_classify_add:
        if(addDialog == null){
          addDialog = CommodityClassifyAddAndExplainEvaluateDialogFragment.newInstance(
                  getString(R.string.commodity_classify_add_dialog_name),
                  getString(R.string.commodity_classify_add_dialog_hint));
          // This is the same 20-character limit that onAddConfirmed checks.
          addDialog.setMaxInputLength(20);
        }

        addDialog.show(getSupportFragmentManager(), "CommodityClassifyAddDialog");
        // The listener is set again on every show, replacing any earlier one on the reused dialog.
        addDialog.setOnDialogConfirmListener(this::onAddConfirmed);

        break;

      case R.id.tv_commodity_classify_delete:
        // This is null before the first result arrives; every use below is guarded by an adapter
        // null check.
        List<CommodityClassify> classifies = adapter != null ? adapter.getData() : null;
        if(inDeleteMode) {
          // 删除
          if (adapter != null && classifies.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (CommodityClassify classify : classifies) {
              if (classify.isDelete()) {
                sb.append(classify.getStc_id()).append(",");
              }
            }

            if (sb.length() > 0) {
              // Drops the trailing comma, so marks on ids 3 and 7 build "3,7," and send "3,7".
              CharSequence deleteIds = sb.subSequence(0, sb.length() - 1);
              isNetWorkConnected(() -> this.requestDelete(deleteIds.toString()));
            } else {
              // 所有的 item 不可选
              for(CommodityClassify classify : classifies){
                classify.setShowDelete(false);
              }
              adapter.notifyDataSetChanged();

              // 退出删除模式
              exitDeleteMode();
            }
          } else {
            // 没有可删除的 item，退出删除模式
            exitDeleteMode();
          }
        }else{
          // 进入删除模式
          mTvCommodityClassifyDelete.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
          mTvCommodityClassifyDelete.setText(R.string.commodity_classify_delete);

          // 所有的 item 可选
          if(adapter != null){
            // Marks every row deletable, so the selection icons appear on the next redraw.
            for(CommodityClassify classify : classifies){
              classify.setShowDelete(true);
            }
          }

          if(adapter != null){
            adapter.notifyDataSetChanged();
          }
          inDeleteMode = true;
        }
        break;
    }
  }

  private void requestDelete(String deleteIds) {
    mPresenter.commodityClassifyDelete(token, deleteIds);
  }

  private void onAddConfirmed(String content) {
    // Empty or over-length input keeps the dialog open and shows a toast; only valid input
    // dismisses the dialog and sends the add.
    if(TextUtils.isEmpty(content)){
      toast(R.string.toast_commodity_classify_add_dialog_content_empty);
      return;
    }

    if(content.length() > 20){
      toast(R.string.toast_commodity_classify_add_dialog_content_length_error);
      return;
    }

    if(addDialog != null){
      addDialog.dismiss();
    }

    isNetWorkConnected(() -> requestAdd(content));
  }

  private void requestAdd(String content) {
    mPresenter.commodityClassifyAdd(token, content);
  }

  /**
   * Resets only the button style, the label and the flag; callers clear each item's showDelete
   * themselves.
   */
  private void exitDeleteMode(){
    mTvCommodityClassifyDelete.setTextColor(getResColor(R.color.six_color));
    mTvCommodityClassifyDelete.setText(R.string.commodity_classify_delete_type);
    inDeleteMode = false;
  }
}
