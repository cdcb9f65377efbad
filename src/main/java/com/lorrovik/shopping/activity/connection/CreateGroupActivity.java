/*
 * Lets the user name a new group, optionally pick a portrait, and submit it together with the
 * member ids received from the launching Intent. initData turns the "GroupMember" list into a
 * comma-joined id string, and the camera or gallery picker hands the chosen image back through
 * onActivityResult, which sets portraitPath and portraitFile. The confirm click checks the name,
 * builds a signed multipart form and passes it to the presenter once the network check runs its
 * callback. success then reads the groupName and portraitPath that those earlier steps set,
 * registers the group locally and with RongIM, and opens its chat.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.connection.Groups;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.mvp.presenter.activity.connection.CreateGroupPresenter;
import com.lorrovik.shopping.mvp.view.CommonView;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.BottomMenuDialog;
import com.lorrovik.shopping.widget.ClearWriteEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 创建群组activity
 */
public class CreateGroupActivity extends BaseActivity<CreateGroupPresenter> implements View.OnClickListener, CommonView {
    private AsyncImageView groupPortrait;
    private ClearWriteEditText groupNameEdit;
    /**
     * Filled once in initData from the Intent extra, and only used to build memberIds.
     */
    private List<String> memberIdList = new ArrayList<>();
    private File portraitFile;
    /**
     * Stays empty until a picture is returned; onActivityResult sets it and success reads it for
     * the group's portrait.
     */
    private String portraitPath = "";
    /**
     * memberIds stays empty when no members were passed. groupName is captured at confirm time and
     * reused in success, so later edits to the field do not change what is stored.
     */
    private String memberIds = "", groupName;
    /**
     * Kept so the camera and gallery callbacks, and a repeated portrait tap, can dismiss the open
     * dialog.
     */
    private BottomMenuDialog menuDialog;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected CreateGroupPresenter createPresenter() {
        return new CreateGroupPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        // Parcelable list under the "GroupMember" key; it may be absent, so it is null-checked
        // below.
        List<FriendList.ListDataBean> list = getIntent().getParcelableArrayListExtra("GroupMember");

        initViews();

        if (list != null && list.size() > 0) {
            for (FriendList.ListDataBean bean : list) {
                memberIdList.add(bean.getMember_id());
            }
            // Joins ids with a trailing comma and then drops the last one, e.g. "a","b" becomes
            // "a,b," and then "a,b".
            StringBuilder builder = new StringBuilder();
            for (String str : memberIdList) {
                builder.append(str).append(",");
            }
            if (builder.length() > 0)
                memberIds = builder.substring(0, builder.length() - 1);
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.rc_item_create_group);
    }

    private void initViews() {
        groupPortrait = (AsyncImageView) findViewById(R.id.img_Group_portrait);
        groupPortrait.setOnClickListener(this);

        Button createButton = (Button) findViewById(R.id.create_ok);
        createButton.setOnClickListener(this);

        groupNameEdit = (ClearWriteEditText) findViewById(R.id.create_groupname);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_ok:
                // Trimmed, so a name of only spaces counts as empty.
                groupName = groupNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    toast(R.string.group_name_not_is_null);
                } else {
                    // Names of a single UTF-16 char are rejected.
                    if ((groupName.length() == 1)) {
                        toast(R.string.group_name_size_is_one);
                        return;
                    }
                    // When AndroidEmoji.isEmoji is true, names of up to two chars are also
                    // rejected with the same message, since one emoji can take two UTF-16 chars (a
                    // surrogate pair).
                    if (AndroidEmoji.isEmoji(groupName)) {
                        if (groupName.length() <= 2) {
                            toast(R.string.group_name_size_is_one);
                            return;
                        }
                    }

                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    // This map repeats the three text fields only to compute the signature; the
                    // image file is not part of it.
                    Map<String, String> param = new HashMap<>();
                    param.put("token", mToken);
                    param.put("group_member_ids", memberIds);
                    param.put("group_name", groupName);


                    builder.addFormDataPart("token", mToken);
                    builder.addFormDataPart("group_member_ids", memberIds);
                    builder.addFormDataPart("group_name", groupName);

                    // The MD5 signature goes in as a separate "sign" field after the fields it
                    // covers.
                    builder.addFormDataPart("sign", MD5Utils.getMD5Str(param));
                    // The portrait is optional; without a picked image the form carries only the
                    // text fields and sign.
                    if (portraitFile != null) {
                        builder.addFormDataPart("file", portraitFile.getName(),
                                RequestBody.create(MediaType.parse("image/*"), portraitFile));
                    }

                    /// 调用MD5签名,创建群组
                    isNetWorkConnected(() -> submitGroup(builder));
                }
                break;
            case R.id.img_Group_portrait:
                showPhotoMenu();
                break;
        }
    }


    /**
     * 提交, 添加分组
     */
    private void submitGroup(MultipartBody.Builder builder) {
        // The form body is built only here, when the network check calls back, and the presenter
        // receives the finished body.
        mPresenter.createGroup(builder.build());
    }

    /**
     * 获取到的点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the keyboard before the activity closes.
        hideSoftDisk();
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 底部弹出相机的选择控件
     */
    private void showPhotoMenu() {
        // Dismisses any dialog still showing before a new one replaces the field, so only one is
        // on screen.
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = new BottomMenuDialog(this);
        // The confirm button opens the camera and the middle button opens the gallery.
        menuDialog.setConfirmListener(v1 -> openCamera(v1));
        menuDialog.setMiddleListener(v12 -> openGallery(v12));
        menuDialog.show();
    }

    /**
     * 打开照相机
     */
    private void openCamera(View view) {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        // Camera and gallery both use CHOOSE_REQUEST, so one onActivityResult branch handles
        // either source.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相册
     */
    private void openGallery(View view) {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }

        // Picks exactly one image, crops it with a circular mask and compresses it, so the result
        // can carry a crop path, a compressed path or both.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片
                .glideOverride(100, 100)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .freeStyleCropEnabled(true) //裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(false)//同步false或异步true 压缩 默认同步
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * 图片选择
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code with non-null data is handled; resultCode is not checked.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list != null && list.size() > 0) {
                // Takes the first item; the single-select setup returns at most one.
                LocalMedia localMedia = list.get(0);
                // Prefers the compressed file, then the cropped one, then the original, e.g. an
                // image both cropped and compressed uses its compressed path.
                if (localMedia.isCompressed()) {
                    portraitPath = localMedia.getCompressPath();
                } else if (localMedia.isCut()) {
                    portraitPath = localMedia.getCutPath();
                } else {
                    portraitPath = localMedia.getPath();
                }
                GlideUtils.load(this, portraitPath, groupPortrait);
                // Stored so the next confirm click attaches this file to the form.
                portraitFile = new File(portraitPath);

                /// 群名为空时弹出键盘
                if (TextUtils.isEmpty(groupNameEdit.getText().toString().trim())) {
                    // Puts the cursor in the name field if it is still empty after a picture is
                    // chosen.
                    showSoftDisk(groupNameEdit);
                }
            }
        }
    }


    /**
     * Bound to the back button through the view binding below.
     */
    @OnClick(R.id.btn_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * 成功后的回调
     */
    @Override
    public void success(Object o) {
        toast(R.string.toast_create_group_success);
        // The presenter's result is taken as the new group id by its string form.
        String groupId = o.toString();
        SealUserInfoManager.getInstance().addGroup(new Groups(groupId, groupName, portraitPath, 1));
        SealUserInfoManager.getInstance().getGroupMember(groupId);
        // Refreshes RongIM's cached name and portrait for the group before its conversation opens,
        // so the chat header shows them.
        Group gp = new Group(groupId, groupName, Uri.fromFile(new File(portraitPath)));
        RongIM.getInstance().refreshGroupInfoCache(gp);
        RongIM.getInstance().startConversation(CreateGroupActivity.this, Conversation.ConversationType.GROUP, groupId, groupName);
        // Finishing after opening the chat keeps back from returning to this form.
        finish();
    }
}
