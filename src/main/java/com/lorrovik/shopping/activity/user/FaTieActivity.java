/*
 * Lets a signed-in user compose a headline post with a topic, body text, a category and up to nine
 * pictures, then upload it as one multipart form. Pictures live in the adapter's list, where an
 * empty string marks the "add picture" cell at the end. The picker popup, onActivityResult and the
 * delete button all edit that list, keeping the cell last and dropping it once nine pictures are
 * present. The confirm button checks the fields, builds the form and a sign value from the same
 * text fields, and posts it. finish() asks for confirmation while unsent input exists, and posted
 * lets a successful post close the screen without asking.
 */
package com.lorrovik.shopping.activity.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.FileUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.HttpUtils;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.PopupUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.liji.imagezoom.util.ImageZoom;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FaTieActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_fa_tie_topic)
    EditText mEtFaTieTopic;
    @BindView(R.id.et_fa_tie_content)
    EditText mEtFaTieContent;
    @BindView(R.id.tv_fa_tie_classify)
    TextView mTvFaTieClassify;
    @BindView(R.id.rv_fa_tie)
    RecyclerView mRvFaTie;

    /**
     * Built once in initPicList and backed by picPaths, so the adapter's getData() and picPaths
     * hold the same entries.
     */
    private ImageAdapter adapter;
    private List<String> picPaths = new ArrayList<>();
    private List<String> classifyNames = new ArrayList<>();
    private List<Integer> classifyIds = new ArrayList<>();
    /**
     * Set just before the picker opens, as 10 minus the current item count, so pictures plus the
     * add cell never pass ten entries.
     */
    private int maxSelectNum;
    /**
     * Path of the camera shot, written when the camera opens and read in onActivityResult; after
     * compression succeeds it holds the compressed file's path instead.
     */
    private String capturePath;
    /**
     * Server category id sent as hac_id; it starts as the first entry of classifyIds, which
     * matches the label set in initData.
     */
    private int classifyId = Constants.TOP_LINE_TOP;
    /**
     * Picker row last chosen, so reopening the picker starts on it.
     */
    private int selectedIndex;
    /**
     * Set only after a successful post, so finish() closes without the discard dialog.
     */
    private boolean posted = false;
    /**
     * Counts a category pick as unsent input even when the text fields are empty.
     */
    private boolean classifyChanged = false;
    /**
     * Created on the first guarded exit and reused afterwards; onDestroy dismisses and clears it.
     */
    private ShopDecorationDeleteDialogFragment exitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fa_tie;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter here; network work goes through HttpUtils in postArticle.
        return null;
    }

    @Override
    protected void initData() {
        initClassifyData();
        showSoftDisk(mEtFaTieTopic);
        initPicList();
        mTvFaTieClassify.setText(R.string.publish_fragment_top_line);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.fa_tie_title);
    }

    /**
     * classifyNames and classifyIds are parallel lists, so the picker's row index picks both the
     * label and the id; the two must be added in the same order.
     */
    private void initClassifyData() {
        classifyNames.add(getString(R.string.publish_fragment_top_line));
        classifyNames.add(getString(R.string.publish_fragment_demand));
        classifyNames.add(getString(R.string.publish_fragment_provide));
        classifyNames.add(getString(R.string.publish_fragment_task));
        classifyIds.add(Constants.TOP_LINE_TOP);
        classifyIds.add(Constants.TOP_LINE_REMAND);
        classifyIds.add(Constants.TOP_LINE_PROVIDE);
        classifyIds.add(Constants.TOP_LINE_TASK);
    }

    private void initPicList() {
        // the trailing empty entry is the "add picture" cell
        picPaths.add("");
        adapter = new ImageAdapter(picPaths);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        RecyclerViewUtils.init(mRvFaTie, adapter, gridLayoutManager, new SpaceItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(10)));
    }

    private class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter(@Nullable List<String> data) {
            super(R.layout.fa_tie_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);
        }

        /**
         * Empty path draws the add icon with no delete button; any other path loads that image.
         * Both listeners close over this row's path and holder, so they act on the row as it is
         * now bound.
         */
        protected void bindItem(BaseViewHolder helper, final String path) {
            if (TextUtils.isEmpty(path)) {
                helper.setImageResource(R.id.iv_fa_tie_item_img, R.mipmap.fa_tie_add);
                helper.setVisible(R.id.iv_fa_tie_item_delete, false);
            } else {
                helper.setVisible(R.id.iv_fa_tie_item_delete, true);
                GlideUtils.load(mContext, path, (ImageView) helper.getView(R.id.iv_fa_tie_item_img));
            }

            helper.setOnClickListener(R.id.iv_fa_tie_item_img, v -> onPicClick(path, helper, v));
            helper.setOnClickListener(R.id.iv_fa_tie_item_delete, v -> onDeleteClick(helper, v));
        }

        private void onPicClick(String s, BaseViewHolder helper, View v) {
            if (TextUtils.isEmpty(s)) {
                // Worked example: three pictures plus the add cell is four items, so up to six
                // more may be picked.
                maxSelectNum = 10 - getItemCount();
                showPicSelectPopup();
            } else {
                // Empty entries are skipped, so the list holds only real pictures; because the add
                // cell sits last, the adapter position still matches the picture's index in this
                // list.
                List<String> images = new ArrayList<>();
                for (String path : getData()) {
                    if (!TextUtils.isEmpty(path)) {
                        images.add(FileUtils.getImageFileUri(new File(path)).toString());
                    }
                }
                ImageZoom.show(FaTieActivity.this, helper.getAdapterPosition(), images);
            }
        }

        private void onDeleteClick(BaseViewHolder helper, View v) {
            // If the grid was full, with nine pictures and no add cell, deleting one leaves eight
            // ending in a picture, so the add cell is appended again to give nine items.
            getData().remove(helper.getAdapterPosition());
            if (!TextUtils.isEmpty(getData().get(getItemCount() - 1))) {
                getData().add("");
            }
            notifyDataSetChanged();
        }
    }

    private void showPicSelectPopup() {
        // Hides the keyboard before the popup is shown.
        hideSoftDisk();
        PopupUtils.initPicSelectPopupWindow(this, R.layout.activity_fa_tie, new PopupUtils.PicSelectCallback() {
            @Override
            public void album() {
                // At least one picture must be chosen and the cap comes from maxSelectNum; the
                // gallery's own camera tile is off because capture() covers the camera.
                PictureSelector.create(FaTieActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(false)
                        .compress(true)
                        .minimumCompressSize(50)
                        .synOrAsy(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void capture() {
                // Camera permission is asked for each time; capturePic's returned path is kept for
                // onActivityResult, which uses the same request code as the album.
                new RxPermissions(FaTieActivity.this)
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                capturePath = PopupUtils.capturePic(FaTieActivity.this, PictureConfig.CHOOSE_REQUEST);
                            } else {
                                toast("授权相机权限才能拍照");
                            }
                        });
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera path so the camera branch of onActivityResult still has it if
        // the activity is recreated while the camera is open.
        outState.putString("capture_path", capturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        capturePath = savedInstanceState.getString("capture_path");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An intent with picked media means the album; a missing intent or an empty selection is
        // taken as the camera.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (data != null && !PictureSelector.obtainMultipleResult(data).isEmpty()) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // The add cell is removed before appending so the new pictures go before it.
                // Worked example: three pictures plus the cell, six picked, gives 3 + 6 + 1 = 10
                // entries, and index 9, the new add cell, is dropped, leaving nine pictures.
                adapter.remove(adapter.getItemCount() - 1);
                for (LocalMedia media : result) {
                    adapter.addData(media.getPath());
                }
                adapter.addData("");
                if (adapter.getData().size() == 10) {
                    adapter.getData().remove(9);
                }
                adapter.notifyDataSetChanged();
            } else {
                // no intent data: the picture came from the camera
                FileUtils.LuBanHandle(this, capturePath, new FileUtils.LuBanCallback() {
                    @Override
                    public void success(String outPath) {
                        // Compression success swaps in the smaller file; on error the original
                        // shot path is added unchanged.
                        capturePath = outPath;
                        refreshPicList();
                    }

                    @Override
                    public void error() {
                        refreshPicList();
                    }
                });
            }
        }
    }

    /**
     * Same steps as the album branch for the single camera picture: take off the add cell, append
     * the picture, append a new cell, and drop it if that makes ten.
     */
    private void refreshPicList() {
        adapter.remove(adapter.getItemCount() - 1);
        adapter.addData(capturePath);
        adapter.addData("");
        if (adapter.getData().size() == 10) {
            adapter.getData().remove(9);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        if (posted) {
            super.finish();
        } else {
            // With no token the screen closes at once, even when input has been entered.
            if (TextUtils.isEmpty(mToken)) {
                super.finish();
                return;
            }

            String title = mEtFaTieTopic.getText().toString().trim();
            String content = mEtFaTieContent.getText().toString().trim();
            // More than one entry means at least one real picture, since the list always holds at
            // least the add cell or nine pictures.
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || classifyChanged || adapter.getData().size() > 1) {
                if (exitDialog == null) {
                    exitDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.fa_tie_exit_title), getString(R.string.fa_tie_exit_content));
                    exitDialog.show(getSupportFragmentManager(), "FaTieExitDialog");
                    // Confirming calls finishWithoutConfirm, which goes straight to super.finish()
                    // and skips this check.
                    exitDialog.setOnDialogConfirmListener(this::finishWithoutConfirm);
                } else {
                    exitDialog.show(getSupportFragmentManager(), "FaTieExitDialog");
                }
            } else {
                super.finish();
            }
        }
    }

    /**
     * Closes the screen without the unsent-input check in finish().
     */
    private void finishWithoutConfirm() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (exitDialog != null) {
            // Dismissing with state loss allowed keeps teardown from depending on saved state; the
            // popup from showPicSelectPopup is closed here too.
            exitDialog.dismissAllowingStateLoss();
            exitDialog = null;
        }
        PopupUtils.dismissPopupWindow();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.rl_fa_tie_id, R.id.btn_fa_tie_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each tap builds a new picker starting on the last chosen row; a pick updates the
            // label, classifyId and classifyChanged together.
            case R.id.rl_fa_tie_id:
                OptionPicker picker = new OptionPicker(this, classifyNames);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        selectedIndex = index;
                        mTvFaTieClassify.setText(item);
                        classifyId = classifyIds.get(index);
                        classifyChanged = true;
                    }
                });
                picker.setSelectedIndex(selectedIndex);
                picker.setTitleText(getString(R.string.fa_tie_classify_select));
                picker.show();
                break;
            case R.id.btn_fa_tie_confirm:
                String title = mEtFaTieTopic.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    toast(R.string.toast_fa_tie_topic_empty);
                    return;
                }
                // Titles of 31 or more characters after trimming are rejected.
                if (title.length() > 30) {
                    toast(R.string.toast_fa_tie_topic_length_error);
                    return;
                }
                String content = mEtFaTieContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    toast(R.string.toast_fa_tie_content_empty);
                    return;
                }

                List<String> pics = adapter.getData();

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                Map<String, String> params = new HashMap<>();
                params.put("token", mToken);
                params.put("hac_id", classifyId + "");
                params.put("article_title", title);
                params.put("article_content", content);

                List<String> names = new ArrayList<>();

                // A list of one entry holds only the add cell, so a post needs at least one
                // picture.
                if (pics.size() > 1) {

                    // the empty entry is the "add picture" cell, not a file
                    for (int i = 0; i < pics.size(); i++) {
                        String picPath = pics.get(i);
                        if (TextUtils.isEmpty(picPath)) continue;
                        File file = new File(picPath);
                        // Each file part is named article_image plus its list index; with two
                        // pictures, names prints as [article_image0, article_image1] and is sent
                        // as the article_image field.
                        names.add("article_image" + i);
                        builder.addFormDataPart("article_image" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                    params.put("article_image", names.toString());

                } else {
                    toast(R.string.toast_fa_tie_pic_error);
                    return;
                }

                // The text fields are added to the form with the same values as params, and sign
                // is MD5Utils.getMD5Str applied to params, so params and these parts must be
                // changed together.
                builder.addFormDataPart("token", mToken);
                builder.addFormDataPart("hac_id", classifyId + "");
                builder.addFormDataPart("article_title", title);
                builder.addFormDataPart("article_content", content);
                builder.addFormDataPart("article_image", names.toString());
                builder.addFormDataPart("sign", MD5Utils.getMD5Str(params));

                RequestBody body = builder.build();

                // The request goes through isNetWorkConnected as a callback, with body built in
                // full beforehand.
                isNetWorkConnected(() -> postArticle(APIRetrofit.url("http://m.mall.example/index.php/Api/HeadlineArticle/article_add"), body));
                break;
        }
    }

    private void postArticle(String url, RequestBody body) {
        HttpUtils.post(this, url, body, getString(R.string.load_fa_tie), new HttpUtils.HttpCallback<Object>() {
            @Override
            public void fail() {
                toast(R.string.toast_fa_tie_fail);
                posted = false;
            }

            @Override
            public void success(String response) {
                // An empty response counts as success; any other text is shown as a toast and the
                // screen stays open.
                if (TextUtils.isEmpty(response)) {
                    posted = true;
                    toast("帖子正在审核中，请耐心等待。。。");
                    // The broadcast carries classifyId before the decrement below.
                    BroadcastManager.getInstance(FaTieActivity.this).sendBroadcast("FA_TIE_SUCCESS", classifyId);
                    Intent intent = new Intent();
                    // The pre-decrement returns classifyId minus one as the result extra and also
                    // lowers the field itself.
                    intent.putExtra("tie_zi_position", --classifyId);
                    setResult(RESULT_OK, intent);
                    // posted is already true, so finish() closes without the dialog.
                    finish();
                } else {
                    toast(response);
                }
            }
        });
    }

}
