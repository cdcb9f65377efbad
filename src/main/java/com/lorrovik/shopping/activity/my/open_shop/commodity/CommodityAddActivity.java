/*
 * Runs a form screen that creates a commodity or, when a "commodity_id" extra is present, loads
 * and edits one. Two draggable image grids (main pictures up to five, detail pictures up to ten)
 * each end in an empty-path placeholder tile; tapping it opens a gallery-or-camera popup, and
 * onActivityResult inserts the picked images before the placeholder. saveCommodity checks and
 * formats the fields, builds a multipart body with the local image files and an MD5 sign over the
 * plain parameters, and hands it to the presenter. The finish override asks for confirmation
 * before unsaved changes are dropped.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.commodity.CommodityEdit;
import com.lorrovik.shopping.fragment.dialog.CommodityDeleteDialogFragment;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommoditySpec;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.CommodityAddPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommodityAddView;
import com.lorrovik.shopping.utils.DecimalTextWatcher;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.PickerUtils;
import com.lorrovik.shopping.utils.PopupUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommodityAddActivity extends BaseActivity<CommodityAddPresenter> implements CommodityAddView {


	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.et_commodity_add_name)
	EditText mEtCommodityAddName;
	@BindView(R.id.et_commodity_add_detail)
	EditText mEtCommodityAddDetail;
	@BindView(R.id.et_commodity_add_price)
	EditText mEtCommodityAddPrice;
	@BindView(R.id.et_commodity_add_stock)
	EditText mEtCommodityAddStock;
	@BindView(R.id.et_commodity_add_freight)
	EditText mEtCommodityAddFreight;
	@BindView(R.id.et_commodity_add_classify)
	EditText mEtCommodityAddClassify;
	@BindView(R.id.et_commodity_add_commission)
	EditText mEtCommodityAddCommission;
	@BindView(R.id.et_commodity_add_max_commission)
	EditText mEtCommodityAddMaxCommission;
	@BindView(R.id.et_commodity_add_belong_classify)
	EditText mEtCommodityAddBelongClassify;
	@BindView(R.id.rv_commodity_add_pic)
	RecyclerView mRvCommodityAddPic;
	@BindView(R.id.sb_commodity_add_shopkeeper_recommend)
	SwitchButton mSbCommodityAddShopkeeperRecommend;
	@BindView(R.id.rv_commodity_add_detail)
	RecyclerView mRvCommodityAddDetail;
	@BindView(R.id.tv_commodity_add_add_specifications)
	TextView mTvCommodityAddAddSpecifications;
	/**
	 * Backs the main-picture grid, which uses request code and list type 1; detailAdapter uses 2
	 * for both.
	 */
	private CommodityImageAdapter picAdapter;
	private CommodityImageAdapter detailAdapter;
	/**
	 * The same list object is handed to picAdapter, so adapter add/remove calls and direct edits
	 * here change one set of data; while the grid is below its cap, the last element is the
	 * empty-path placeholder.
	 */
	private List<CommodityEdit> picItems = new ArrayList<>();
	private List<CommodityEdit> detailItems = new ArrayList<>();
	/**
	 * A non-empty value puts the screen in edit mode, which changes loading, image deletion, the
	 * discard dialog text and the goods_commonid field on submit.
	 */
	private String commodityId;
	private OptionPicker classifyPicker;
	private OptionPicker belongClassifyPicker;
	/**
	 * Parallel to classifyIds: the picker index chosen from these names picks the id at the same
	 * index there.
	 */
	private List<String> classifyNames = new ArrayList<>();
	private List<String> classifyIds = new ArrayList<>();
	/**
	 * Selected store category id; it is sent as goods_stcid only when non-empty.
	 */
	private String classifyId;
	/**
	 * File path returned by PopupUtils.capturePic for a camera shot; a camera result arrives
	 * without data, so this path is the only way to know which file to add.
	 */
	private String capturedPicPath;
	private String capturedDetailPicPath;
	/**
	 * How many more images the gallery may return, computed each time a placeholder is tapped.
	 */
	private int maxPicSelectNum;
	/**
	 * Request code (1 or 2) of the grid whose placeholder was tapped last; the popup callbacks run
	 * later and read it from here.
	 */
	private int currentRequestCode;
	//判断商品图片是否存在
	private boolean hasPicture = false;
	//当前页面内容是否修改
	private boolean isModified = false;
	//当前页面是否保存
	private boolean isSaved;
	/**
	 * Discard-confirmation dialogs for edit and add mode, created on first need and reused on
	 * later back presses.
	 */
	private ShopDecorationDeleteDialogFragment editDialog;
	private ShopDecorationDeleteDialogFragment addDialog;
	/**
	 * Common id read from the loaded detail, passed on to the specification screen.
	 */
	private String commonId;
	private boolean isPicEnabled = true;
	private boolean isDetailEnabled = true;
	/**
	 * US symbols keep '.' as the decimal separator on any device locale; "#.##" rounds to two
	 * places and drops trailing zeros, so 12.50 gives "12.5" and 8.999 gives "9".
	 */
	private DecimalFormat priceFormat;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_commodity_add;
	}

	@Override
	protected CommodityAddPresenter createPresenter() {
		return new CommodityAddPresenter(this);
	}

	@Override
	protected void initData() {
		priceFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		// The adapters are built before any loading starts, so they already exist when the
		// edit-detail callback fills them.
		setupPicList();
		setupDetailList();
		commodityId = getIntent().getStringExtra("commodity_id");
		if (!TextUtils.isEmpty(commodityId)) {
			// In edit mode the text watchers are attached inside the detail callback, after the
			// loaded values are set, so filling the form does not count as a change.
			isNetWorkConnected(this::loadEditDetail);
			// The specification button is shown only when editing an existing commodity.
			mTvCommodityAddAddSpecifications.setVisibility(View.VISIBLE);
		} else {
			//初始添加图的占位图
			picItems.add(new CommodityEdit("", 5));
			// The second argument is the grid's cap, which showPicSelectPopup reads back from the
			// tapped placeholder: 5 for main pictures, 10 for detail pictures.
			detailItems.add(new CommodityEdit("", 10));
			// The fields start empty in add mode, so the watchers can be attached at once.
			addTextWatchers();
			mEtCommodityAddName.requestFocus();
			showSoftDisk(mEtCommodityAddName);
		}
		// Categories are loaded in both modes; the category picker stays unavailable until they
		// arrive.
		isNetWorkConnected(this::loadClassify);
		mRvCommodityAddPic.setNestedScrollingEnabled(false);
		mRvCommodityAddDetail.setNestedScrollingEnabled(false);
	}

	private void loadEditDetail() {
		mPresenter.commodityEditDetail(token, commodityId);
	}

	private void loadClassify() {
		mPresenter.commodityClassify(token);
	}

	/**
	 * Any text change in the seven input fields sets isModified. Each call adds a new set of
	 * watchers; the add path calls it once from initData and the edit path once from the detail
	 * callback.
	 */
	private void addTextWatchers() {
		mEtCommodityAddName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isModified = true;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mEtCommodityAddDetail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isModified = true;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mEtCommodityAddPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isModified = true;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Price also gets a DecimalTextWatcher, and freight gets one below; the other fields get
		// only the change flag.
		mEtCommodityAddPrice.addTextChangedListener(new DecimalTextWatcher());
		mEtCommodityAddStock.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isModified = true;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mEtCommodityAddCommission.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isModified = true;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mEtCommodityAddMaxCommission.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isModified = true;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mEtCommodityAddFreight.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isModified = true;
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mEtCommodityAddFreight.addTextChangedListener(new DecimalTextWatcher());
	}

	/**
	 * The title text comes from the "commodity_title" extra.
	 */
	@Override
	protected void initTitle() {
		String commodityTitle = getIntent().getStringExtra("commodity_title");
		mTvTitle.setText(commodityTitle);
	}

	/**
	 * Five columns, so at most one row of five main pictures.
	 */
	private void setupPicList() {
		picAdapter = new CommodityImageAdapter(picItems);
		picAdapter.setRequestCode(1);
		picAdapter.setListType(1);
		GridLayoutManager manager = new GridLayoutManager(this, 5);
		RecyclerViewUtils.init(mRvCommodityAddPic, picAdapter, manager,
				new BaseActivity.SpaceItemDecoration(DensityUtils.dip2px(5), 0));
		// Refuses any drop onto the last position so the placeholder stays at the end; when the
		// grid is full the last slot holds an image and is refused as a target in the same way.
		ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(picAdapter) {
			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
				//禁止拖动占位图
				if (target.getAdapterPosition() == picAdapter.getItemCount() - 1) {
					return false;
				}
				return super.onMove(recyclerView, source, target);
			}
		};
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
		itemTouchHelper.attachToRecyclerView(mRvCommodityAddPic);
		// Dragging starts from iv_with_drag_enable, which bindItem shows only for real images, so
		// the placeholder itself cannot be dragged.
		picAdapter.enableDragItem(itemTouchHelper, R.id.iv_with_drag_enable, true);
	}

	/**
	 * Same arrangement as the main grid, with request code and list type 2 and a ten-image cap.
	 */
	private void setupDetailList() {
		detailAdapter = new CommodityImageAdapter(detailItems);
		detailAdapter.setRequestCode(2);
		detailAdapter.setListType(2);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
		RecyclerViewUtils.init(mRvCommodityAddDetail, detailAdapter, gridLayoutManager,
				new BaseActivity.SpaceItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(10)));
		ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(detailAdapter) {
			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
				//禁止拖动占位图
				if (target.getAdapterPosition() == detailAdapter.getItemCount() - 1) {
					return false;
				}
				return super.onMove(recyclerView, source, target);
			}
		};
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
		itemTouchHelper.attachToRecyclerView(mRvCommodityAddDetail);
		detailAdapter.enableDragItem(itemTouchHelper, R.id.iv_with_drag_enable, true);
	}

	/**
	 * Appends names and ids in step so index i in both lists describes the same category. The
	 * picker is built from these lists on its first tap and then reused.
	 */
	@Override
	public void commodityClassifySuccess(List<CommodityClassify> classifies) {
		if (classifies != null && classifies.size() > 0) {
			for (CommodityClassify classify : classifies) {
				classifyNames.add(classify.getStc_name());
				classifyIds.add(classify.getStc_id());
			}
		}
	}

	@Override
	public void commodityEditDetail(CommodityEditDetail commodityEditDetail) {
		// A null result still attaches the watchers so that later typing is tracked.
		if (commodityEditDetail == null) {
			addTextWatchers();
			return;
		}
		CommodityEditDetail.GoodsInfoBean goodsInfoBean = commodityEditDetail.getGoods_info();
		if (goodsInfoBean != null) {
			commonId = goodsInfoBean.getGoods_commonid();
			mEtCommodityAddName.setText(goodsInfoBean.getGoods_name());
			// Puts the cursor after the loaded name.
			mEtCommodityAddName.setSelection(goodsInfoBean.getGoods_name().length());
			mEtCommodityAddClassify.setText(goodsInfoBean.getGc_name());
			mEtCommodityAddDetail.setText(goodsInfoBean.getGoods_body());
			mEtCommodityAddPrice.setText(goodsInfoBean.getGoods_price());
			mEtCommodityAddStock.setText(goodsInfoBean.getGoods_storage());
			mEtCommodityAddFreight.setText(goodsInfoBean.getGoods_freight());
			mEtCommodityAddCommission.setText(goodsInfoBean.getGoods_commissions());
			mEtCommodityAddMaxCommission.setText(goodsInfoBean.getGoods_max_commissions());
			mEtCommodityAddBelongClassify.setText(goodsInfoBean.getGoods_stcids_name());
			classifyId = goodsInfoBean.getGoods_stcids();
			// Only the exact string "0" leaves the switch off; any other value, including null,
			// turns it on.
			if (TextUtils.equals("0", goodsInfoBean.getGoods_commend())) {
				mSbCommodityAddShopkeeperRecommend.setChecked(false);
			} else {
				mSbCommodityAddShopkeeperRecommend.setChecked(true);
			}
		}
		List<String> goods_image_list = commodityEditDetail.getGoods_image_list();
		if (picAdapter != null) {
			// picItems is empty here in edit mode because initData adds placeholders only when
			// adding, so the loaded images come first and the placeholder is appended after them.
			// Each item's cap is the list size plus one, so three URLs give cap 4.
			if (goods_image_list != null && goods_image_list.size() > 0) {
				hasPicture = true;
				for (String url : goods_image_list) {
					picAdapter.addData(new CommodityEdit(url, goods_image_list.size() + 1));
					//预加载图片
					Glide.with(this).load(url).into(new ImageView(this));
				}
			} else {
				hasPicture = false;
			}
		} else {
			hasPicture = false;
		}
		// A grid already holding five images gets no placeholder, so no more can be added until
		// one is deleted.
		if (picItems.size() < 5) {
			picItems.add(new CommodityEdit("", 5));
		}
		// The placeholder was added straight to the list, bypassing the adapter, so a full refresh
		// is needed.
		picAdapter.notifyDataSetChanged();

		/**
		 * 详情图片
		 */
		List<String> detailImages = commodityEditDetail.getGoods_body_images();
		// Detail images follow the same steps with a cap of ten, but they do not affect
		// hasPicture.
		if (detailAdapter != null) {
			if (detailImages != null && detailImages.size() > 0) {
				for (String url : detailImages) {
					detailAdapter.addData(new CommodityEdit(url, detailImages.size() + 1));
				}
			}
		}
		if (detailItems.size() < 10) {
			detailItems.add(new CommodityEdit("", 10));
		}
		detailAdapter.notifyDataSetChanged();
		/**
		 * 规格
		 */
		List<CommoditySpec> specList = commodityEditDetail.getGoods_spec();
		// When specifications exist, price and stock stop taking focus but stay clickable, and a
		// tap shows a toast pointing to the specification screen.
		if (specList != null && specList.size() > 0) {
			//不屏蔽点击事件，使可以查看输入框的内容
			mEtCommodityAddPrice.setFocusableInTouchMode(false);
			mEtCommodityAddPrice.setFocusable(false);
			mEtCommodityAddPrice.setCursorVisible(false);
			mEtCommodityAddStock.setFocusableInTouchMode(false);
			mEtCommodityAddStock.setFocusable(false);
			mEtCommodityAddStock.setCursorVisible(false);
			mEtCommodityAddPrice.setOnClickListener(this::showPriceSpecHint);
			mEtCommodityAddStock.setOnClickListener(this::showStockSpecHint);
		}
		// Attached last so the setText calls above do not set isModified.
		addTextWatchers();
	}

	private void showPriceSpecHint(View view) {
		toast("当前课程存在多种规格,需前往添加课程规格修改");
	}

	private void showStockSpecHint(View view) {
		toast("当前课程存在多种规格,需前往添加课程规格修改");
	}

	/**
	 * Called by the presenter after a server delete, and directly for local images. After removing
	 * pos it restores a placeholder when the list is empty or ends in an image; for example, five
	 * images with no placeholder, minus one, leaves four images and gains a placeholder.
	 */
	@Override
	public void commodityDeleteSuccess(int listType, int pos) {
		if (listType == 1) {
			picAdapter.remove(pos);
			if (picItems.isEmpty() || !TextUtils.isEmpty(picItems.get(picItems.size() - 1).getPic())) {
				picAdapter.addData(new CommodityEdit("", 5));
			}
		} else {
			detailAdapter.remove(pos);
			if (detailItems.isEmpty() || !TextUtils.isEmpty(detailItems.get(detailItems.size() - 1).getPic())) {
				detailAdapter.addData(new CommodityEdit("", 10));
			}
		}
	}

	@Override
	public void commodityAddOrEditSuccess(String commonId) {
		if (commodityId != null) {
			// isSaved is set before finish so the finish override closes without the discard
			// dialog.
			isSaved = true;
			toast(R.string.toast_commodity_edit_success);
			setResult(RESULT_OK);
		} else {
			isSaved = true;
			toast(R.string.toast_commodity_add_success);
			// A new commodity goes straight on to the specification screen, with the common id
			// passed into this method.
			Intent intent = new Intent(this, CommoditySpecificationsAddActivity.class);
			intent.putExtra("commodity_common_id", commonId);
			startActivity(intent);
			setResult(RESULT_OK);
		}
		finish();

	}

	/**
	 * The activity may be recreated while the camera app is in front, so the capture paths are
	 * saved and read back in onRestoreInstanceState before the camera result is handled.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("captured_pic_path", capturedPicPath);
		outState.putString("captured_detail_pic_path", capturedDetailPicPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		capturedPicPath = savedInstanceState.getString("captured_pic_path");
		capturedDetailPicPath = savedInstanceState.getString("captured_detail_pic_path");
	}

	/**
	 * A result carrying data comes from the gallery and holds the selections; a result without
	 * data is taken as a camera shot and uses the capture path stored when the camera was started.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
					case 1:
						List<LocalMedia> images1 = PictureSelector.obtainMultipleResult(data);
						// This only reflects the latest pick; saveCommodity recomputes hasPicture
						// from the whole list.
						if (images1.size() >= 1) {
							hasPicture = true;
						} else {
							hasPicture = false;
						}
						for (LocalMedia media : images1) {
							String picPath;
							//判断图片是否经过压缩,压缩了使用压缩后的路径
							if (media.isCompressed()) {
								picPath = media.getCompressPath();
							} else {
								picPath = media.getPath();
							}
							// Inserting at item count minus one puts each image before the
							// placeholder: [a, b, placeholder] becomes [a, b, new, placeholder].
							picAdapter.addData(picAdapter.getItemCount() - 1, new CommodityEdit(picPath, 5));
						}
						// Six entries mean five images plus the placeholder at index 5, so the
						// placeholder is dropped. This removal goes around the adapter, which is
						// why a full refresh follows.
						if (picAdapter.getData().size() == 6) {
							picAdapter.getData().remove(5);
						}
						isModified = true;
						picAdapter.notifyDataSetChanged();
						break;
					case 2:
						List<LocalMedia> images2 = PictureSelector.obtainMultipleResult(data);
						for (LocalMedia media : images2) {
							String picPath;
							//判断图片是否经过压缩,压缩了使用压缩后的路径
							if (media.isCompressed()) {
								picPath = media.getCompressPath();
							} else {
								picPath = media.getPath();
							}
							detailAdapter.addData(detailAdapter.getItemCount() - 1, new CommodityEdit(picPath, 10));
						}
						// Eleven entries mean ten detail images plus the placeholder at index 10,
						// so the placeholder is dropped.
						if (detailAdapter.getData().size() == 11) {
							detailAdapter.getData().remove(10);
						}
						isModified = true;
						detailAdapter.notifyDataSetChanged();
						break;
					default:
						break;
				}
			} else {
				switch (requestCode) {
					case 1:
						hasPicture = true;
						// Inserted before the placeholder, with the same removal of the
						// placeholder once the grid is full.
						picAdapter.addData(picAdapter.getItemCount() - 1, new CommodityEdit(capturedPicPath, 5));
						if (picAdapter.getData().size() == 6) {
							picAdapter.getData().remove(5);
						}
						isModified = true;
						picAdapter.notifyDataSetChanged();
						break;
					case 2:
						detailAdapter.addData(detailAdapter.getItemCount() - 1, new CommodityEdit(capturedDetailPicPath, 10));
						if (detailAdapter.getData().size() == 11) {
							detailAdapter.getData().remove(10);
						}
						isModified = true;
						detailAdapter.notifyDataSetChanged();
						break;
					default:
						break;
				}
			}
		}
	}


	@OnClick({R.id.iv_back, R.id.rl_commodity_add_belong_classify, R.id.rl_commodity_add_shopkeeper_recommend,
			R.id.tv_commodity_add_add_specifications, R.id.tv_commodity_add_ground, R.id.tv_commodity_add_save, R.id.et_commodity_add_belong_classify})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				// Goes through the finish override, so unsaved edits trigger the confirmation
				// dialog.
				finish();
				break;
			case R.id.rl_commodity_add_belong_classify:
			case R.id.et_commodity_add_belong_classify:
				hideSoftDisk();
				if (classifyNames != null && classifyNames.size() > 0) {
					// The picker is built once from the category lists on first use and shown
					// again on later taps.
					if (belongClassifyPicker == null) {
						belongClassifyPicker = new OptionPicker(this, classifyNames);
						PickerUtils.setTextColor(belongClassifyPicker);
						belongClassifyPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
							@Override
							public void onOptionPicked(int index, String item) {
								mEtCommodityAddBelongClassify.setText(item);
								// The picker index is the same for both parallel lists, so it maps
								// the shown name to its id.
								classifyId = classifyIds.get(index);
								isModified = true;
							}
						});
						belongClassifyPicker.setTitleText(getString(R.string.commodity_add_classify_belong_select));
					}
					belongClassifyPicker.show();
				} else {
					toast("暂无所属分类,可前往课程管理->课程分类添加");
				}
				break;
			case R.id.rl_commodity_add_shopkeeper_recommend:
				// Tapping the row flips the switch and counts as a change.
				mSbCommodityAddShopkeeperRecommend.setChecked(!mSbCommodityAddShopkeeperRecommend.isChecked());
				isModified = true;
				break;
			case R.id.tv_commodity_add_add_specifications:
				// commonId is set only by the edit-detail load, and this button is shown only in
				// edit mode.
				Intent intent = new Intent(this, CommoditySpecificationsAddActivity.class);
				intent.putExtra("commodity_common_id", commonId);
				startActivity(intent);
				break;
			case R.id.tv_commodity_add_ground:
				// The two buttons differ only in the store_state value sent: "1" here and "0" for
				// save.
				saveCommodity("1");
				break;
			case R.id.tv_commodity_add_save:
				saveCommodity("0");
				break;
			default:
				break;
		}
	}

	/**
	 * Checks run in order (name, at least one main picture, price, stock, then the optional
	 * amounts), and the first failure shows a toast and returns without submitting.
	 */
	private void saveCommodity(String commodityState) {
		String commodityName = mEtCommodityAddName.getText().toString().trim();
		String commodityDetail = mEtCommodityAddDetail.getText().toString().trim();
		String priceString = mEtCommodityAddPrice.getText().toString().trim();
		String stockString = mEtCommodityAddStock.getText().toString().trim();
		String freightString = mEtCommodityAddFreight.getText().toString().trim();
		String commissionString = mEtCommodityAddCommission.getText().toString().trim();
		String maxCommissionString = mEtCommodityAddMaxCommission.getText().toString().trim();
		String belongClassifyString = mEtCommodityAddBelongClassify.getText().toString().trim();
		if (TextUtils.isEmpty(commodityName)) {
			toast(R.string.toast_commodity_add_name_empty);
			return;
		}
		// hasPicture is refreshed from the current main image list, and saving requires it.
		hasPicture = false;
		for (CommodityEdit edit : picItems) {
			if (!TextUtils.isEmpty(edit.getPic())) {
				hasPicture = true;
			}
		}
		if (!hasPicture) {
			toast(R.string.toast_commodity_add_commodity_pic_empty);
			return;
		}
		if (TextUtils.isEmpty(priceString)) {
			toast(R.string.toast_commodity_add_price_empty);
			return;
		}
		String goodPrice;
		try {
			// The price is sent in formatted form, so "12.50" is sent as "12.5".
			goodPrice = priceFormat.format(Double.parseDouble(priceString));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			toast(R.string.toast_commodity_add_price_format_error);
			return;
		}
		// Stock is only checked for being non-empty; it is sent as typed.
		if (TextUtils.isEmpty(stockString)) {
			toast(R.string.toast_commodity_add_stock_empty);
			return;
		}
		String goodsFreight;
		// Empty freight is sent as "0", while empty commissions below default to "0.00".
		if (TextUtils.isEmpty(freightString)) {
			goodsFreight = "0";
		} else {
			try {
				goodsFreight = priceFormat.format(Double.parseDouble(freightString));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				toast(R.string.toast_commodity_add_freight_format_error);
				return;
			}
		}
		String goodsCommissions;
		if (TextUtils.isEmpty(commissionString)) {
			goodsCommissions = "0.00";
		} else {
			try {
				goodsCommissions = priceFormat.format(Double.parseDouble(commissionString));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				toast(R.string.toast_commodity_add_commission_format_error);
				return;
			}
		}
		String goodsMaxCommissions;
		if (TextUtils.isEmpty(maxCommissionString)) {
			goodsMaxCommissions = "0.00";
		} else {
			try {
				goodsMaxCommissions = priceFormat.format(Double.parseDouble(maxCommissionString));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				toast(R.string.toast_commodity_add_commission_max_format_error);
				return;
			}
		}
		// Compares the formatted values, so the rounding above applies; a commission of 2 with a
		// maximum of 1 is rejected.
		if (Double.parseDouble(goodsMaxCommissions) < Double.parseDouble(goodsCommissions)) {
			toast("最多发放佣金不能小于分享佣金");
			return;
		}
		if (Double.parseDouble(goodsMaxCommissions) != 0 && Double.parseDouble(goodsCommissions) != 0) {
			// BigDecimal works on the formatted strings and avoids binary rounding: 0.9 with 0.3
			// leaves remainder 0 and passes, while 1 with 0.3 leaves 0.1 and is rejected. A zero
			// commission skips this check.
			if (new BigDecimal(goodsMaxCommissions).remainder(new BigDecimal(goodsCommissions)).compareTo(BigDecimal.ZERO) != 0) {
				toast("最多发放佣金必须是分享佣金的整倍数");
				return;
			}
		}
		String commendString;
		if (mSbCommodityAddShopkeeperRecommend.isChecked()) {
			commendString = "1";
		} else {
			commendString = "0";
		}
		// Each value goes twice: into the form body and into params, which only feeds the sign, so
		// the two must stay in step.
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		Map<String, String> params = new HashMap<>();
		params.put("token", token);
		params.put("g_name", commodityName);
		params.put("g_freight", goodsFreight);
		params.put("g_body", commodityDetail);
		if (!TextUtils.isEmpty(classifyId)) {
			params.put("goods_stcid", classifyId);
		}
		params.put("is_new", "1");
		params.put("goods_commend", commendString);
		params.put("store_state", commodityState);
		params.put("g_price", goodPrice);
		params.put("g_storage", stockString);
		params.put("goods_commissions", goodsCommissions);
		params.put("goods_max_commissions", goodsMaxCommissions);
		/**
		 * 添加或修改图片
		 */
		List<CommodityEdit> dataList = picAdapter.getData();
		List<String> itemNames = new ArrayList<>();
		// Only local files are uploaded; URLs that are already remote are skipped. Part names use
		// the index in the whole list, so [remote, /sd/a.jpg, placeholder] uploads a single part
		// named goods_picture1, and goods_picture is sent as "[goods_picture1]".
		for (int i = 0; i < dataList.size(); i++) {
			if (!dataList.get(i).getPic().contains("http") && !TextUtils.isEmpty(dataList.get(i).getPic())) {
				File file = new File(dataList.get(i).getPic());
				itemNames.add("goods_picture" + i);
				builder.addFormDataPart("goods_picture" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
			}
		}
		/**
		 * 添加或修改详情图片
		 */
		List<CommodityEdit> dataList1 = detailAdapter.getData();
		List<String> detailPartNames = new ArrayList<>();
		// The detail name list is sent only when the grid holds more than the placeholder;
		// goods_picture is always sent, as "[]" when no new main image exists.
		if (dataList1.size() > 1) {
			for (int i = 0; i < dataList1.size(); i++) {
				if (!dataList1.get(i).getPic().contains("http") && !TextUtils.isEmpty(dataList1.get(i).getPic())) {
					File file = new File(dataList1.get(i).getPic());
					detailPartNames.add("body_picture" + i);
					builder.addFormDataPart("body_picture" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
				}
			}
			builder.addFormDataPart("body_picture", detailPartNames.toString());
			params.put("body_picture", detailPartNames.toString());
		}
		builder.addFormDataPart("goods_picture", itemNames.toString());
		params.put("goods_picture", itemNames.toString());


		builder.addFormDataPart("token", token);
		builder.addFormDataPart("g_name", commodityName);
		builder.addFormDataPart("g_freight", goodsFreight);
		builder.addFormDataPart("g_body", commodityDetail);
		if (!TextUtils.isEmpty(classifyId)) {
			builder.addFormDataPart("goods_stcid", classifyId);
		}
		builder.addFormDataPart("is_new", "1");
		builder.addFormDataPart("goods_commend", commendString);
		builder.addFormDataPart("store_state", commodityState);
		builder.addFormDataPart("g_price", goodPrice);
		builder.addFormDataPart("g_storage", stockString);
		builder.addFormDataPart("goods_commissions", goodsCommissions);
		builder.addFormDataPart("goods_max_commissions", goodsMaxCommissions);
		String loadMessage;
		// In edit mode goods_commonid joins both the map and the body before the sign is computed,
		// so the sign covers it.
		if (!TextUtils.isEmpty(commodityId)) {
			loadMessage = getString(R.string.load_commodity_edit);
			params.put("goods_commonid", commodityId);
			builder.addFormDataPart("goods_commonid", commodityId);
		} else {
			loadMessage = getString(R.string.load_commodity_add);
		}
		// The sign must come after every params entry, since it is computed over the map as it
		// stands here.
		builder.addFormDataPart("sign", MD5Utils.getMD5Str(params));
		RequestBody requestBody = builder.build();
		// The body is built now; sending waits until the network check runs the callback.
		isNetWorkConnected(() -> submitCommodity(loadMessage, requestBody));
	}

	private void submitCommodity(String loadMessage, RequestBody requestBody) {
		mPresenter.commodityAddOrEdit(loadMessage, requestBody);
	}

	/**
	 * In either mode a saved screen closes at once, an unsaved screen with changes shows the
	 * mode's confirmation dialog, and an untouched screen closes. Confirming the dialog calls
	 * super.finish directly so it does not loop back into this check.
	 */
	@Override
	public void finish() {
		if (!TextUtils.isEmpty(commodityId)) {
			if (isSaved) {
				super.finish();
			} else if (isModified) {
				// The dialog and its confirm listener are set up once; later back presses show the
				// same instance again.
				if (editDialog == null) {
					editDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.toast_commodity_edit_dialog_title),
							getString(R.string.toast_commodity_edit_dialog_content));
					editDialog.show(getSupportFragmentManager(), "CommodityEditDialog");
					editDialog.setOnDialogConfirmListener(this::forceFinishEdit);
				} else {
					editDialog.show(getSupportFragmentManager(), "CommodityEditDialog");
				}
			} else {
				super.finish();
			}
		} else {
			if (isSaved) {
				super.finish();
			} else if (isModified) {
				if (addDialog == null) {
					addDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.toast_commodity_add_dialog_title),
							getString(R.string.toast_commodity_add_dialog_content));
					addDialog.show(getSupportFragmentManager(), "CommodityAddDialog");
					addDialog.setOnDialogConfirmListener(this::forceFinishAdd);
				} else {
					addDialog.show(getSupportFragmentManager(), "CommodityAddDialog");
				}
			} else {
				super.finish();
			}
		}
	}

	/**
	 * Calls super.finish so the closing skips the unsaved-change check in the override above.
	 */
	private void forceFinishEdit() {
		super.finish();
	}

	private void forceFinishAdd() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (editDialog != null) {
			// Dismissing with state loss allowed avoids failing when the activity has already
			// saved its state.
			editDialog.dismissAllowingStateLoss();
			editDialog = null;
		}
		if (addDialog != null) {
			addDialog.dismissAllowingStateLoss();
			addDialog = null;
		}
		PopupUtils.dismissPopupWindow();
		super.onDestroy();
	}

	@Override
	public void success(Object data) {

	}

	/**
	 * An inner class, so it reads and writes the activity's selection, edit-mode and change-flag
	 * fields. Each instance keeps the request code and list type of its grid.
	 */
	private class CommodityImageAdapter extends BaseItemDraggableAdapter {
		/**
		 * Passed to the gallery and camera as the request code so onActivityResult can tell which
		 * grid the result belongs to.
		 */
		private int requestCode;
		//列表种类（1：商品图片，2：商品详情图片）
		private int listType;

		public CommodityImageAdapter(@Nullable List<CommodityEdit> data) {
			super(R.layout.img_with_drag_layout, data);
		}


		public void setRequestCode(int requestCode) {
			this.requestCode = requestCode;
		}

		private void setListType(int listType) {
			this.listType = listType;
		}

		public int getRequestCode() {
			return requestCode;
		}

		/**
		 * The base adapter is used as a raw type, so each item arrives as Object and is cast here.
		 */
		@Override
		protected void convert(BaseViewHolder baseViewHolder, Object o) {
			CommodityEdit item = (CommodityEdit) o;

			bindItem(baseViewHolder, item);
		}


		/**
		 * An empty path marks the placeholder, which shows only the add tile; a real image shows
		 * the draggable picture and the delete button and hides the add tile. Click listeners are
		 * set on both views at every bind, but only the visible one can be tapped.
		 */
		protected void bindItem(BaseViewHolder helper, CommodityEdit item) {
			if (TextUtils.isEmpty(item.getPic())) {
				helper.setGone(R.id.iv_with_drag_enable, false);
				helper.setVisible(R.id.iv_with_drag_disable, true);
				helper.setGone(R.id.iv_with_drag_delete, false);
			} else {
				ImageView ivPic = helper.getView(R.id.iv_with_drag_enable);
				GlideUtils.load(CommodityAddActivity.this, item.getPic(), ivPic);
				helper.setVisible(R.id.iv_with_drag_enable, true);
				helper.setGone(R.id.iv_with_drag_disable, false);
				helper.setGone(R.id.iv_with_drag_delete, true);
			}
			helper.setOnClickListener(R.id.iv_with_drag_disable, v -> showPicSelectPopup(item, v));
			helper.setOnClickListener(R.id.iv_with_drag_delete, v -> onDeleteClicked(item, helper, v));
		}

		private void showPicSelectPopup(CommodityEdit item, View v) {
			hideSoftDisk();
			// The placeholder counts in the item count, hence the plus one: with [a, b,
			// placeholder] and cap 5 this gives 5 + 1 - 3 = 3 more images.
			maxPicSelectNum = item.getMax() + 1 - getItemCount();
			// Stored on the activity because the gallery and camera callbacks run after this
			// method returns.
			currentRequestCode = requestCode;
			PopupUtils.initPicSelectPopupWindow(CommodityAddActivity.this, R.layout.activity_commodity_add, new PopupUtils.PicSelectCallback() {
				@Override
				public void album() {
					PictureSelector.create(CommodityAddActivity.this)
							.openGallery(PictureMimeType.ofImage())
							.maxSelectNum(maxPicSelectNum)
							.previewEggs(true)
							.isCamera(false)
							.compress(true)
							.forResult(currentRequestCode);
				}

				@Override
				public void capture() {
					//通过RxPermission 申请拍照权限
					RxPermissions rxPermissions = new RxPermissions(CommodityAddActivity.this);
					rxPermissions
							.requestEach(Manifest.permission.CAMERA)
							.subscribe(this::onPermissionResult);
				}

				// The capture path is filed under the grid that asked for it so the camera result
				// can be added to that grid.
				private void onPermissionResult(Permission permission) throws Exception {
					if (permission.granted) {
						String picPath = PopupUtils.capturePic(CommodityAddActivity.this, currentRequestCode);
						if (currentRequestCode == 1) {
							capturedPicPath = picPath;
						} else if (currentRequestCode == 2) {
							capturedDetailPicPath = picPath;
						}
					} else {
						toast("授权相机权限才能拍照");
					}
				}
			});
		}

		/**
		 * In edit mode the delete waits for a confirmation dialog and a network check; in add mode
		 * the image is removed at once. isModified is set as soon as delete is tapped.
		 */
		private void onDeleteClicked(CommodityEdit item, BaseViewHolder helper, View v) {
			if (!TextUtils.isEmpty(commodityId)) {
				CommodityDeleteDialogFragment dialog = new CommodityDeleteDialogFragment();
				dialog.show(getSupportFragmentManager(), "CommodityDeleteDialog");
				dialog.setOnDialogConfirmListener(() -> {
					isNetWorkConnected(() -> deleteItem(item, helper));
				});
			} else {
				remove(helper.getAdapterPosition());
				// After a local delete from a full grid the last entry is an image, so a
				// placeholder with the deleted item's cap is appended.
				if (!TextUtils.isEmpty(((CommodityEdit) getData().get(getItemCount() - 1)).getPic())) {
					addData(getItemCount(), new CommodityEdit("", item.getMax()));
				}
			}
			isModified = true;
		}


		/**
		 * The position is read when the delete runs, so it reflects any drags made since the tap.
		 * Remote images are deleted on the server, which reports back through
		 * commodityDeleteSuccess; local ones go straight to that method.
		 */
		private void deleteItem(CommodityEdit item, BaseViewHolder helper) {
			//在线删除
			if (item.getPic().contains("http")) {
				mPresenter.commodityImgDelete(CommodityAddActivity.this.mToken, commodityId, listType, item.getPic(), helper.getAdapterPosition());
			} else {
				//本地删除
				commodityDeleteSuccess(listType, helper.getAdapterPosition());
			}
		}

	}
}
