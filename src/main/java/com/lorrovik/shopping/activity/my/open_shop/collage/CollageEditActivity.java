/*
 * Edits the group-buy tiers for one commodity spec: a start and end date, a main count and price,
 * and any number of extra count/price rows. initData reads the ids from the intent, builds the row
 * list and asks the presenter for the current values, which come back through success. The extra
 * rows live in two parallel string lists, groupNumbers and groupPrices. The adapter reads them by
 * position on bind and writes them back through text watchers, and its row count is the size of
 * groupNumbers. Save joins the main fields and the completed rows into comma-separated strings and
 * sends them with the dates, and collageEditSaveSuccess then closes the screen.
 */
package com.lorrovik.shopping.activity.my.open_shop.collage;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.collage.CollageEditPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage.CollageEditView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.PickerUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class CollageEditActivity extends BaseActivity<CollageEditPresenter> implements CollageEditView {

  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.et_collage_edit_start_time) EditText mEtCollageEditStartTime;
  @BindView(R.id.et_collage_edit_end_time) EditText mEtCollageEditEndTime;
  @BindView(R.id.et_collage_edit_count) EditText mEtCollageEditCount;
  @BindView(R.id.et_collage_edit_price) EditText mEtCollageEditPrice;
  @BindView(R.id.rv_collage_edit) RecyclerView mRvCollageEdit;
  @BindView(R.id.ll_collage_edit_container) LinearLayout mLlCollageEditContainer;
  @BindView(R.id.tv_collage_spec) TextView mTvCollageSpec;

  /**
   * Taken from the intent extras and sent with both presenter requests.
   */
  private String commodityId;
  /**
   * Dates are kept as year, month and day joined by "-". The picker code splits on "-" and parses
   * three integer parts, so any other shape fails there.
   */
  private String startDate, endDate;
  private GroupEditAdapter adapter;
  /**
   * One entry per extra row, with an index equal to the adapter position. Blank rows hold "", and
   * each change must be made to both lists together so the same index stays paired.
   */
  private List<String> groupNumbers = new ArrayList<>();
  private List<String> groupPrices = new ArrayList<>();
  private LinearLayoutManager layoutManager;
  /**
   * Scrolls so the target row snaps to the top of the list.
   */
  private RecyclerView.SmoothScroller smoothScroller;
  private String specId;
  private DatePicker startPicker, endPicker;
  private List<CommodityEditDetail.GroupInfoBean> groupInfos;
  private String collageId;
  /**
   * Filled on save with the joined comma-separated strings that saveCollage sends.
   */
  String price;
  String count;

  @Override protected int getLayoutId() {
    return R.layout.activity_collage_edit;
  }

  /**
   * Intent extras are read first because the load request needs commodityId and specId. The load
   * is handed to isNetWorkConnected as a callback. initRecyclerView runs in the same pass, so the
   * adapter that success and the add-price click use is set up here.
   */
  @Override protected void initData() {
    commodityId = getIntent().getStringExtra("commodity_id");
    specId = getIntent().getStringExtra("spec_id");
    String specName = getIntent().getStringExtra("spec_name");
    mTvCollageSpec.setText(specName);
    isNetWorkConnected(() -> {
      loadCommodityInfo();
    });
    initRecyclerView(groupInfos);
  }

  private void loadCommodityInfo() {
    mPresenter.commodityInfo(token, commodityId, specId);
  }

  /**
   * Only sets the title text.
   */
  @Override protected void initTitle() {
    mTvTitle.setText(R.string.collage_edit_title);
  }

  @Override protected CollageEditPresenter createPresenter() {
    return new CollageEditPresenter(this);
  }

  /**
   * Fills the form from the first group entry. When there are several entries, each one after the
   * first also gets an extra row. Each pass adds to both lists and adds a blank bean to the
   * adapter, so the three stay the same length.
   */
  @Override public void success(CommodityEditDetail detail) {
    if (detail != null) {
      toast(R.string.toast_collage_edit_commodity_info_success);
      mLlCollageEditContainer.setVisibility(View.VISIBLE);
      groupInfos = detail.getGroup_info();
      if (groupInfos != null && groupInfos.size() > 0) {
        CommodityEditDetail.GroupInfoBean groupInfo = groupInfos.get(0);
        if (groupInfos.size() > 1) {
          // The first entry fills the main fields instead of a row. For example, three entries
          // give two rows.
          for (CommodityEditDetail.GroupInfoBean info : groupInfos.subList(1, groupInfos.size())) {
            groupNumbers.add(info.getGroup_number());
            groupPrices.add(info.getGroup_price());
            // The bean is blank because bindItem reads each row's text from the two lists by
            // position, so only the number of beans matters.
            adapter.addData(new CommodityEditDetail.GroupInfoBean());
          }
          adapter.notifyDataSetChanged();
          adapter.notifyItemInserted(groupNumbers.size());
        }
        // The dates come from the first entry only.
        startDate = groupInfo.getStart_time();
        mEtCollageEditStartTime.setText(startDate);
        endDate = groupInfo.getEnd_time();
        mEtCollageEditEndTime.setText(endDate);
        String groupNumber = groupInfo.getGroup_number();
        if (!TextUtils.isEmpty(groupNumber)) {
          mEtCollageEditCount.setText(groupNumber);
        }
        String groupPrice = groupInfo.getGroup_price();
        if (!TextUtils.isEmpty(groupPrice)) {
          mEtCollageEditPrice.setText(groupPrice);
        }
      }
    }
  }

  private void initRecyclerView(List<CommodityEditDetail.GroupInfoBean> groupInfos) {
    // Nested scrolling is turned off so the list moves with its parent instead of scrolling on its
    // own.
    mRvCollageEdit.setNestedScrollingEnabled(false);
    adapter = new GroupEditAdapter(groupInfos);
    layoutManager = new LinearLayoutManager(this);
    mRvCollageEdit.setAdapter(adapter);
    mRvCollageEdit.setLayoutManager(layoutManager);
    SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
    mRvCollageEdit.setItemAnimator(animator);
    mRvCollageEdit.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
    // Snapping to the start puts the row just added at the top of the list instead of just inside
    // the visible area.
    smoothScroller = new LinearSmoothScroller(this) {
      @Override protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
      }
    };
  }

  @Override public void collageEditSaveSuccess() {
    toast(R.string.toast_collage_edit_save_success);
    finish();
  }

  @OnClick({
      R.id.iv_back, R.id.rl_collage_edit_start_time, R.id.et_collage_edit_start_time,
      R.id.rl_collage_edit_end_time, R.id.et_collage_edit_end_time, R.id.tv_collage_edit_add_price,
      R.id.tv_collage_edit_save
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.et_collage_edit_start_time:
      case R.id.rl_collage_edit_start_time:
        // A new start picker is built on each click, while the end picker below is reused.
        startPicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        PickerUtils.setTextColor(startPicker);
        int startYear, startMonth, startDay;
        if (TextUtils.isEmpty(startDate)) {
          // No start date chosen yet: begin at today
          Calendar calendar = Calendar.getInstance();
          Date date = new Date();
          calendar.setTime(date);
          startYear = calendar.get(Calendar.YEAR);
          // Calendar months count from 0, so 1 is added for the picker's 1-based month.
          startMonth = calendar.get(Calendar.MONTH) + 1;
          startDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
          // Needs three integer parts. Anything else throws from the index or parseInt.
          String[] date = startDate.split("-");
          startYear = Integer.parseInt(date[0]);
          startMonth = Integer.parseInt(date[1]);
          startDay = Integer.parseInt(date[2]);
        }
        // The earliest date offered is the current start date, or today if there is none. So once
        // a start date is picked, later picks can't go earlier than it.
        startPicker.setRangeStart(startYear, startMonth, startDay);
        // With an end date set, the latest start offered is that end date. Without one, the year
        // range runs 50 years from the start year.
        if (!TextUtils.isEmpty(endDate)) {
          startPicker.setRangeEnd(Integer.parseInt(endDate.split("-")[0]),
              Integer.parseInt(endDate.split("-")[1]), Integer.parseInt(endDate.split("-")[2]));
        } else {
          startPicker.setRange(startYear, startYear + 50);
        }
        startPicker.setTitleText(getString(R.string.write_shop_info_licence_start_date_select));
        startPicker.show();
        // A picked date comes back through onStartDateSelected, which stores it and shows it.
        startPicker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener)
            (year, month, day) -> onStartDateSelected(year, month, day));
        break;
      case R.id.et_collage_edit_end_time:
      case R.id.rl_collage_edit_end_time:
        // An end date needs a start date first. Without one, the user gets a toast and no picker
        // opens.
        if (TextUtils.isEmpty(startDate)) {
          toast(R.string.toast_apply_setup_shop_un_select_start_data);
          return;
        }
        // The picker is made once and reused, so a range set on an earlier click stays unless one
        // of the calls below sets it again.
        if (endPicker == null) {
          endPicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        }
        PickerUtils.setTextColor(endPicker);
        int startY = Integer.parseInt(startDate.split("-")[0]);
        if (!TextUtils.isEmpty(endDate)) {
          endPicker.setRangeEnd(Integer.parseInt(endDate.split("-")[0]),
              Integer.parseInt(endDate.split("-")[1]), Integer.parseInt(endDate.split("-")[2]));
        } else {
          endPicker.setRangeStart(startY, Integer.parseInt(startDate.split("-")[1]),
              Integer.parseInt(startDate.split("-")[2]));
        }
        if (!TextUtils.isEmpty(startDate)) {
          // The start date becomes the lower bound for the end date, so the end can't come before
          // the start.
          endPicker.setDateRangeStart(Integer.parseInt(startDate.split("-")[0]),
              Integer.parseInt(startDate.split("-")[1]), Integer.parseInt(startDate.split("-")[2]));
        }
        // The year range spans 50 years from the start year.
        endPicker.setRange(startY, startY + 50);
        endPicker.setTitleText(getString(R.string.write_shop_info_licence_end_date_select));
        endPicker.show();
        endPicker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener)
            (year, month, day) -> onEndDateSelected(year, month, day));
        break;
      // Adds a blank entry to both lists and a blank bean, so all three keep the same length. The
      // list then scrolls to the position equal to the new row count.
      case R.id.tv_collage_edit_add_price:
        if (adapter != null) {
          groupNumbers.add(groupNumbers.size(), "");
          groupPrices.add(groupPrices.size(), "");
          adapter.addData(new CommodityEditDetail.GroupInfoBean());
          adapter.notifyDataSetChanged();
          adapter.notifyItemInserted(groupNumbers.size());
          if (smoothScroller != null) {
            smoothScroller.setTargetPosition(groupNumbers.size());
            layoutManager.startSmoothScroll(smoothScroller);
          }
        }
        break;
      case R.id.tv_collage_edit_save:
        count = mEtCollageEditCount.getText().toString().trim();
        price = mEtCollageEditPrice.getText().toString().trim();
        // The saved value is the main field text followed by each non-empty row value, joined by
        // commas. For example, main count "2" with rows "3", "" and "5" gives "2,3,5". A row is
        // skipped unless both its count and its price are filled.
        StringBuilder countBuilder = new StringBuilder();
        countBuilder.append(count);
        StringBuilder priceBuilder = new StringBuilder();
        priceBuilder.append(price);
        // With no extra rows, count stays as the trimmed main-field text.
        if (groupNumbers.size() > 0) {
          for (int i = 0; i < groupNumbers.size(); i++) {
            if (!TextUtils.isEmpty(groupNumbers.get(i)) && !TextUtils.isEmpty(groupPrices.get(i))) {
              countBuilder.append(",").append(groupNumbers.get(i));
            }
          }
          count = countBuilder.toString();
        }
        if (groupPrices.size() > 0) {
          for (int i = 0; i < groupPrices.size(); i++) {
            // Both loops apply the same check to both lists, so the same rows are skipped and the
            // joined counts and prices stay paired.
            if (!TextUtils.isEmpty(groupNumbers.get(i)) && !TextUtils.isEmpty(groupPrices.get(i))) {
              priceBuilder.append(",").append(groupPrices.get(i));
            }
          }
          price = priceBuilder.toString();
        }

        // A leading comma means the main field was empty but a row was filled. For example, an
        // empty main count with one row "3" gives ",3". That case and an empty value are both
        // rejected.
        if (TextUtils.isEmpty(count) || count.startsWith(",")) {
          toast(R.string.toast_collage_edit_count_empty);
          return;
        }
        if (TextUtils.isEmpty(price) || price.startsWith(",")) {
          toast(R.string.toast_collage_edit_price_empty);
          return;
        }
        isNetWorkConnected(() -> {
          saveCollage();
        });
        break;
    }
  }

  /**
   * Builds the "-"-joined form that the picker code splits again.
   */
  private void onStartDateSelected(String year, String month, String day) {
    startDate = year + "-" + month + "-" + day;
    mEtCollageEditStartTime.setText(startDate);
  }

  private void onEndDateSelected(String year, String month, String day) {
    endDate = year + "-" + month + "-" + day;
    mEtCollageEditEndTime.setText(endDate);
  }

  /**
   * Sends the joined count and price strings with the two dates and the spec id.
   */
  private void saveCollage() {
    mPresenter.collageEdit(token, specId, collageId, count, startDate, endDate, price);
  }

  /**
   * The lists and adapter are dropped after the superclass teardown, and getItemCount returns 0
   * once groupNumbers is null.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    groupNumbers = null;
    groupPrices = null;
    adapter = null;
  }

  /**
   * The item beans aren't used for text. Each row shows and edits the entries at its position in
   * groupNumbers and groupPrices.
   */
  private class GroupEditAdapter
      extends BaseQuickAdapter<CommodityEditDetail.GroupInfoBean, BaseViewHolder> {
    public GroupEditAdapter(@Nullable List<CommodityEditDetail.GroupInfoBean> data) {
      super(R.layout.collage_edit_item_layout, data);
    }

    @Override protected void convert(BaseViewHolder helper, CommodityEditDetail.GroupInfoBean item) {
      GroupEditAdapter.this.bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, CommodityEditDetail.GroupInfoBean item) {
      EditText countEt = helper.getView(R.id.et_collage_edit_item_count);
      EditText priceEt = helper.getView(R.id.et_collage_edit_item_price);
      // The holder's adapter position indexes both lists, so they must be at least as long as the
      // row count.
      countEt.setText(groupNumbers.get(helper.getAdapterPosition()));
      priceEt.setText(groupPrices.get(helper.getAdapterPosition()));
      // The delete button removes this row's bean and its entries in both lists.
      helper.setOnClickListener(R.id.iv_collage_edit_item_delete,
          v -> GroupEditAdapter.this.deleteItem(item, helper, v));
      // Recycled views still carry the previous row's watcher; drop it before rebinding
      if (countEt.getTag() instanceof TextWatcher) {
        countEt.removeTextChangedListener((TextWatcher) countEt.getTag());
      }
      if (priceEt.getTag() instanceof TextWatcher) {
        priceEt.removeTextChangedListener((TextWatcher) priceEt.getTag());
      }
      // Each edit writes the text into the list at the holder's current position, so the lists
      // always hold what is typed and save reads them directly.
      TextWatcher countWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
          groupNumbers.set(helper.getAdapterPosition(), s.toString());
        }
      };
      countEt.addTextChangedListener(countWatcher);
      // The watcher is stored in the tag so the next bind of this view can find it and remove it.
      countEt.setTag(countWatcher);
      TextWatcher priceWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
          groupPrices.set(helper.getAdapterPosition(), s.toString());
        }
      };
      priceEt.addTextChangedListener(priceWatcher);
      priceEt.setTag(priceWatcher);
    }

    /**
     * The bean is removed by identity, and the two list entries are removed at the holder's
     * current position.
     */
    private void deleteItem(CommodityEditDetail.GroupInfoBean item, BaseViewHolder helper, View v) {
      getData().remove(item);
      groupNumbers.remove(helper.getAdapterPosition());
      groupPrices.remove(helper.getAdapterPosition());
      GroupEditAdapter.this.notifyDataSetChanged();
      GroupEditAdapter.this.notifyItemRemoved(helper.getAdapterPosition());
    }

    /**
     * The count comes from groupNumbers, not from the adapter's data list, so the rows follow the
     * lists.
     */
    @Override public int getItemCount() {
      return groupNumbers == null ? 0 : groupNumbers.size();
    }
  }
}
