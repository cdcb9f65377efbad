/*
 * Lets a seller edit a list of commodity specifications and submit them as one form, where each
 * row holds a name, price, stock and optional picture. Row values live in four parallel lists
 * (specNames, specPrices, specStocks, pendingList) indexed by adapter position. SpecAdapter reads
 * these lists when binding a row, and its TextWatchers write edits back. initData asks the
 * presenter for the existing specs, which arrive in specListSuccess. The save click validates
 * every row, joins each list with "||" and passes a signed multipart body to the presenter, whose
 * success callback closes the screen; the overridden finish asks for confirmation unless the
 * result was saved.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommoditySpec;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.CommoditySpecificationsAddPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommoditySpecificationsAddView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import okhttp3.MultipartBody;

public class CommoditySpecificationsAddActivity extends BaseActivity<CommoditySpecificationsAddPresenter> implements CommoditySpecificationsAddView {

    /**
     * 编辑规格弹框
     */
    private ShopDecorationDeleteDialogFragment specEditDialog;
    /**
     * 添加规格弹框
     */
    private ShopDecorationDeleteDialogFragment specDialog;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_commodity_specifications_add)
    RecyclerView mRvCommoditySpecificationsAdd;
    private SpecAdapter specAdapter;
    /**
     * Backing list handed to SpecAdapter; the row count comes from specStocks through
     * getItemCount, not from this list.
     */
    List<CommoditySpec> specs = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private LinearSmoothScroller smoothScroller;
    /**
     * Read from the launching intent and sent both when loading the spec list and as
     * goods_commonid when saving.
     */
    private String commodityCommonId;
    /**
     * Set by any text change or picture pick in a row; while true, finish shows the discard-edits
     * dialog instead of closing.
     */
    private boolean edited = false;
    private List<String> specNames = new ArrayList<>();
    private List<String> specStocks = new ArrayList<>();
    private List<String> specPrices = new ArrayList<>();
    // The picture picked for each row ("" for none), parallel to the three lists above.
    private List<String> pendingList = new ArrayList<>();
    /**
     * True once the specs were submitted or there was nothing to publish; with edited false it
     * lets finish call super.finish directly.
     */
    private boolean saved;
    private DecimalFormat priceFormat;
    /**
     * Row whose picture was tapped, recorded before the picker opens and read in onActivityResult
     * to store the chosen path.
     */
    private int picRowPosition;

    @Override
    protected CommoditySpecificationsAddPresenter createPresenter() {
        return new CommoditySpecificationsAddPresenter(this);
    }

    @Override
    protected void initData() {
        // At most two decimals and a dot separator whatever the device locale, so "3.456" becomes
        // "3.46" and "10.0" becomes "10".
        priceFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // The adapter must exist before the request, because specListSuccess adds rows to it.
        setupRecyclerView(specs);
        commodityCommonId = getIntent().getStringExtra("commodity_common_id");
        isNetWorkConnected(this::requestSpecList);
    }

    private void requestSpecList() {
        mPresenter.commoditySpecList(token, commodityCommonId);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.commodity_specifications_add_title);
    }

    /**
     * Builds the adapter on the given list, spaces items 10dp apart and prepares a scroller used
     * when a new row is added.
     */
    private void setupRecyclerView(List<CommoditySpec> specs) {
        mRvCommoditySpecificationsAdd.setNestedScrollingEnabled(false);
        specAdapter = new SpecAdapter(specs);
        // 动画
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        layoutManager = new LinearLayoutManager(this);
        RecyclerViewUtils.init(mRvCommoditySpecificationsAdd, specAdapter, layoutManager, new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
        mRvCommoditySpecificationsAdd.setItemAnimator(animator);
        // Snapping to start scrolls the target row to the top of the list rather than just into
        // view.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
    }

    @Override
    public void success(Object obj) {
        toast(R.string.toast_commodity_specifications_add_success);
        setResult(RESULT_OK);
        // 防止编辑弹框提示
        edited = false;
        // Together with edited being false, this makes the overridden finish go straight to
        // super.finish without any dialog.
        saved = true;
        finish();
    }

    @Override
    public void specListSuccess(List<CommoditySpec> specs) {
        if (specs != null && specs.size() > 0) {
            for (CommoditySpec spec : specs) {
                specNames.add(spec.getGoods_jingle());
                specStocks.add(spec.getGoods_storage());
                specPrices.add(spec.getGoods_price());
                pendingList.add("");
                specAdapter.addData(new CommoditySpec());
            }
        }
        specAdapter.notifyDataSetChanged();
        specAdapter.notifyItemInserted(specStocks.size());
    }

    /**
     * Opens the gallery for exactly one image with cropping and compression enabled; the result
     * comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(false)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(false)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格准线 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时是否增强左右滑动图片体验（图片滑动一半即可看到上一张是否选中）true or false
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .synOrAsy(true)//是否异步
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Single selection with a minimum of one, so index 0 is the picked image.
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = localMedias.get(0);
                    String path;
                    // The cropped file is preferred, then the compressed one, then the original
                    // path.
                    if (media.isCut()) {
                        path = media.getCutPath();
                    } else if (media.isCompressed()) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }
                    // The picked picture is kept for the row whose picture was tapped.
                    pendingList.set(picRowPosition, path);
                    // A new picture counts as an unsaved change for the exit dialog.
                    edited = true;
                    specAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_commodity_specifications_add, R.id.tv_commodity_specifications_add_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes through the overridden finish, so unsaved or edited state still triggers a
                // confirmation dialog.
                finish();
                break;
            case R.id.tv_commodity_specifications_add:
                if (specAdapter != null) {
                    // A new row appends an empty string to every parallel list, so its index
                    // matches its adapter position in all four.
                    specNames.add(specNames.size(), "");
                    specPrices.add(specPrices.size(), "");
                    specStocks.add(specStocks.size(), "");
                    pendingList.add("");
                    specAdapter.addData(new CommoditySpec());
                    specAdapter.notifyDataSetChanged();
                    specAdapter.notifyItemInserted(specStocks.size());
                    if (smoothScroller != null) {
                        // The target is the new list size, which sits at the end of the list.
                        smoothScroller.setTargetPosition(specStocks.size());
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                }
                break;
            case R.id.tv_commodity_specifications_add_save:
                // 添加规格
                if (specNames.isEmpty()) {
                    // 如果为空，直接发布
                    toast("发布成功~");
                    // With no rows there is nothing to send, so saved is set and the overridden
                    // finish closes without a dialog.
                    saved = true;
                    finish();
                    return;
                }
                // Rejects saving when the first row's name, price and stock are all blank.
                if (TextUtils.isEmpty(specNames.get(0)) && TextUtils.isEmpty(specPrices.get(0)) && TextUtils.isEmpty(specStocks.get(0))) {
                    toast(R.string.toast_commodity_specifications_add_first);
                    return;
                }

                // Names are joined in row order with "||", for example "Red" and "Blue" give
                // "Red||Blue"; any empty name stops the save with a toast.
                StringBuilder specBuilder = new StringBuilder();
                for (String s : specNames) {
                    if (TextUtils.isEmpty(s)) {
                        toast(R.string.toast_commodity_specifications_add_spec_error);
                        return;
                    }
                    specBuilder.append(s);
                    specBuilder.append("||");
                }
                // There is at least one row here and each row appends "||", so cutting the last
                // two characters removes exactly the trailing separator.
                String specStr = specBuilder.substring(0, specBuilder.length() - 2);

                StringBuilder priceBuilder = new StringBuilder();
                // Each price must parse as a double and is rewritten through priceFormat before
                // joining; a blank or unparsable price stops the save.
                for (String s : specPrices) {
                    if (TextUtils.isEmpty(s)) {
                        toast(R.string.toast_commodity_specifications_add_price_error);
                        return;
                    }
                    String format;
                    try {
                        double d = Double.parseDouble(s);
                        format = priceFormat.format(d);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        toast(R.string.toast_commodity_specifications_add_price_format_error);
                        return;
                    }
                    priceBuilder.append(format);
                    priceBuilder.append("||");
                }
                String priceStr = priceBuilder.substring(0, priceBuilder.length() - 2);

                StringBuilder stockBuilder = new StringBuilder();
                // Stocks are joined like names; a blank stock or the exact text "0" stops the save
                // with its own toast.
                for (String s : specStocks) {
                    if (TextUtils.isEmpty(s)) {
                        toast(R.string.toast_commodity_specifications_add_stock_error);
                        return;
                    }
                    if (TextUtils.equals("0", s)) {
                        toast(R.string.toast_commodity_specifications_add_stock_zero_error);
                        return;
                    }
                    stockBuilder.append(s);
                    stockBuilder.append("||");
                }
                String stockStr = stockBuilder.substring(0, stockBuilder.length() - 2);

                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                // Holds the same five fields as the form parts and is used only to compute the
                // sign below.
                Map map = new HashMap<>();
                map.put("token", token);
                map.put("spec_name_str", specStr);
                map.put("spec_price_str", priceStr);
                map.put("spec_stock_str", stockStr);
                map.put("goods_commonid", commodityCommonId);

                builder.addFormDataPart("token", token);
                builder.addFormDataPart("spec_name_str", specStr);
                builder.addFormDataPart("spec_price_str", priceStr);
                builder.addFormDataPart("spec_stock_str", stockStr);
                builder.addFormDataPart("goods_commonid", commodityCommonId);

                // The signature from MD5Utils over the map is sent as an extra form part named
                // sign.
                builder.addFormDataPart("sign", MD5Utils.getMD5Str(map));
                // The builder is captured and only built when the network check runs the
                // submission.
                isNetWorkConnected(() -> submitSpecifications(builder));
                break;
        }
    }

    private void submitSpecifications(MultipartBody.Builder builder) {
        // On success the presenter calls success, which sets the result and closes the screen.
        mPresenter.addCommoditySpecifications(builder.build());
    }

    /**
     * Chooses between three exits: if edited, the discard-edits dialog; if neither edited nor
     * saved, the leave-specifications dialog; otherwise a real close. Each dialog is created once
     * with its confirm listener and shown again later under the same tag.
     */
    @Override
    public void finish() {
        if (edited) {
            if (specEditDialog == null) {
                specEditDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.commodity_specifications_add_dialog_title), getString(R.string.commodity_specifications_add_dialog_content));
                specEditDialog.show(getSupportFragmentManager(), "SpecificationsEditDialog");
                specEditDialog.setOnDialogConfirmListener(this::confirmEditExit);
            } else {
                specEditDialog.show(getSupportFragmentManager(), "SpecificationsEditDialog");
            }
        } else {
            if (!saved) {
                if (specDialog == null) {
                    specDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.commodity_specifications_dialog_title), getString(R.string.commodity_specifications_dialog_content));
                    specDialog.show(getSupportFragmentManager(), "SpecificationsDialog");
                    specDialog.setOnDialogConfirmListener(this::confirmExit);
                } else {
                    specDialog.show(getSupportFragmentManager(), "SpecificationsDialog");
                }
            } else {
                super.finish();
            }
        }
    }

    /**
     * 确认放弃编辑并退出
     */
    private void confirmEditExit() {
        // Calls super.finish so the overridden finish, which would show the dialog again, is
        // skipped.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 确认退出商品规格
     */
    private void confirmExit() {
        // Also reports RESULT_OK to the caller, the same as confirmEditExit, even though nothing
        // was submitted.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss can throw once the
        // activity's state is saved; the fields are cleared so finish would build new dialogs.
        if (specEditDialog != null) {
            specEditDialog.dismissAllowingStateLoss();
            specEditDialog = null;
        }
        if (specDialog != null) {
            specDialog.dismissAllowingStateLoss();
            specDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Binding reads only the activity's parallel lists by adapter position; the CommoditySpec item
     * is used only to find the entry to delete.
     */
    private class SpecAdapter extends BaseQuickAdapter<CommoditySpec, BaseViewHolder> {

        public SpecAdapter(@Nullable List<CommoditySpec> data) {
            super(R.layout.commodity_specifications_add_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommoditySpec item) {
            // The first row has no delete icon, so at least one row stays once any exist.
            if (helper.getAdapterPosition() == 0) {
                helper.setVisible(R.id.iv_commodity_add_specifications_item_delete, false);
            } else {
                helper.setVisible(R.id.iv_commodity_add_specifications_item_delete, true);
            }

            EditText etSpec = helper.getView(R.id.et_commodity_add_specifications_item_spec);
            EditText etPrice = helper.getView(R.id.et_commodity_add_specifications_item_price);
            EditText etStock = helper.getView(R.id.et_commodity_add_specifications_item_stock);
            ImageView ivPic = helper.getView(R.id.iv_commodity_add_specifications_item_pic);
            int adapterPosition = helper.getAdapterPosition();
            // Each EditText keeps its current watcher in its tag. Removing it before setText keeps
            // a recycled view from writing into another row's slot and keeps rebinding from
            // setting edited.
            if (etSpec.getTag() instanceof TextWatcher) {
                etSpec.removeTextChangedListener((TextWatcher) etSpec.getTag());
            }
            if (etStock.getTag() instanceof TextWatcher) {
                etStock.removeTextChangedListener((TextWatcher) etStock.getTag());
            }
            if (etPrice.getTag() instanceof TextWatcher) {
                etPrice.removeTextChangedListener((TextWatcher) etPrice.getTag());
            }
            // Fields are refilled from the lists on every bind, so recycled views show their own
            // row's values.
            etSpec.setText(specNames.get(adapterPosition));
            etStock.setText(specStocks.get(adapterPosition));
            etPrice.setText(specPrices.get(adapterPosition));
            // An empty path shows the add icon; otherwise Glide loads the picked file.
            if (TextUtils.isEmpty(pendingList.get(adapterPosition))) {
                ivPic.setImageResource(R.mipmap.ic_add);
            } else {
                GlideUtils.load(mContext, pendingList.get(adapterPosition), ivPic);
            }
            ivPic.setOnClickListener(v -> {
                // The position is read at click time rather than at bind time, because rows shift
                // after a deletion.
                picRowPosition = helper.getAdapterPosition();
                openPictureSelector();
            });

            helper.setOnClickListener(R.id.iv_commodity_add_specifications_item_delete, v ->
                    removeItem(item, helper, v));
            TextWatcher textWatcherSpec = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the text at the row's current adapter position and marks the screen
                    // as edited.
                    specNames.set(helper.getAdapterPosition(), s.toString());
                    edited = true;
                }
            };
            etSpec.addTextChangedListener(textWatcherSpec);
            // Tagged so the next bind of this view can detach this watcher.
            etSpec.setTag(textWatcherSpec);

            TextWatcher textWatcherPrice = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    specPrices.set(helper.getAdapterPosition(), s.toString());
                    edited = true;
                }
            };
            etPrice.addTextChangedListener(textWatcherPrice);
            etPrice.setTag(textWatcherPrice);

            TextWatcher textWatcherStock = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    specStocks.set(helper.getAdapterPosition(), s.toString());
                    edited = true;
                }
            };
            etStock.addTextChangedListener(textWatcherStock);
            etStock.setTag(textWatcherStock);
        }

        /**
         * Removes the item from the adapter data and the entry at the holder's position from all
         * four parallel lists, then refreshes the list.
         */
        private void removeItem(CommoditySpec item, BaseViewHolder helper, View v) {
            this.getData().remove(item);
            int adapterPosition = helper.getAdapterPosition();
            specNames.remove(adapterPosition);
            specStocks.remove(adapterPosition);
            specPrices.remove(adapterPosition);
            pendingList.remove(adapterPosition);
            notifyDataSetChanged();
            notifyItemRemoved(adapterPosition);
        }

        @Override
        public int getItemCount() {
            // The row count follows specStocks, which every add and remove path keeps the same
            // length as the other three lists.
            return specStocks == null ? 0 : specStocks.size();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_specifications_add;
    }

}
