/*
 * Lets the user request a refund by entering an amount, a reason, a full or partial refund type
 * and up to three photos. The photo grid is backed by picPaths, which always ends in an empty
 * string that PicAdapter draws as the add tile. Album and camera results are inserted before that
 * tile, and the tile is removed once three photos are present. Confirm checks the amount and
 * reason, then shows a confirmation dialog. Its listener checks the network and posts a multipart
 * form with the photos and fields. On success the activity returns RESULT_OK and finishes.
 */
package com.lorrovik.shopping.activity.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.utils.FileUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.PopupUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 订单退货无物流的时候
 */
public class OrderBackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_only_back)
    ImageView mIvOnlyBack;
    @BindView(R.id.iv_all_back)
    ImageView mIvAllBack;
    @BindView(R.id.et_order_back_money)
    EditText mEtOrderBackMoney;
    @BindView(R.id.et_order_back_reason)
    EditText mEtOrderBackReason;
    @BindView(R.id.rv_order_back)
    RecyclerView mRvOrderBack;
    private ShopDecorationDeleteDialogFragment backDialog;
    /**
     * Selects the refund_type sent by requestRefund: "1" while false (the default), "2" after the
     * all-back option is tapped.
     */
    private boolean allBack = false;
    private List<String> picPaths = new ArrayList<>();
    private PicAdapter picAdapter;
    private String orderId;
    private String orderMoney;
    /**
     * Recomputed by PicAdapter.bindItem on every bind. The album picker reads it as the most
     * images it may return.
     */
    private int maxPicCount;
    /**
     * Holds the file path returned by PopupUtils.capturePic. After compression succeeds it holds
     * the compressed file's path, which addCameraPic then inserts.
     */
    private String cameraPicPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_back;
    }

    @Override
    protected void initData() {

        orderId = getIntent().getStringExtra("order_id");
        orderMoney = getIntent().getStringExtra("order_money");

        // The empty string is the add-tile placeholder. Picture paths are always inserted before
        // it so that it stays last.
        picPaths.add("");

        picAdapter = new PicAdapter(picPaths);
        RecyclerViewUtils.init(mRvOrderBack, picAdapter, new GridLayoutManager(this, 3));
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(picAdapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder
                    target) {
                // Refuses any move whose target is the last row while that row is the empty
                // placeholder, so dragging can never push a picture after the add tile.
                if (target.getAdapterPosition() == picAdapter.getItemCount() - 1 && TextUtils.isEmpty(picAdapter
                        .getData().get(picAdapter.getItemCount() - 1))) {
                    return false;
                }
                return super.onMove(recyclerView, source, target);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRvOrderBack);
        // Dragging is started from the picture view, the same id that shows a photo. The
        // placeholder row hides that view.
        picAdapter.enableDragItem(itemTouchHelper, R.id.iv_chat_moments_publish_item_img, true);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.order_back_title);
    }

    private void showPicSelectPopup() {
        hideSoftDisk();
        PopupUtils.initPicSelectPopupWindow(this, R.layout.activity_order_back, new PopupUtils.PicSelectCallback() {
            @Override
            public void album() {
                // The number of images is limited to maxPicCount. For example, with one photo the
                // adapter holds 2 rows, so up to 4 - 2 = 2 more can be picked.
                PictureSelector.create(OrderBackActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxPicCount)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(false)
                        .previewVideo(false)
                        .isCamera(false)
                        .imageFormat(".JPEG")
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .enableCrop(true)
                        .circleDimmedLayer(false)
                        .compress(true)
                        .cropCompressQuality(90)
                        .minimumCompressSize(50)
                        .synOrAsy(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }

            @Override
            public void capture() {
                // requestEach emits the camera permission's result. The capture starts only when
                // it is granted, and the path it returns is kept for onActivityResult.
                new RxPermissions(OrderBackActivity.this).requestEach(Manifest.permission.CAMERA).subscribe
                        (permission -> onCameraPermission(permission));
            }

            private void onCameraPermission(Permission permission) throws Exception {
                if (permission.granted) {
                    cameraPicPath = PopupUtils.capturePic(OrderBackActivity.this, PictureConfig.CHOOSE_REQUEST);
                } else {
                    toast("授权相机权限才能拍照");
                }

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera path is saved because the activity may be recreated while the camera app is
        // open. Without it the photo's path would be lost when the result arrives.
        outState.putString("camera_pic_path", cameraPicPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraPicPath = savedInstanceState.getString("camera_pic_path");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // An OK result with an Intent is treated as album output. An OK result with a null
                // Intent is treated as the camera result in the else branch.
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : localMedia) {
                            String imgName;
                            // The compressed file is preferred, then the cropped file, then the
                            // original path.
                            if (media.isCompressed()) {
                                imgName = media.getCompressPath();
                            } else {
                                if (media.isCut()) {
                                    imgName = media.getCutPath();
                                } else {
                                    imgName = media.getPath();
                                }
                            }
                            picAdapter.addData(picAdapter.getItemCount() - 1, imgName);
                        }
                        // A size of 4 means three pictures plus the placeholder. For example, [a,
                        // b, c, ""] becomes [a, b, c], which caps the grid at three photos and
                        // hides the add tile.
                        if (picAdapter.getData().size() == 4) {
                            picAdapter.remove(3);
                        }
                        picAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            } else {
                // The camera photo is compressed first. If compression fails, the uncompressed
                // path is still added through the error callback.
                FileUtils.LuBanHandle(this, cameraPicPath, new FileUtils.LuBanCallback() {
                    @Override
                    public void success(String file) {
                        cameraPicPath = file;
                        addCameraPic();
                    }

                    @Override
                    public void error() {
                        addCameraPic();
                    }
                });
            }
        }
    }

    /**
     * Inserts the camera picture before the last row and applies the same three-photo cap as the
     * album branch.
     */
    private void addCameraPic() {
        picAdapter.addData(picAdapter.getItemCount() - 1, cameraPicPath);
        if (picAdapter.getData().size() == 4) {
            picAdapter.remove(3);
        }
        picAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.ll_only_back, R.id.ll_all_back, R.id.tv_order_back_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_only_back:
                mIvOnlyBack.setImageResource(R.mipmap.shopping_cart_select_all);
                mIvAllBack.setImageResource(R.mipmap.shopping_cart_un_select);
                allBack = false;
                break;
            case R.id.ll_all_back:
                mIvAllBack.setImageResource(R.mipmap.shopping_cart_select_all);
                mIvOnlyBack.setImageResource(R.mipmap.shopping_cart_un_select);
                allBack = true;
                break;
            case R.id.tv_order_back_confirm:
                String refundMoney = mEtOrderBackMoney.getText().toString().trim();
                // An empty field and an unparseable field both show the same toast and stop the
                // submit.
                if (TextUtils.isEmpty(refundMoney)) {
                    toast("请先填写退款金额");
                    return;
                }
                //退款金额不能为0
                double refundAmount;
                try {
                    refundAmount = Double.parseDouble(refundMoney);
                } catch (NumberFormatException e) {
                    toast("请先填写退款金额");
                    return;
                }
                // Any input that parses to zero, such as "0" or "0.00", is rejected.
                if (refundAmount == 0) {
                    toast("退款金额不能为0");
                    return;
                }
                //退款金额不得大于订单金额
                if (Double.parseDouble(refundMoney) > Double.parseDouble(orderMoney)) {
                    toast("退款金额不得大于订单金额");
                    return;
                }
                String reason = mEtOrderBackReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    toast("请先填写退款原因");
                    return;
                }
                // The confirm listener captures the amount and reason read on this click.
                if (backDialog == null) {
                    // The dialog is built once and reused on later confirms.
                    backDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string
                            .publish_total_order_back_title),
                            getString(R.string.publish_total_order_back_content));
                }
                backDialog.show(getSupportFragmentManager(), "OrderBackDialog");
                backDialog.setOnDialogConfirmListener(() -> submitRefund(refundMoney, reason));
                break;
            default:
                break;
        }
    }

    private void submitRefund(final String refundMoney, final String reason) {
        isNetWorkConnected(() -> requestRefund(refundMoney, reason));
    }

    private void requestRefund(String refundMoney, String reason) {

        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Placeholder rows are skipped. Part names use the adapter index, so [a, b, ""] sends
        // refund_pic0 and refund_pic1.
        for (int i = 0; i < picAdapter.getData().size(); i++) {
            String imgUrl = picAdapter.getData().get(i);
            if (!TextUtils.isEmpty(imgUrl)) {
                File file = new File(imgUrl);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                multipartBody.addFormDataPart("refund_pic" + i, file.getName(), fileBody);
            }
        }

        String refund_type = "1";
        if (allBack) {
            refund_type = "2";//全部退款
        }

        multipartBody.addFormDataPart("order_id", orderId);//订单id
        multipartBody.addFormDataPart("token", mToken);//token
        multipartBody.addFormDataPart("refund_amount", refundMoney);//退款金额
        multipartBody.addFormDataPart("reason_info", reason);//退款原因
        multipartBody.addFormDataPart("refund_type", refund_type);//退货类型

        // The whole multipart form goes through the signed API. The string resource is passed to
        // RxHelper alongside the success callback.
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().orderBack(multipartBody.build()), this::onRefundSuccess,
                getString(R.string.load_order_back));
    }

    private void onRefundSuccess(Object o) {
        toast(R.string.toast_order_back);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (backDialog != null) {
            backDialog.dismissAllowingStateLoss();
            backDialog = null;
        }
        // Also closes any picture source popup left open, so it does not outlive the activity.
        PopupUtils.dismissPopupWindow();
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Draggable grid adapter over picPaths. An empty string is drawn as the add tile, and any
     * other value is drawn as a photo with a delete button.
     */
    private class PicAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {


        public PicAdapter(@Nullable List<String> data) {
            super(R.layout.chat_moments_publish_img_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, String item) {
            ImageView imageView;
            if (TextUtils.isEmpty(item)) {
                helper.setVisible(R.id.iv_chat_moments_publish_item_add_img, true);
                helper.setVisible(R.id.iv_chat_moments_publish_item_img, false);
                helper.setGone(R.id.iv_chat_moments_publish_item_delete, false);
            } else {
                helper.setGone(R.id.iv_chat_moments_publish_item_add_img, false);
                helper.setVisible(R.id.iv_chat_moments_publish_item_img, true);
                helper.setVisible(R.id.iv_chat_moments_publish_item_delete, true);
                imageView = helper.getView(R.id.iv_chat_moments_publish_item_img);
                GlideUtils.load(mContext, item, imageView);
            }

            // The count includes the placeholder row. For example, 1 photo plus the tile gives 4 -
            // 2 = 2. When the tile has been removed at three photos, this gives 1, but no add tile
            // is shown.
            maxPicCount = 4 - getItemCount();

            // Listeners are attached again on every bind, so each one acts on the holder that is
            // currently bound.
            helper.setOnClickListener(R.id.iv_chat_moments_publish_item_add_img, v -> onAddPicClick(v));
            helper.setOnClickListener(R.id.iv_chat_moments_publish_item_delete, v -> onDeletePicClick(helper, v));
        }

        private void onAddPicClick(View view) {
            showPicSelectPopup();
        }

        private void onDeletePicClick(BaseViewHolder helper, View view) {
            // The current adapter position is read at click time, because drags may have moved the
            // row since it was bound.
            int deletePos = helper.getAdapterPosition();
            remove(deletePos);
            // If the last row is not the placeholder (it was removed at the cap), a new one is
            // appended. For example, deleting b from [a, b, c] gives [a, c, ""].
            if (!TextUtils.isEmpty(getData().get(getItemCount() - 1))) {
                add(getItemCount(), "");
            }
        }
    }
}
