/*
 * Shows and edits the signed-in user's profile. Starting values come from the launching Intent.
 * Nick name, phone and email edits go through ModifyAccountInfoActivity and come back in
 * onActivityResult. Sex, avatar, logout and account cancellation go to AccountInfoPresenter and
 * are reported back through the AccountInfoView callbacks. The avatar path is shared state: the
 * gallery result or a camera capture sets it, the saved-instance Bundle keeps it across
 * recreation, and camera shots are compressed before it is uploaded as a multipart form, stored
 * locally and, under the "imLogin" setting, passed to RongIM. On exit, finish packs the current
 * values into a result Intent for the caller.
 */
package com.lorrovik.shopping.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.AccountInfo;
import com.lorrovik.shopping.mvp.presenter.activity.user.AccountInfoPresenter;
import com.lorrovik.shopping.mvp.view.activity.user.AccountInfoView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.FileUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.PickerUtils;
import com.lorrovik.shopping.utils.PopupUtils;
import com.lorrovik.shopping.widget.RoundImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AccountInfoActivity extends BaseActivity<AccountInfoPresenter> implements AccountInfoView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_account_info_photo)
    RoundImageView mIvAccountInfoPhoto;
    @BindView(R.id.tv_account_info_nick_name)
    TextView mTvAccountInfoNickName;
    @BindView(R.id.tv_account_info_phone_number)
    TextView mTvAccountInfoPhoneNumber;
    @BindView(R.id.tv_account_info_sex)
    TextView mTvAccountInfoSex;
    @BindView(R.id.tv_account_info_email)
    TextView mTvAccountInfoEmail;
    @BindView(R.id.tv_account_info_shop_id)
    TextView mTvAccountInfoShopId;
    @BindView(R.id.rl_account_info_shop_id)
    RelativeLayout mRlAccountInfoShopId;

    /**
     * Local file path of the avatar being changed. Camera capture sets it before the result
     * arrives; the gallery result sets it afterwards; camera compression may replace it. Upload,
     * modifyPhoto and finish all read it.
     */
    private String photoPath;
    private String nickName;
    private String phoneNumber;
    private String email;
    private String sex;
    private OptionPicker sexPicker;
    // 注销登陆
    private ShopDecorationDeleteDialogFragment logoutDialog;
    /**
     * Created on the first cancellation tap and reused afterwards, in the same way as
     * logoutDialog.
     */
    private ShopDecorationDeleteDialogFragment cancellationDialog;

    /**
     * Value of the "other_login_same_time" setup entry. It stays null until
     * callOtherLoginSameTimeSuccess sets it, and only the value "imLogin" makes modifyPhoto update
     * RongIM.
     */
    private String otherLoginSameTime;


    /**
     * Set only inside modifyPhoto, so finish returns a photo path only after an avatar change has
     * been reported.
     */
    private boolean photoModified = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initData() {
        // Requests the setup map that callOtherLoginSameTimeSuccess reads "other_login_same_time"
        // from.
        mPresenter.getOneSetup("otherLoginSameTime");
        Intent intent = getIntent();
        if (intent != null) {
            GlideUtils.load(this,intent.getStringExtra("user_photo"),mIvAccountInfoPhoto);
            nickName = intent.getStringExtra("user_nick_name");
            mTvAccountInfoNickName.setText(nickName);
            sex = intent.getStringExtra("user_sex");
            mTvAccountInfoSex.setText(sex);
            phoneNumber = intent.getStringExtra("user_mobile");
            mTvAccountInfoPhoneNumber.setText(phoneNumber);
            email = intent.getStringExtra("user_email");
            // An empty email leaves the layout's own text in place instead of blanking it.
            if (!TextUtils.isEmpty(email)){
                mTvAccountInfoEmail.setText(email);
            }
            String userShopId = intent.getStringExtra("user_shop_id");
            // The shop id row is shown only when the Intent carries a non-empty id. A user with no
            // shop id gets the row removed with GONE, not just hidden.
            if (!TextUtils.isEmpty(userShopId)){
                mRlAccountInfoShopId.setVisibility(View.VISIBLE);
                mTvAccountInfoShopId.setText(userShopId);
            }else {
                mRlAccountInfoShopId.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.account_info_title);
    }

    @Override
    protected AccountInfoPresenter createPresenter() {
        return new AccountInfoPresenter(this);
    }

    @Override
    public void signInSuccess() {

    }

    @Override
    public void success(AccountInfo data) {
    }

    @OnClick({R.id.iv_back, R.id.rl_account_info_photo, R.id.rl_account_info_nick_name, R.id.rl_account_info_sex,
            R.id.rl_account_info_phone_number, R.id.rl_account_info_email, R.id.rl_account_info_login_code,
            R.id.rl_account_info_pay_code, R.id.tv_account_info_logout, R.id.rl_account_info_cancellation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_account_info_photo:
                showPhotoPicker();
                break;
            case R.id.rl_account_info_nick_name:
                Intent nickNameIntent = new Intent(this, ModifyAccountInfoActivity.class);
                // The title extra is the string resource id as an int, not the text. Request code
                // 6 ties the reply to the nick name case in onActivityResult.
                nickNameIntent.putExtra("modify_account_info_title",R.string.account_info_nick_name);
                nickNameIntent.putExtra("modify_account_info_text",nickName);
                startActivityForResult(nickNameIntent, 6);
                break;
            case R.id.rl_account_info_sex:
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.account_info_sex_male));
                list.add(getString(R.string.account_info_sex_female));
                // The picker is built once and reused, so the list built above only matters on the
                // first creation. Its order must match the index test below, where index 0 means
                // male.
                if(sexPicker == null) {
                    sexPicker = new OptionPicker(this, list);
                    PickerUtils.setTextColor(sexPicker);
                    sexPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String option) {
                            // Index 0 maps to SEX_MALE and any other index to SEX_FEMALE. The
                            // shown label changes only when modifySex is called back, not here.
                            Integer sex = index == 0 ? Constants.SEX_MALE : Constants.SEX_FEMALE;
                            isNetWorkConnected(() -> submitSex(sex));
                        }
                    });
                    sexPicker.setTitleText(getString(R.string.account_info_sex_title));
                }
                sexPicker.show();
                break;
            case R.id.rl_account_info_phone_number:
                Intent phoneNumberIntent = new Intent(this,ModifyAccountInfoActivity.class);
                phoneNumberIntent.putExtra("modify_account_info_title",R.string.account_info_phone_number);
                phoneNumberIntent.putExtra("modify_account_info_text",phoneNumber);
                // Request code 7 routes the reply to the phone number case in onActivityResult.
                startActivityForResult(phoneNumberIntent, 7);
                break;
            case R.id.rl_account_info_email:
                Intent emailIntent = new Intent(this,ModifyAccountInfoActivity.class);
                emailIntent.putExtra("modify_account_info_title",R.string.account_info_email);
                emailIntent.putExtra("modify_account_info_text",email);
                // Request code 8 routes the reply to the email case in onActivityResult.
                startActivityForResult(emailIntent, 8);
                break;
            case R.id.rl_account_info_login_code:
                Intent loginPasswordIntent = new Intent(this,LoginPasswordSettingActivity.class);
                // The login password screen receives the phone number as its account; the pay
                // password screen below is started without it.
                loginPasswordIntent.putExtra("login_password_setting_account",phoneNumber);
                loginPasswordIntent.putExtra("code_setting_title",getString(R.string.login_password_setting_login_title));
                startActivity(loginPasswordIntent);
                break;
            case R.id.rl_account_info_pay_code:
                Intent payPasswordIntent = new Intent(this,LoginPasswordSettingActivity.class);
                payPasswordIntent.putExtra("code_setting_title",getString(R.string.login_password_setting_pay_title));
                startActivity(payPasswordIntent);
                break;
            case R.id.tv_account_info_logout:
                // Built on the first tap. The confirm listener is attached right after that first
                // show and kept for every later show.
                if(logoutDialog == null) {
                    logoutDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.account_info_logout_dialog_title),getString(R.string.account_info_logout_dialog_content));
                    logoutDialog.show(getSupportFragmentManager(),"LogoutDialog");
                    logoutDialog.setOnDialogConfirmListener(() -> confirmLogout());
                }else {
                    logoutDialog.show(getSupportFragmentManager(),"LogoutDialog");
                }
                break;
            case R.id.rl_account_info_cancellation:
                if(cancellationDialog == null) {
                    cancellationDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.account_info_cancellatione),getString(R.string.account_info_cancellatione_dialog_content));
                    cancellationDialog.show(getSupportFragmentManager(),"CancellationDialog");
                    cancellationDialog.setOnDialogConfirmListener(() -> confirmCancellation());
                }else {
                    cancellationDialog.show(getSupportFragmentManager(),"CancellationDialog");
                }
                break;
        }
    }

    private void confirmCancellation() {
        isNetWorkConnected(() -> doAccountCancellation());
    }

    private void doAccountCancellation() {
        mPresenter.accountCancellation(mToken);
    }

    private void confirmLogout() {
        isNetWorkConnected(() -> doLogout());
    }

    private void doLogout() {
        mPresenter.logout(mToken);
    }

    private void showPhotoPicker() {
        hideSoftDisk();
        // Both choices end in onActivityResult with PictureConfig.CHOOSE_REQUEST. The gallery
        // returns the picked media in the result Intent, while capture only stores the target file
        // path in photoPath beforehand.
        PopupUtils.initPicSelectPopupWindow(this, R.layout.activity_account_info, new PopupUtils.PicSelectCallback() {
            @Override
            public void album() {
                // Single image with cropping and compression enabled. The result may therefore
                // carry a cut or compressed path, which onActivityResult prefers over the
                // original.
                PictureSelector.create(AccountInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(false)//不看见相机
                        .imageFormat(PictureMimeType.PNG)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .enableCrop(true)
                        .compress(true)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .openClickSound(false)
                        .previewEggs(true)
                        .minimumCompressSize(100)
                        .synOrAsy(true)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .isDragFrame(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void capture() {
                RxPermissions rxPermissions = new RxPermissions(AccountInfoActivity.this);
                // The camera is started only once permission is granted. Otherwise a toast is
                // shown and photoPath stays unchanged.
                rxPermissions.requestEach(Manifest.permission.CAMERA)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                AccountInfoActivity.this.photoPath = PopupUtils.capturePic(AccountInfoActivity.this, PictureConfig.CHOOSE_REQUEST);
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
        // photoPath must survive if the activity is recreated while the camera app is in front. A
        // capture result carries no selection, so the fallback branch in onActivityResult reads
        // only this field.
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photo_path");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a cancelled edit keeps the old values on screen and in
        // finish.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    nickName = data.getStringExtra("modify_success");
                    mTvAccountInfoNickName.setText(nickName);
                    // Also stored under "loginnickname", which modifyPhoto reads back for the
                    // RongIM user info.
                    putString("loginnickname", nickName);
                    break;
                case 7:
                    phoneNumber = data.getStringExtra("modify_success");
                    mTvAccountInfoPhoneNumber.setText(phoneNumber);
                    break;
                case 8:
                    email = data.getStringExtra("modify_success");
                    mTvAccountInfoEmail.setText(email);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // A non-empty selection means a gallery pick. An empty or missing one is
                    // treated as a camera capture whose file is already at photoPath.
                    if (data != null && !PictureSelector.obtainMultipleResult(data).isEmpty()) {
                        List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
                        LocalMedia localMedia = photos.get(0);
                        // Preference order is the cropped file, then the compressed file, then the
                        // original. For example, a pick that is both cropped and compressed
                        // uploads the crop.
                        if (localMedia.isCut()) {
                            photoPath = localMedia.getCutPath();
                        } else {
                            if (localMedia.isCompressed()) {
                                photoPath = localMedia.getCompressPath();
                            } else {
                                photoPath = localMedia.getPath();
                            }
                        }
                        uploadPhoto();
                    } else {
                        // Camera shots are compressed first. On success the compressed path
                        // replaces photoPath; on error the original file is uploaded unchanged.
                        FileUtils.LuBanHandle(this, photoPath, new FileUtils.LuBanCallback() {

                            @Override
                            public void success(String path) {
                                photoPath = path;
                                uploadPhoto();
                            }

                            @Override
                            public void error() {
                                uploadPhoto();
                            }
                        });
                    }
                    break;
            }
        }
    }

    private void uploadPhoto() {
        isNetWorkConnected(() -> buildAvatarRequest());
    }

    private void buildAvatarRequest() {
        //构建body
        File file = new File(photoPath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("type","1");
        multipartBuilder.addFormDataPart("avatar",file.getName(),
                RequestBody.create(MediaType.parse("image/*"),file));
        isNetWorkConnected(() -> submitPhoto(multipartBuilder));
    }

    private void submitPhoto(MultipartBody.Builder multipartBuilder) {
        mPresenter.modifyPhoto(multipartBuilder.build());
    }

    @Override
    public void logout() {
        // Sends the same "app_exit" broadcast as accountCancellationSuccess, then confirms with a
        // toast.
        BroadcastManager.getInstance(this).sendBroadcast("app_exit");
        toast(R.string.toast_logout_success);
    }

    @Override
    public void accountCancellationSuccess() {
        BroadcastManager.getInstance(this).sendBroadcast("app_exit");
    }

    @Override
    public void modifyPhoto() {
        toast(R.string.toast_modify_info_photo_success);
        photoModified = true;
        // The local path, not a server URL, is what gets stored under "loginPortrait", shown in
        // the view and handed to RongIM.
        putString("loginPortrait", photoPath);
        GlideUtils.load(this,photoPath,mIvAccountInfoPhoto);
        // RongIM is updated only when the setup value is "imLogin" and an instance exists. The
        // user id and name are read back from stored values.
        if ("imLogin".equals(otherLoginSameTime) && RongIM.getInstance() != null){
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(getString("im_user_id"), getString("loginnickname"), Uri.parse(photoPath)));
        }
    }

    @Override
    public void callOtherLoginSameTimeSuccess(Map<String, String> setup) {
        if (setup != null){
            // A null map leaves otherLoginSameTime as it was.
            otherLoginSameTime = setup.get("other_login_same_time");
        }
    }

    @Override
    public void modifySex(String sexPicked) {
        toast(R.string.toast_modify_sex_success);
        // The label comes from the callback argument rather than the picker, so the field matches
        // what the presenter reports.
        sex = sexPicked;
        mTvAccountInfoSex.setText(sexPicked);
    }

    private void submitSex(Integer sex) {
        mPresenter.modifySex(mToken,sex);
    }

    /**
     * Always returns RESULT_OK, back press included.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        // The photo and nick name extras are conditional. Sex, mobile and email are always put,
        // even when null.
        if (photoModified) {
            intent.putExtra("modify_photo_success",photoPath);
        }
        if (!TextUtils.isEmpty(nickName)) {
            intent.putExtra("modify_nick_name_success",nickName);
        }
        intent.putExtra("modify_sex_success", sex);
        intent.putExtra("modify_mobile_success", phoneNumber);
        intent.putExtra("modify_email_success", email);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the photo choice popup opened through PopupUtils, which this activity dismisses
        // through a static call rather than a field.
        PopupUtils.dismissPopupWindow();
    }
}
