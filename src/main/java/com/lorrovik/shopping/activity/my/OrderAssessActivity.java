/*
 * Runs the screen where a user reviews the goods of one order: each goods item gets a text
 * comment, up to four photos and an anonymous flag, and the results are sent as one multipart
 * form. The list of goods arrives in the launching Intent and is shown by the inner adapter.
 * Tapping a photo slot records the item position in selectedPosition and the slot number in
 * imageIndex, then opens a gallery-or-camera popup. onActivityResult uses those two fields to
 * write the chosen path back into that item. The commit button walks every item to build the form
 * and a signature, then posts it.
 */
package com.lorrovik.shopping.activity.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.fragment.my.Order;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.FileUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.HttpUtils;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.PopupUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 订单中商品评价的Activity
 */
public class OrderAssessActivity extends BaseActivity {
    /**
     * Holds the goods list edited in place by the item views and read back by onActivityResult and
     * the commit handler.
     */
    private OrderAssessAdapter adapter;
    /**
     * 用户选中的Item的位置
     */
    private int selectedPosition;
    /**
     * 用于标识用户调用Item中的哪个ImageView
     */
    private int imageIndex;
    /**
     * Output path of a camera shot for slot 0. It is kept until onActivityResult compresses it,
     * because a camera result is handled with no data Intent.
     */
    private String capturePath1;
    private String capturePath2;
    private String capturePath3;
    private String capturePath4;

    @BindView(R.id.rv_order_assess)
    RecyclerView mRvOrderAssess;
    @BindView(R.id.tv_title)
    TextView mTvTitle;


    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter; all work is done in the activity itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_assess;
    }

    @Override
    protected void initData() {
        // The adapter accepts a null list, so a missing extra leaves an empty list rather than
        // failing here.
        ArrayList<Order.ListDataBean.ExtendOrderGoodsBean> orderAssessCommodityList =
                getIntent().getParcelableArrayListExtra("order_assess_commodity_list");
        initRecyclerView(orderAssessCommodityList);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.order_assess_title);
    }

    private void initRecyclerView(List<Order.ListDataBean.ExtendOrderGoodsBean> orderAssessCommodityList) {
        adapter = new OrderAssessAdapter(orderAssessCommodityList);
        RecyclerViewUtils.init(mRvOrderAssess, adapter, new LinearLayoutManager(this),
                new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
    }

    /**
     * 显示选择图片的方式的Popup
     */
    private void showPicSelectPopup() {
        hideSoftDisk();
        // The popup gives two routes, album() and capture(). Both end in onActivityResult with
        // request code imageIndex.
        PopupUtils.initPicSelectPopupWindow(this, R.layout.activity_order_assess, new PopupUtils.PicSelectCallback() {
            @Override
            public void album() {
                // Opens the gallery for exactly one image, cropped and then compressed. Files
                // under 50 KB skip compression, and forResult(imageIndex) ties the result to the
                // tapped slot.
                PictureSelector.create(OrderAssessActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(false)// 是否可预览视频
                        .isCamera(false)// 是否显示拍照按钮
                        .imageFormat(".JPEG")// 拍照保存图片格式后缀
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// glide 加载图片大小
                        .enableCrop(true)// 是否裁剪
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .compress(true)// 是否压缩
                        .cropCompressQuality(90)// 裁剪后保存图片的质量
                        .minimumCompressSize(50)// 小于50kb的图片不压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .forResult(imageIndex);//结果回调onActivityResult code
            }

            @Override
            public void capture() {
                // The camera is opened only after the CAMERA permission is checked; requestEach
                // reports the result to handleCameraPermission.
                new RxPermissions(OrderAssessActivity.this)
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe(this::handleCameraPermission);
            }

            // Stores the path returned by capturePic in the field for the current slot, since the
            // camera result carries no path of its own. If permission is denied, only a toast is
            // shown and no path is stored.
            private void handleCameraPermission(Permission permission) throws Exception {
                if (permission.granted) {
                    String path = PopupUtils.capturePic(OrderAssessActivity.this, imageIndex);
                    if (imageIndex == 0) {
                        capturePath1 = path;
                    } else if (imageIndex == 1) {
                        capturePath2 = path;
                    } else if (imageIndex == 2) {
                        capturePath3 = path;
                    } else if (imageIndex == 3) {
                        capturePath4 = path;
                    }
                } else {
                    toast("授权相机权限才能拍照");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any popup still open so it does not outlive this activity.
        PopupUtils.dismissPopupWindow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selected item and the pending camera paths are saved because the activity may be
        // recreated while the camera or gallery is in front. Without them, onActivityResult would
        // read null paths or the wrong item.
        outState.putInt("selected_position", selectedPosition);
        outState.putString("capture_path1", capturePath1);
        outState.putString("capture_path2", capturePath2);
        outState.putString("capture_path3", capturePath3);
        outState.putString("capture_path4", capturePath4);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedPosition = savedInstanceState.getInt("selected_position");
        capturePath1 = savedInstanceState.getString("capture_path1");
        capturePath2 = savedInstanceState.getString("capture_path2");
        capturePath3 = savedInstanceState.getString("capture_path3");
        capturePath4 = savedInstanceState.getString("capture_path4");
    }

    /**
     * 获取用户选择的图片地址
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        图片数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, so the slot keeps its previous image.
        if (resultCode == RESULT_OK) {//返回码必须为RESULT_OK
            //获取用户选中的Item
            Order.ListDataBean.ExtendOrderGoodsBean bean =
                    adapter.getData().get(selectedPosition);
            // A data Intent means a gallery pick. A null Intent is treated as a camera result
            // whose file is already at capturePathN.
            if (data != null) {//用户选中图片
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = selectList.get(0);
                switch (requestCode) {
                    case 0:
                        // Picks the best available file: the compressed copy first, then the
                        // cropped copy, then the original. For example, a cropped image that was
                        // not compressed stores getCutPath().
                        bean.setImg1Path(localMedia.isCompressed() ?
                                localMedia.getCompressPath() :
                                localMedia.isCut() ?
                                        localMedia.getCutPath() :
                                        localMedia.getPath());
                        break;
                    case 1:
                        bean.setImg2Path(localMedia.isCompressed() ?
                                localMedia.getCompressPath() :
                                localMedia.isCut() ?
                                        localMedia.getCutPath() :
                                        localMedia.getPath());
                        break;
                    case 2:
                        bean.setImg3Path(localMedia.isCompressed() ?
                                localMedia.getCompressPath() :
                                localMedia.isCut() ?
                                        localMedia.getCutPath() :
                                        localMedia.getPath());
                        break;
                    case 3:
                        bean.setImg4Path(localMedia.isCompressed() ?
                                localMedia.getCompressPath() :
                                localMedia.isCut() ?
                                        localMedia.getCutPath() :
                                        localMedia.getPath());
                        break;
                    default:
                        break;
                }
                // Rebinds all rows so the new thumbnail and its delete icon appear.
                adapter.notifyDataSetChanged();
            } else {//用户选择拍照
                switch (requestCode) {
                    case 0:
                        // Compresses the saved camera shot. On success the item gets the
                        // compressed file's path; on error it falls back to the raw capture path,
                        // so the photo is still attached either way.
                        FileUtils.LuBanHandle(this, capturePath1, new FileUtils.LuBanCallback() {
                            @Override
                            public void success(String path) {
                                bean.setImg1Path(path);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void error() {
                                bean.setImg1Path(capturePath1);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case 1:
                        FileUtils.LuBanHandle(this, capturePath2, new FileUtils.LuBanCallback() {
                            @Override
                            public void success(String path) {
                                bean.setImg2Path(path);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void error() {
                                bean.setImg2Path(capturePath2);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case 2:
                        FileUtils.LuBanHandle(this, capturePath3, new FileUtils.LuBanCallback() {
                            @Override
                            public void success(String path) {
                                bean.setImg3Path(path);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void error() {
                                bean.setImg3Path(capturePath3);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case 3:
                        FileUtils.LuBanHandle(this, capturePath4, new FileUtils.LuBanCallback() {
                            @Override
                            public void success(String path) {
                                bean.setImg4Path(path);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void error() {
                                bean.setImg4Path(capturePath4);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_order_assess_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_order_assess_commit:
                // Every item's comments and photos go into a single request; only order_id is
                // taken from the selected item.
                List<Order.ListDataBean.ExtendOrderGoodsBean> list = adapter.getData();
                Order.ListDataBean.ExtendOrderGoodsBean bean = list.get(selectedPosition);

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // Collects the same text fields that are added to the form, but no files. This map
                // is what the MD5 signature is computed from, so a text field added to the form
                // without adding it here gives a different signature.
                Map<String, String> map = new HashMap<>();

                map.put("token", mToken);
                map.put("order_id", bean.getOrder_id());

                // Concatenates all item comments only to check that at least one of them is
                // non-empty.
                StringBuilder contentBuilder = new StringBuilder();
                for (Order.ListDataBean.ExtendOrderGoodsBean model : list) {
                    String content = model.getContent();
                    contentBuilder.append(content == null ? "" : content);

                    boolean anonymous = model.isAnonymous();
                    String anonymousStr = anonymous ? "1" : "0";

                    List<String> images = new ArrayList<>();

                    // Each non-empty slot is added as a file part named goods_id plus _pictureN.
                    // For goods_id 12 with slots 1 and 3 filled, the parts are 12_picture1 and
                    // 12_picture3.
                    if (!TextUtils.isEmpty(model.getImg1Path())) {
                        File file = new File(model.getImg1Path());
                        String key = model.getGoods_id() + "_picture1";
                        images.add(key);
                        builder.addFormDataPart(key, file.getName(),
                                RequestBody.create(MediaType.parse("image/*"), file));
                    }

                    if (!TextUtils.isEmpty(model.getImg2Path())) {
                        File file = new File(model.getImg2Path());
                        String key = model.getGoods_id() + "_picture2";
                        images.add(key);
                        builder.addFormDataPart(key, file.getName(),
                                RequestBody.create(MediaType.parse("image/*"), file));
                    }

                    if (!TextUtils.isEmpty(model.getImg3Path())) {
                        File file = new File(model.getImg3Path());
                        String key = model.getGoods_id() + "_picture3";
                        images.add(key);
                        builder.addFormDataPart(key, file.getName(),
                                RequestBody.create(MediaType.parse("image/*"), file));
                    }

                    if (!TextUtils.isEmpty(model.getImg4Path())) {
                        File file = new File(model.getImg4Path());
                        String key = model.getGoods_id() + "_picture4";
                        images.add(key);
                        builder.addFormDataPart(key, file.getName(),
                                RequestBody.create(MediaType.parse("image/*"), file));
                    }

                    // The list of part names goes in as its toString form, for example
                    // "[12_picture1, 12_picture3]". Items with no photos send no _picture field at
                    // all.
                    if (images.size() > 0) {
                        map.put(model.getGoods_id() + "_picture", images.toString());
                        builder.addFormDataPart(model.getGoods_id() + "_picture", images.toString());
                    }

                    // The anonymous flag is sent for every item as "1" or "0"; the comment field
                    // only when its text is non-empty.
                    map.put(model.getGoods_id() + "_anony", anonymousStr);
                    if(!TextUtils.isEmpty(content)) {
                        map.put(model.getGoods_id() + "_comment", content);
                        builder.addFormDataPart(model.getGoods_id() + "_comment", content);
                    }
                    builder.addFormDataPart(model.getGoods_id() + "_anony", anonymousStr);
                }

                String content = contentBuilder.toString();
                // Stops the submit when every item's comment is null or empty; the partly built
                // form is discarded.
                if(content.length() == 0) {
                    toast(R.string.toast_order_assess_must_more_than_one);
                    return;
                }

                builder.addFormDataPart("token", mToken);
                builder.addFormDataPart("order_id", bean.getOrder_id());
                // The signature is computed last, once the map holds every text field.
                builder.addFormDataPart("sign", MD5Utils.getMD5Str(map));

                String url = APIRetrofit.url("https://m.shop.example/index.php/Api/MemberIndex/evaluate_add");

                RequestBody requestBody = builder.build();
                // The upload is started only through isNetWorkConnected.
                isNetWorkConnected(() ->
                        uploadEvaluation(url, requestBody));

                break;
        }
    }

    /**
     * 上传订单评价
     *
     * @param url         接口
     * @param requestBody 请求体
     */
    private void uploadEvaluation(String url, RequestBody requestBody) {
        HttpUtils.post(this, url, requestBody, getString(R.string.load_order_assess_success),
                new HttpUtils.HttpCallback<String>() {
                    @Override
                    public void fail() {
                        toast(R.string.toast_order_assess_fail);
                    }

                    @Override
                    public void success(String result) {
                        // An empty result counts as success: the screen returns RESULT_OK to its
                        // caller and closes. Any non-empty result is shown to the user as a
                        // message and the screen stays open.
                        if(TextUtils.isEmpty(result)) {
                            toast(R.string.toast_order_assess_success);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toast(result);
                        }
                    }
                });
    }

    /**
     * Binds each goods item to a row and sends photo, delete and anonymous taps back to the
     * activity's shared state.
     */
    private class OrderAssessAdapter extends BaseQuickAdapter<Order.ListDataBean.ExtendOrderGoodsBean, BaseViewHolder> {
        /**
         * 用于标识用户点击的是哪个Item
         */
        private int clickedPosition;

        public OrderAssessAdapter(@Nullable List<Order.ListDataBean.ExtendOrderGoodsBean> data) {
            super(R.layout.order_assess_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Order.ListDataBean.ExtendOrderGoodsBean item) {
            bindItem(helper, item);
        }

        /**
         * Rebuilds the whole row from the item on every bind, so the item's fields, not the views,
         * are what the rest of the code relies on.
         */
        protected void bindItem(BaseViewHolder helper, Order.ListDataBean.ExtendOrderGoodsBean item) {
            ImageView ivPic = helper.getView(R.id.iv_order_assess_item_commodity_img);
            GlideUtils.load(mContext, item.getGoods_image_url(), ivPic);

            helper.setText(R.id.tv_order_assess_item_commodity_name, item.getGoods_name());

            ImageView ivImg1 = helper.getView(R.id.iv_order_assess_item_img1);
            ImageView ivImg2 = helper.getView(R.id.iv_order_assess_item_img2);
            ImageView ivImg3 = helper.getView(R.id.iv_order_assess_item_img3);
            ImageView ivImg4 = helper.getView(R.id.iv_order_assess_item_img4);

            String img1 = item.getImg1Path();
            // A filled slot shows the file and its delete icon. An empty slot shows the
            // placeholder and hides the delete icon, so only filled slots can be deleted.
            if (!TextUtils.isEmpty(img1)) {
                GlideUtils.load(mContext, img1, ivImg1);
                helper.setVisible(R.id.iv_order_assess_item_delete1, true);
            } else {
                helper.setImageResource(R.id.iv_order_assess_item_img1, R.mipmap.order_assess_img);
                helper.setVisible(R.id.iv_order_assess_item_delete1, false);
            }

            String img2 = item.getImg2Path();
            if (!TextUtils.isEmpty(img2)) {
                GlideUtils.load(mContext, img2, ivImg2);
                helper.setVisible(R.id.iv_order_assess_item_delete2, true);
            } else {
                helper.setImageResource(R.id.iv_order_assess_item_img2, R.mipmap.order_assess_img);
                helper.setVisible(R.id.iv_order_assess_item_delete2, false);
            }

            String img3 = item.getImg3Path();
            if (!TextUtils.isEmpty(img3)) {
                GlideUtils.load(mContext, img3, ivImg3);
                helper.setVisible(R.id.iv_order_assess_item_delete3, true);
            } else {
                helper.setImageResource(R.id.iv_order_assess_item_img3, R.mipmap.order_assess_img);
                helper.setVisible(R.id.iv_order_assess_item_delete3, false);
            }

            String img4 = item.getImg4Path();
            if (!TextUtils.isEmpty(img4)) {
                GlideUtils.load(mContext, img4, ivImg4);
                helper.setVisible(R.id.iv_order_assess_item_delete4, true);
            } else {
                helper.setImageResource(R.id.iv_order_assess_item_img4, R.mipmap.order_assess_img);
                helper.setVisible(R.id.iv_order_assess_item_delete4, false);
            }

            // The anonymous checkbox image reflects item.isAnonymous(), which toggleAnonymous
            // flips.
            if (item.isAnonymous()) {
                helper.setImageResource(R.id.iv_order_assess_item_anonymous, R.mipmap.shopping_cart_select_all);
            } else {
                helper.setImageResource(R.id.iv_order_assess_item_anonymous, R.mipmap.shopping_cart_un_select);
            }

            EditText etContent = helper.getView(R.id.et_order_assess_item_content);
            // Rows are recycled, so the watcher from the previous bind is fetched from the view
            // tag and removed. It is removed before setText so that the old watcher does not copy
            // this item's text into the item bound earlier.
            Object oldWatcher = etContent.getTag(R.id.et_order_assess_item_content);
            if (oldWatcher instanceof TextWatcher) {
                etContent.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            etContent.setText(item.getContent());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke is written into the item, and the commit handler reads it
                    // from there.
                    item.setContent(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            etContent.addTextChangedListener(watcher);
            // Storing the watcher on the view lets the next bind of this recycled row find and
            // remove it.
            etContent.setTag(R.id.et_order_assess_item_content, watcher);

            // Listeners are attached again on each bind so they point at this row's holder and
            // item.
            ivImg1.setOnClickListener(v1 -> pickImg1(helper, v1));
            ivImg2.setOnClickListener(v1 -> pickImg2(helper, v1));
            ivImg3.setOnClickListener(v1 -> pickImg3(helper, v1));
            ivImg4.setOnClickListener(v1 -> pickImg4(helper, v1));
            helper.getView(R.id.iv_order_assess_item_delete1).setOnClickListener(v1 ->
                    deleteImg1(item, v1));
            helper.getView(R.id.iv_order_assess_item_delete2).setOnClickListener(v1 ->
                    deleteImg2(item, v1));
            helper.getView(R.id.iv_order_assess_item_delete3).setOnClickListener(v1 ->
                    deleteImg3(item, v1));
            helper.getView(R.id.iv_order_assess_item_delete4).setOnClickListener(v1 ->
                    deleteImg4(item, v1));
            helper.setOnClickListener(R.id.ll_order_assess_item_anonymous, v1 ->
                    toggleAnonymous(item, v1));
        }

        /**
         * 选择图片1
         *
         * @param helper Item的ViewHolder
         * @param v      触发事件的View
         */
        private void pickImg1(BaseViewHolder helper, View v) {
            // getAdapterPosition gives the row's current position, which onActivityResult uses to
            // find the item again.
            clickedPosition = helper.getAdapterPosition();
            selectedPosition = clickedPosition;
            imageIndex = 0;
            showPicSelectPopup();
        }

        /**
         * 选择图片2
         *
         * @param helper Item的ViewHolder
         * @param v      触发事件的View
         */
        private void pickImg2(BaseViewHolder helper, View v) {
            clickedPosition = helper.getAdapterPosition();
            selectedPosition = clickedPosition;
            imageIndex = 1;
            showPicSelectPopup();
        }

        /**
         * 选择图片3
         *
         * @param helper Item的ViewHolder
         * @param v      触发事件的View
         */
        private void pickImg3(BaseViewHolder helper, View v) {
            clickedPosition = helper.getAdapterPosition();
            selectedPosition = clickedPosition;
            imageIndex = 2;
            showPicSelectPopup();
        }

        /**
         * 选择图片4
         *
         * @param helper Item的ViewHolder
         * @param v      触发事件的View
         */
        private void pickImg4(BaseViewHolder helper, View v) {
            clickedPosition = helper.getAdapterPosition();
            selectedPosition = clickedPosition;
            imageIndex = 3;
            showPicSelectPopup();
        }

        /**
         * 删除图片1
         *
         * @param item Item的数据
         * @param v    触发事件的View
         */
        private void deleteImg1(Order.ListDataBean.ExtendOrderGoodsBean item, View v) {
            // A null path makes bindItem show the placeholder and makes the commit handler skip
            // this slot.
            item.setImg1Path(null);
            notifyDataSetChanged();
        }

        /**
         * 删除图片2
         *
         * @param item Item的数据
         * @param v    触发事件的View
         */
        private void deleteImg2(Order.ListDataBean.ExtendOrderGoodsBean item, View v) {
            item.setImg2Path(null);
            notifyDataSetChanged();
        }

        /**
         * 删除图片3
         *
         * @param item Item的数据
         * @param v    触发事件的View
         */
        private void deleteImg3(Order.ListDataBean.ExtendOrderGoodsBean item, View v) {
            item.setImg3Path(null);
            notifyDataSetChanged();
        }

        /**
         * 删除图片4
         *
         * @param item Item的数据
         * @param v    触发事件的View
         */
        private void deleteImg4(Order.ListDataBean.ExtendOrderGoodsBean item, View v) {
            item.setImg4Path(null);
            notifyDataSetChanged();
        }

        /**
         * 切换是否匿名评价
         *
         * @param item Item的数据
         * @param v    触发事件的View
         */
        private void toggleAnonymous(Order.ListDataBean.ExtendOrderGoodsBean item, View v) {
            // Flips the flag; the full rebind redraws the checkbox image.
            item.setAnonymous(!item.isAnonymous());
            notifyDataSetChanged();
        }
    }
}
