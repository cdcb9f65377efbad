/*
 * Lets the user write text and attach up to nine images, then posts them as one multipart form
 * through the presenter. A grid adapter holds the image paths plus an empty-string "add"
 * placeholder. An edit-text header sits above the grid, so data index = adapter position − 1.
 * Images come from the launching intent, the gallery picker or the camera. Each new path is
 * inserted just before the placeholder. Once nine images exist, the placeholder is dropped, and
 * deleting one puts it back. capturePath carries the camera file from launch to onActivityResult
 * and survives recreation through the saved state. Publishing is gated by a cancel dialog on back
 * and by a network check before sending.
 */
package com.lorrovik.shopping.activity.connection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.presenter.activity.connection.ChatMomentsPublishPresenter;
import com.lorrovik.shopping.mvp.view.CommonView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.FileUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.PopupUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.liji.imagezoom.util.ImageZoom;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 发布朋友圈
 */

public class ChatMomentsPublishActivity
        extends BaseActivity<ChatMomentsPublishPresenter>
        implements CommonView {

    /**
     * Grid of image cells, with the text input as its adapter header.
     */
    @BindView(R.id.rv_chat_moments_publish)
    RecyclerView mRvChatMomentsPublish;

    /**
     * Publish button; it starts half-transparent and unclickable and is enabled from the adapter's
     * bind step.
     */
    @BindView(R.id.tv_connection_right)
    TextView mTvConnectionRight;

    @BindView(R.id.ll_connection_right)
    LinearLayout mLlConnectionRight;

    private PublishImageAdapter imageAdapter;

    private EditText publishEditText;

    private ShopDecorationDeleteDialogFragment deleteDialog;

    /**
     * Recomputed on every cell bind as 11 − item count. With one header and one placeholder that
     * equals 9 − images, e.g. 3 images gives 5 items, so 6 more may be picked.
     */
    private int remainingCount;

    /**
     * Backing list of the adapter. Image paths come first and the empty placeholder string, when
     * present, is always last.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Camera output path, later replaced by the compressed path when compression succeeds.
     */
    private String capturePath;

    /**
     * Files for the current publish attempt; rebuilt from the adapter data on each tap of publish.
     */
    List<File> imageFiles = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_moments_publish;
    }

    @Override
    protected ChatMomentsPublishPresenter createPresenter() {
        return new ChatMomentsPublishPresenter(this);
    }

    @Override
    protected void initTitle() {

        // The right-side container is hidden while the text button is styled as disabled until
        // images or text are bound.
        mLlConnectionRight.setVisibility(View.GONE);
        mTvConnectionRight.setText(R.string.connection_found_chat_moments_publish);
        mTvConnectionRight.setAlpha(0.5f);
        mTvConnectionRight.setClickable(false);
    }

    @Override
    protected void initData() {

        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this,
                0,
                R.mipmap.connection_top_bg);

        initImageList();
    }

    /**
     * 初始化图片列表和文字输入框
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initImageList() {
        mRvChatMomentsPublish.setNestedScrollingEnabled(false);
        ArrayList<String> imgList = getIntent().getStringArrayListExtra("imgList");
        imageAdapter = new PublishImageAdapter(imagePaths);
        // Preselected images from the launching screen are added in order before the placeholder.
        if (imgList != null && imgList.size() > 0) {
            for (String path : imgList) {
                imageAdapter.addData(path);
            }
        }
        imageAdapter.addData("");
        // Size 10 means nine images plus the placeholder, so the placeholder at index 9 is removed
        // to cap the grid at nine images.
        if (imageAdapter.getData().size() == 10) {
            imageAdapter.remove(9);
        }
        RecyclerViewUtils
                .init(mRvChatMomentsPublish,
                        imageAdapter,
                        new GridLayoutManager(this, 3),
                        new SpaceItemDecoration(DensityUtils.dip2px(10),
                                DensityUtils.dip2px(10)));

        ItemDragAndSwipeCallback itemDragAndSwipeCallback =
                new ItemDragAndSwipeCallback(imageAdapter) {
                    @Override
                    public boolean onMove(RecyclerView recyclerView,
                                          RecyclerView.ViewHolder source,
                                          RecyclerView.ViewHolder targetHolder) {

                        // The target is the last adapter position, and the data item before it is
                        // empty. That means the drag would land on the "add" placeholder, so the
                        // move is refused to keep the placeholder last.
                        boolean isEmpty =
                                targetHolder.getAdapterPosition() == imageAdapter.getItemCount() - 1
                                        && TextUtils
                                        .isEmpty(imageAdapter.getData()
                                                .get(imageAdapter.getItemCount() - 2));

                        if (isEmpty) {
                            return false;
                        }

                        return super.onMove(recyclerView, source, targetHolder);

                    }
                };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);

        itemTouchHelper.attachToRecyclerView(mRvChatMomentsPublish);

        // Drag starts from the image view, and the true flag enables drag on long press. The
        // placeholder's image view is hidden, so it cannot be picked up.
        imageAdapter.enableDragItem(itemTouchHelper,
                R.id.iv_chat_moments_publish_item_img,
                true);

        // The text input is inflated as a fixed 200dp header with 20dp padding on top, left and
        // bottom.
        View view = View.inflate(this, R.layout.chat_moments_publish_edit_text, null);
        view.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(200)));
        view.setPadding(DensityUtil.dp2px(20),
                DensityUtil.dp2px(20),
                0,
                DensityUtil.dp2px(20));

        view.requestLayout();
        imageAdapter.addHeaderView(view);
        publishEditText = (EditText) view.findViewById(R.id.et_chat_moments_publish_text);
        publishEditText
                .setOnTouchListener((v, event) -> onEditTouch(view, v, event));
    }

    /**
     * edit text 添加滑动监听
     */
    private boolean onEditTouch(View parent, View v, MotionEvent event) {
        // The check uses the header view's id, not the EditText's own id.
        if (parent.getId() == R.id.et_chat_moments_publish_text) {
            // While the text can scroll, the parent is told not to steal the gesture, and the
            // block is lifted again on ACTION_UP.
            if (isScrollable(publishEditText)) {
                parent.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    parent.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the touch itself.
        return false;
    }

    /**
     * 计算edit text是否滑动
     */
    private boolean isScrollable(EditText editText) {
        // −1 checks for room to scroll up and 1 for room to scroll down; either one counts as
        // scrollable.
        if (editText.canScrollVertically(-1) || editText.canScrollVertically(1)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void success(Object result) {

        toast(R.string.toast_publish_chat_moments_success);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 弹出选择图片弹窗
     */

    private void showPicSelectPopup() {
        hideSoftDisk();
        PopupUtils
                .initPicSelectPopupWindow(this, R.layout.activity_chat_moments_publish,
                        new PopupUtils.PicSelectCallback() {
                            @Override
                            public void album() {

                                // Picking is capped at remainingCount, so the grid never exceeds
                                // nine images. Picks are compressed when over 100, and the camera
                                // is disabled because capture is a separate option.
                                PictureSelector.create(ChatMomentsPublishActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(remainingCount)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .previewImage(true)
                                        .isCamera(false)
                                        .imageFormat(PictureMimeType.PNG)
                                        .compress(true)
                                        .previewEggs(true)
                                        .minimumCompressSize(100)
                                        .synOrAsy(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }

                            @Override
                            public void capture() {
                                // Asks for the camera permission before capturing. capturePic
                                // returns the path the photo will be written to, and that path is
                                // remembered for onActivityResult.
                                new RxPermissions(ChatMomentsPublishActivity.this)
                                        .requestEach(Manifest.permission.CAMERA)
                                        .subscribe(permission -> onCameraPermissionResult(
                                                permission));
                            }

                            private void onCameraPermissionResult(Permission p) throws
                                    Exception {
                                if (p.granted) {
                                    capturePath =
                                            PopupUtils
                                                    .capturePic(ChatMomentsPublishActivity.this,
                                                            PictureConfig.CHOOSE_REQUEST);
                                } else {
                                    toast("授权相机权限才能拍照");
                                }
                            }
                        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera path across activity recreation, since the camera result can arrive
        // after the activity was rebuilt.
        outState.putString("capture_path", capturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        capturePath = savedInstanceState.getString("capture_path");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and camera share CHOOSE_REQUEST. A non-null intent is treated as a gallery
        // result, and a null one as a camera capture into capturePath.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : list) {
                        // The compressed path is preferred, then the cropped path, then the
                        // original.
                        String androidQToPath = localMedia.isCompressed() ?
                                localMedia.getCompressPath() : localMedia.isCut() ?
                                localMedia.getCutPath() : localMedia.getPath();
                        // getItemCount() − 2 is the placeholder's data index, e.g. 4 items
                        // (header, 2 images, placeholder) inserts at index 2, just before the
                        // placeholder.
                        imageAdapter.addData(imageAdapter.getItemCount() - 2, androidQToPath);
                    }
                    // Same nine-image cap as at start-up: a tenth entry can only be the
                    // placeholder.
                    if (imageAdapter.getData().size() == 10) {
                        imageAdapter.remove(9);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
            } else {
                // The captured file is compressed first. On success the compressed path replaces
                // capturePath; on error the original capture path is still added.
                FileUtils.LuBanHandle(this,
                        capturePath,
                        new FileUtils.LuBanCallback() {
                            @Override
                            public void success(String path) {
                                capturePath = path;
                                addCapturedImage();
                            }

                            @Override
                            public void error() {
                                addCapturedImage();
                            }

                        });
            }
        }
    }

    private void addCapturedImage() {
        // Same insert-before-placeholder and nine-image cap as for gallery results.
        imageAdapter.addData(imageAdapter.getItemCount() - 2, capturePath);
        if (imageAdapter.getData().size() == 10) {
            imageAdapter.remove(9);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_connection_back, R.id.tv_connection_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_connection_back:
                // Back asks for confirmation instead of closing at once.
                showCancelDialog();
                break;

            case R.id.tv_connection_right:
                if (imageAdapter != null) {
                    // 重新发布时不重复上传上次收集的图片
                    imageFiles.clear();
                    List<String> datas = imageAdapter.getData();
                    // Empty strings are the placeholder and are skipped, so only real image files
                    // are uploaded.
                    for (int i = 0; i < datas.size(); i++) {
                        String imgPath = datas.get(i);
                        if (!TextUtils.isEmpty(imgPath)) {
                            File file = new File(imgPath);
                            imageFiles.add(file);
                        }
                    }

                    String content = publishEditText.getText().toString().trim();

                    MultipartBody.Builder builder =
                            new MultipartBody.Builder().setType(MultipartBody.FORM);

                    // The signature is computed over token and content only; image parts are not
                    // part of it.
                    Map<String, String> params =
                            new HashMap();
                    params.put("token", mToken);
                    params.put("content", content);
                    builder.addFormDataPart("token", mToken);
                    builder.addFormDataPart("content", content);
                    String sign =
                            MD5Utils.getMD5Str(params);

                    builder.addFormDataPart("sign", sign);
                    // Each file goes in its own part named by its index, e.g. "0file", "1file", in
                    // grid order.
                    for (int i = 0; i < imageFiles.size(); i++) {
                        File file = imageFiles.get(i);
                        builder
                                .addFormDataPart(i + "file",
                                        file.getName(),
                                        RequestBody.create(MediaType
                                                        .parse("image/*"),
                                                file));
                    }

                    // The built form is sent only through the network check callback.
                    isNetWorkConnected(() -> publish(builder));
                }
                break;

        }
    }

    private void publish(MultipartBody.Builder builder) {
        mPresenter.publishChatMoments(builder.build());
    }

    /**
     * 重写返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back goes through the same confirm dialog as the back icon.
        showCancelDialog();
    }

    /**
     * 退出页面
     */
    private void closePage() {
        finish();
    }

    /**
     * 显示取消发布弹框
     */
    private void showCancelDialog() {

        // The dialog and its confirm listener are created once and reused on later taps.
        if (deleteDialog == null) {
            deleteDialog = ShopDecorationDeleteDialogFragment
                    .newInstance(
                            getString(R.string.connection_found_chat_moments_publish_dialog_title),
                            getString(R.string.connection_found_chat_moments_publish_dialog_content));
            deleteDialog.show(getSupportFragmentManager(), "CancelPublishDialog");

            deleteDialog.setOnDialogConfirmListener(this::closePage);
        } else {
            deleteDialog.show(getSupportFragmentManager(), "CancelPublishDialog");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog and any open picker popup so they do not outlive the activity.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        PopupUtils.dismissPopupWindow();
    }

    /**
     * Cells for image paths; an empty path renders as the "add" cell with no delete icon.
     */
    private class PublishImageAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

        public PublishImageAdapter(@Nullable List<String> data) {
            super(R.layout.chat_moments_publish_img_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindImage(helper, item);
        }

        /**
         * 绑定子项
         */
        protected void bindImage(BaseViewHolder helper, String path) {

            if (TextUtils.isEmpty(path)) {
                helper.setVisible(R.id.iv_chat_moments_publish_item_add_img, true);
                helper.setVisible(R.id.iv_chat_moments_publish_item_img, false);
                helper.setGone(R.id.iv_chat_moments_publish_item_delete, false);
            } else {
                helper.setGone(R.id.iv_chat_moments_publish_item_add_img, false);
                helper.setVisible(R.id.iv_chat_moments_publish_item_img, true);
                helper.setVisible(R.id.iv_chat_moments_publish_item_delete, true);
                ImageView imageView = helper.getView(R.id.iv_chat_moments_publish_item_img);
                GlideUtils.load(mContext, path, imageView);
            }

            helper.setOnClickListener(R.id.iv_chat_moments_publish_item_img, view -> onImageClick(helper, view));
            // Refreshed on every bind, so the limit used by the gallery picker follows the current
            // item count.
            remainingCount = 11 - getItemCount();
            helper.setOnClickListener(R.id.iv_chat_moments_publish_item_add_img, this::onAddClick);
            helper.setOnClickListener(R.id.iv_chat_moments_publish_item_delete, view -> onDeleteClick(helper, view));

            // With the header and placeholder present, the item count is above 1 whenever any cell
            // binds, which enables publishing.
            if (getItemCount() > 1) {
                mTvConnectionRight.setAlpha(1.0f);
                mTvConnectionRight.setClickable(true);
            }
        }

        private void onImageClick(BaseViewHolder helper, View view) {

            List<String> imageUrls = new ArrayList<>();

            List<String> datas = getData();
            for (int i = 0; i < datas.size(); i++) {
                String imgPath = datas.get(i);
                if (!TextUtils.isEmpty(imgPath)) {

                    // Placeholder strings are skipped, so the list indexes match data indexes of
                    // images.
                    imageUrls.add(FileUtils.getImageFileUri(new File(imgPath))
                            .toString());
                }
            }

            // Adapter position − 1 removes the header offset, giving the tapped image's index in
            // imageUrls.
            ImageZoom.show(ChatMomentsPublishActivity.this,
                    helper.getAdapterPosition() - 1,
                    imageUrls);
        }

        private void onAddClick(View view) {
            showPicSelectPopup();
        }

        private void onDeleteClick(BaseViewHolder helper, View view) {
            // Position − 1 turns the adapter position into a data index.
            remove(helper.getAdapterPosition() - 1);
            // Last data item; it is non-empty only when the list was full and had no placeholder.
            String lastItem = getData().get(getItemCount() - 2);
            if (!TextUtils.isEmpty(lastItem)) {

                // Re-appends the placeholder at the end of the data, e.g. 9 images → delete one →
                // 8 images plus "add".
                add(getItemCount() - 1, "");

            }
        }
    }
}
