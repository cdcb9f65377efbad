/*
 * Shows a shop's settings screen and lets the owner edit them. On start the presenter loads the
 * settings, and success() fills the views and keeps the raw phone, price, name, logo and share
 * link in fields. Name, notice, contact phone, price and unit are all saved through one
 * modifyOtherInfo call, so each edit sends its new value together with the current values of the
 * other four. The service phone and the logo go through their own presenter calls. The logo comes
 * from the gallery or the camera and is uploaded as a multipart form. finish() reports a changed
 * title or logo back to the caller.
 */
package com.lorrovik.shopping.activity.my.open_shop.shop;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.CommodityClassifyAddAndExplainEvaluateDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopSetting;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.ShopSettingPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.ShopSettingView;
import com.lorrovik.shopping.utils.FileUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.PopupUtils;
import com.lorrovik.shopping.utils.ShareUtils;
import com.lorrovik.shopping.utils.StringUtils;
import com.lorrovik.shopping.utils.UIUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 商店设置页面
 */
public class ShopSettingActivity extends BaseActivity<ShopSettingPresenter> implements ShopSettingView {

    /**
     * Views bound by ButterKnife from activity_shop_setting; they are usable only after the base
     * class binds the layout.
     */
    @BindView(R.id.iv_shop_setting_photo)
    ImageView mIvShopSettingPhoto;
    @BindView(R.id.tv_shop_setting_name)
    TextView mTvShopSettingName;
    @BindView(R.id.tv_shop_setting_notice)
    TextView mTvShopSettingNotice;
    @BindView(R.id.tv_shop_setting_mobile)
    TextView mTvShopSettingMobile;
    @BindView(R.id.tv_shop_setting_service_mobile)
    TextView mTvShopSettingServiceMobile;
    @BindView(R.id.tv_shop_setting_address)
    TextView mTvShopSettingAddress;
    @BindView(R.id.tv_shop_setting_auto_confirm_take)
    TextView mTvShopSettingAutoConfirmTake;
    @BindView(R.id.tv_shop_setting_auto_close)
    TextView mTvShopSettingAutoClose;
    @BindView(R.id.iv_shop_setting_auto_close_right_arrow)
    ImageView mIvShopSettingAutoCloseRightArrow;
    @BindView(R.id.tv_shop_setting_credit)
    TextView mTvShopSettingCredit;
    @BindView(R.id.tv_shop_setting_exchange)
    TextView mTvShopSettingExchange;
    @BindView(R.id.tv_shop_setting_we_chat)
    TextView mTvShopSettingWeChat;
    @BindView(R.id.tv_shop_setting_guarantee)
    TextView mTvShopSettingGuarantee;
    @BindView(R.id.tv_shop_setting_domain)
    TextView mTvShopSettingDomain;
    @BindView(R.id.tv_shop_setting_price)
    TextView mTvShopSettingPrice;
    @BindView(R.id.tv_shop_setting_unit)
    TextView mTvShopSettingUnit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private String shopId;
    /**
     * The name as loaded by success(). It is not updated after a rename, so finish() compares the
     * shown name against this value to detect a change.
     */
    private String shopName;
    private String shopLogo;
    private String shopNotice;
    /**
     * The unmasked contact phone. The phone view only shows a masked form, so every save reads the
     * real number from here. It is refreshed after each successful save.
     */
    private String shopPhone;
    /**
     * The last price from the server, sent unchanged by the name, notice and mobile saves.
     */
    private String shopPrice;
    private String shareUrl;
    /**
     * The local file of the chosen or captured logo. It is set before the upload and also shown
     * and returned after a successful upload.
     */
    private String picturePath;
    /**
     * Set only after a logo upload succeeds; finish() then returns picturePath to the caller.
     */
    private boolean photoModified;

    /**
     * The edit dialogs are created on first use and reused afterwards. Their confirm listeners are
     * replaced each time they are shown.
     */
    private CommodityClassifyAddAndExplainEvaluateDialogFragment nameDialog;
    private CommodityClassifyAddAndExplainEvaluateDialogFragment noticeDialog;
    private CommodityClassifyAddAndExplainEvaluateDialogFragment mobileDialog;
    private CommodityClassifyAddAndExplainEvaluateDialogFragment serviceMobileDialog;
    private CommodityClassifyAddAndExplainEvaluateDialogFragment priceDialog;
    private CommodityClassifyAddAndExplainEvaluateDialogFragment unitDialog;

    /**
     * Formats a typed price to at most two decimals with a '.' separator whatever the device
     * locale. For example "3.456" becomes "3.46" and "10.00" becomes "10".
     */
    private DecimalFormat priceFormat;
    /**
     * Written by confirmPrice and read later by savePriceInfo, because the save runs in a callback
     * after validation.
     */
    private String formattedPrice;

    @Override
    protected ShopSettingPresenter createPresenter() {
        return new ShopSettingPresenter(this);
    }

    @Override
    protected void initData() {
        // Locale.US symbols keep the decimal separator a period, so the server gets "12.5" and not
        // "12,5" on comma locales.
        priceFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // The shop id is only passed on to the QR-code and preview screens. The settings request
        // itself is keyed by the token.
        shopId = getIntent().getStringExtra("shop_id");

        loadShopSetting();
    }

    private void loadShopSetting() {
        // The fetch is passed as a callback to the base class's isNetWorkConnected and is not
        // called directly.
        isNetWorkConnected(() -> fetchShopSetting());
    }

    /**
     * 获取店铺设置信息
     */
    private void fetchShopSetting() {
        // The result arrives in success(ShopSetting) through the ShopSettingView interface.
        mPresenter.shopSettingInfo(token);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_setting;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.shop_setting_title);
    }

    @Override
    public void success(ShopSetting shopSetting) {
        // A null result leaves every view at its layout default and every field null.
        if (null != shopSetting) {
            // 成功
            toast(R.string.toast_shop_setting_info_success);

            // 设置数据
            // 头像
            shopLogo = shopSetting.getStore_label();
            // centerCrop fills the square logo view. The error image replaces a missing or failed
            // logo URL, and the placeholder shows while loading.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .error(R.mipmap.shop_default_logo)
                    .placeholder(R.mipmap.load_default);
            Glide.with(this).load(shopLogo).apply(options).into(mIvShopSettingPhoto);
            // 店铺名
            shopName = shopSetting.getStore_name();
            mTvShopSettingName.setText(shopName);
            // 店铺公告
            shopNotice = shopSetting.getStore_zy();
            mTvShopSettingNotice.setText(shopNotice);
            // 分享链接
            shareUrl = shopSetting.getStore_share_url();
            // 联系电话
            shopPhone = shopSetting.getStore_phone();
            // The contact phone is masked by keeping its first three characters and everything
            // from index 7 on, so 13800001234 shows as 138****1234. A null or shorter value is
            // shown as it is.
            mTvShopSettingMobile.setText(shopPhone != null && shopPhone.length() >= 7 ? shopPhone.substring(0, 3) + "****" + shopPhone.substring(7, shopPhone.length()) : shopPhone);
            // 店铺地址
            if (!TextUtils.isEmpty(shopSetting.getCompany_address())) {
                // Address, service phone, price and unit are set only when non-empty, so the
                // layout's default text stays otherwise.
                mTvShopSettingAddress.setText(shopSetting.getCompany_address());
            }
            // 客服电话
            String serviceMobile = shopSetting.getCustomer_service_id();
            if (!TextUtils.isEmpty(serviceMobile)) {
                mTvShopSettingServiceMobile.setText(serviceMobile);
            }
            // 价格
            shopPrice = shopSetting.getStore_price();
            // shopPrice is stored even when empty, and later saves send it as is.
            if (!TextUtils.isEmpty(shopPrice)) {
                mTvShopSettingPrice.setText(shopPrice);
            }
            // 单位
            String unit = shopSetting.getStore_unit();
            if (!TextUtils.isEmpty(unit)) {
                mTvShopSettingUnit.setText(unit);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_shop_setting_photo, R.id.rl_shop_setting_name, R.id.rl_shop_setting_we_chat, R.id.rl_shop_setting_notice, R.id.rl_shop_setting_decorate, R.id.rl_shop_setting_mobile, R.id.rl_shop_setting_service_mobile,
            R.id.rl_shop_setting_price, R.id.rl_shop_setting_unit, R.id.rl_shop_setting_address, R.id.rl_shop_setting_credit, R.id.rl_shop_setting_auto_confirm_take, R.id.rl_shop_setting_auto_close, R.id.rl_shop_setting_exchange, R.id.rl_shop_setting_guarantee, R.id.ll_shop_setting_preview,
            R.id.ll_shop_setting_binary_code, R.id.ll_shop_setting_share})
    public void onViewClicked(View view) {
        // Each editable row opens its dialog and registers a confirm listener. The listener passes
        // the typed value plus the values of the other fields to a confirm method, and that method
        // validates and saves.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_shop_setting_name: {
                // The 20-character limit is set only on creation, because the same dialog instance
                // is shown again later.
                if (nameDialog == null) {
                    nameDialog = CommodityClassifyAddAndExplainEvaluateDialogFragment.newInstance(getString(R.string.shop_setting_name_modify), getString(R.string.shop_setting_name_input));
                    nameDialog.setMaxInputLength(20);
                }
                nameDialog.show(getSupportFragmentManager(), "ShopNameModifyDialog");
                // Notice and unit are captured when the dialog opens, not when it is confirmed.
                String notice = mTvShopSettingNotice.getText().toString().trim();
                String unit = mTvShopSettingUnit.getText().toString().trim();
                // The lambda parameter shadows the shopName field, so the loaded name in the field
                // is left untouched.
                nameDialog.setOnDialogConfirmListener(shopName -> confirmNameChange(notice, unit, shopName));
                break;
            }
            case R.id.rl_shop_setting_notice: {
                if (noticeDialog == null) {
                    noticeDialog = CommodityClassifyAddAndExplainEvaluateDialogFragment.newInstance(getString(R.string.shop_setting_notice_modify), getString(R.string.shop_setting_notice_input));
                    noticeDialog.setMaxInputLength(30);
                }
                noticeDialog.show(getSupportFragmentManager(), "ShopDescModifyDialog");
                String name = mTvShopSettingName.getText().toString().trim();
                String unit = mTvShopSettingUnit.getText().toString().trim();
                noticeDialog.setOnDialogConfirmListener(notice1 -> confirmNoticeChange(name, unit, notice1));
                break;
            }
            // The phone dialog allows up to 15 digits. Only an empty value is rejected on confirm.
            case R.id.rl_shop_setting_mobile:
                if (mobileDialog == null) {
                    mobileDialog = CommodityClassifyAddAndExplainEvaluateDialogFragment.newInstance(getString(R.string.shop_setting_mobile_modify), getString(R.string.shop_setting_mobile_input));
                    mobileDialog.setMaxInputLength(15);
                    mobileDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                mobileDialog.show(getSupportFragmentManager(), "ShopMobileModifyDialog");
                mobileDialog.setOnDialogConfirmListener(mobile -> confirmMobileChange(mobile));
                break;
            // Unlike the contact phone, the service phone is validated in confirmServiceMobile and
            // saved through its own presenter call.
            case R.id.rl_shop_setting_service_mobile:
                if (serviceMobileDialog == null) {
                    serviceMobileDialog = CommodityClassifyAddAndExplainEvaluateDialogFragment.newInstance(getString(R.string.shop_setting_service_mobile_modify), getString(R.string.shop_setting_service_mobile_input));
                    serviceMobileDialog.setMaxInputLength(15);
                    serviceMobileDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                serviceMobileDialog.show(getSupportFragmentManager(), "ShopServiceMobileModifyDialog");
                serviceMobileDialog.setOnDialogConfirmListener(serviceMobile -> confirmServiceMobile(serviceMobile));
                break;
            case R.id.rl_shop_setting_address:
                // Address editing shows only a toast.
                toast("暂不支持修改");
                break;
            case R.id.rl_shop_setting_photo:
                showPhotoPicker();
                break;
            case R.id.rl_shop_setting_decorate:
                // 装修店铺
                startActivity(ShopDecorateActivity.class);
                break;
            case R.id.ll_shop_setting_binary_code:
                // 二维码
                Intent codeIntent = new Intent(this, ShopBinaryCodeActivity.class);
                codeIntent.putExtra("shop_id", shopId);
                startActivity(codeIntent);
                break;
            case R.id.ll_shop_setting_preview:
                // 预览
                Intent shopIntent = new Intent(this, ShopActivity.class);
                shopIntent.putExtra("shop_id", shopId);
                // The preview screen gets the currently shown name, which may differ from the
                // loaded one after a rename.
                shopIntent.putExtra("shop_title", mTvShopSettingName.getText().toString().trim());
                startActivity(shopIntent);
                break;
            case R.id.ll_shop_setting_share:
                // 分享
                UIUtils.postDelayed(() -> {
                    shareShop();
                }, 100);
                break;
            case R.id.rl_shop_setting_price:
                if (priceDialog == null) {
                    priceDialog = CommodityClassifyAddAndExplainEvaluateDialogFragment.newInstance(getString(R.string.shop_setting_price_modify), getString(R.string.shop_setting_price_input));
                    priceDialog.setMaxInputLength(15);
                    // Decimal input is allowed so prices such as 12.5 can be typed. confirmPrice
                    // still parses and rounds them.
                    priceDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                priceDialog.show(getSupportFragmentManager(), "ShopPriceModifyDialog");
                priceDialog.setOnDialogConfirmListener(price -> confirmPrice(price));
                break;
            case R.id.rl_shop_setting_unit:
                if (unitDialog == null) {
                    unitDialog = CommodityClassifyAddAndExplainEvaluateDialogFragment.newInstance(getString(R.string.shop_setting_unit_modify), getString(R.string.shop_setting_unit_input));
                    // Units are limited to five characters of plain text.
                    unitDialog.setMaxInputLength(5);
                    unitDialog.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                unitDialog.show(getSupportFragmentManager(), "ShopUnitModifyDialog");
                unitDialog.setOnDialogConfirmListener(unit1 -> confirmUnit(unit1));
                break;
            default:
                break;
        }
    }

    /**
     * 保存店铺更改
     */
    private void confirmNameChange(String oldNotice, String oldUnit, String newName) {
        // The notice and unit captured when the dialog opened are sent with the new name. The
        // phone and price come from the fields.
        isNetWorkConnected(() -> saveShopName(newName, oldNotice, oldUnit));
    }

    /**
     * 保存店铺名设置
     */
    private void saveShopName(String newName, String oldNotice, String oldUnit) {
        // modifyOtherInfo always takes all five values. On success, modifyShopSettingSuccess
        // receives them back to refresh the screen.
        mPresenter.modifyOtherInfo(token, newName, shopPhone, oldNotice, shopPrice, oldUnit);
    }

    /**
     * 确认店铺公告的更改
     */
    private void confirmNoticeChange(String currentName, String oldUnit, String notice) {
        // The new notice is sent alongside the name and unit that were shown when the dialog
        // opened.
        isNetWorkConnected(() -> saveShopNotice(currentName, notice, oldUnit));
    }


    /**
     * 保存设置的店铺公告
     */
    private void saveShopNotice(String oldName, String notice, String oldUnit) {
        mPresenter.modifyOtherInfo(token, oldName, shopPhone, notice, shopPrice, oldUnit);
    }

    /**
     * 确定修改电话
     */
    private void confirmMobileChange(String mobile) {
        // An empty phone stops here with a toast, and the dialog stays open because only a
        // successful save dismisses it.
        if (TextUtils.isEmpty(mobile)) {
            // 手机号码为空
            toast(R.string.toast_shop_setting_modify_photo_empty);
            return;
        }

        String currentName = mTvShopSettingName.getText().toString().trim();
        String notice = mTvShopSettingNotice.getText().toString().trim();
        String unit = mTvShopSettingUnit.getText().toString().trim();
        // The other values are read from the views at confirm time, and the price from shopPrice.
        isNetWorkConnected(() -> saveShopMobile(currentName, mobile, notice, unit));
    }

    /**
     * 保存联系电话设置
     */
    private void saveShopMobile(String oldName, String mobile, String notice, String unit) {
        // The new mobile replaces shopPhone only after the server confirms, in
        // modifyShopSettingSuccess.
        mPresenter.modifyOtherInfo(token, oldName, mobile, notice, shopPrice, unit);
    }

    /**
     * 确定更改客服电话
     */
    private void confirmServiceMobile(String serviceMobile) {
        // The checks run in order: empty, then shorter than 11 characters, then
        // StringUtils.isMobileNumber. Only the first failure is reported, as a toast.
        if (TextUtils.isEmpty(serviceMobile)) {
            // 手机号码为空
            toast(R.string.toast_shop_setting_modify_service_photo_empty);
            return;
        }

        if (serviceMobile.length() < 11) {
            toast(R.string.toast_shop_setting_modify_photo_length);
            return;
        }

        if (!StringUtils.isMobileNumber(serviceMobile)) {
            // 手机号码格式错误
            toast(R.string.toast_shop_setting_modify_photo_error);
            return;
        }

        isNetWorkConnected(() -> saveServiceMobile(serviceMobile));
    }

    /**
     * 保存客服电话
     */
    private void saveServiceMobile(String serviceMobile) {
        // On success the presenter calls modifyServiceMobileSuccess, which dismisses this dialog
        // and updates the view.
        mPresenter.modifyServiceMobile(token, serviceMobile);
    }

    /**
     * 确定更改价格
     */
    private void confirmPrice(String payPrice) {
        // An empty price is rejected before parsing. Text that Double.parseDouble cannot read is
        // caught below and also ends with a toast.
        if (TextUtils.isEmpty(payPrice)) {
            toast(R.string.toast_shop_setting_modify_price_empty);
            return;
        }

        try {
            // For example "7.999" parses to 7.999 and formats to "8", which is what savePriceInfo
            // sends.
            formattedPrice = priceFormat.format(Double.parseDouble(payPrice));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            toast(R.string.toast_shop_setting_modify_price_format);
            return;
        }

        String name = mTvShopSettingName.getText().toString().trim();
        String notice = mTvShopSettingNotice.getText().toString().trim();
        String unit = mTvShopSettingUnit.getText().toString().trim();

        // Name, notice and unit come from the views, and the phone from shopPhone inside
        // savePriceInfo.
        isNetWorkConnected(() -> savePriceInfo(name, notice, unit));
    }

    /**
     * 保存信息到服务器
     */
    private void savePriceInfo(String oldName, String oldNotice, String oldUnit) {
        mPresenter.modifyOtherInfo(token, oldName, shopPhone, oldNotice, formattedPrice, oldUnit);
    }

    /**
     * 更改单位
     */
    private void confirmUnit(String unit) {
        // A unit save sends the price currently shown, so it is refused while no price is shown.
        String payPrice = mTvShopSettingPrice.getText().toString().trim();
        if (TextUtils.isEmpty(payPrice)) {
            toast(R.string.toast_shop_setting_modify_unit_error);
            return;
        }

        if (TextUtils.isEmpty(unit)) {
            toast(R.string.toast_shop_setting_modify_unit_empty);
            return;
        }

        String oldName = mTvShopSettingName.getText().toString().trim();
        String oldNotice = mTvShopSettingNotice.getText().toString().trim();
        // The shown price text, not shopPrice, goes with the new unit. Both normally match after
        // load or a save, unless the loaded price was empty.
        isNetWorkConnected(() -> saveUnitInfo(oldName, oldNotice, payPrice, unit));
    }

    /**
     * 保存单位信息
     */
    private void saveUnitInfo(String oldName, String oldNotice, String payPrice, String unit) {
        // Only the unit differs from the saved values; name, notice and price are passed back
        // unchanged.
        mPresenter.modifyOtherInfo(token, oldName, shopPhone, oldNotice, payPrice, unit);
    }


    /**
     * 分享店铺
     */
    private void shareShop() {
        // The share uses the link and logo from load and the name and notice currently shown.
        // ShareUtils.destroy() in onDestroy releases it.
        ShareUtils.share(this, R.layout.activity_shop_setting, shareUrl, mTvShopSettingName.getText().toString().trim(), shopLogo, mTvShopSettingNotice.getText().toString().trim());
    }

    /**
     * 初始化相册相机弹窗
     */
    private void showPhotoPicker() {
        // 先隐藏软键盘
        hideSoftDisk();
        // The popup is anchored on the activity's root layout. Album and camera both end in
        // onActivityResult with the same request code.
        PopupUtils.initPicSelectPopupWindow(this, R.layout.activity_shop_setting, new PopupUtils.PicSelectCallback() {
            @Override
            public void album() {
                // A single image is picked, cropped and compressed. onActivityResult then picks
                // the cropped, compressed or original path, in that order.
                PictureSelector.create(ShopSettingActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .previewVideo(false)
                        .isCamera(false)
                        .imageFormat(PictureMimeType.PNG)
                        .sizeMultiplier(0.5f)
                        .enableCrop(true)
                        .circleDimmedLayer(false)
                        .compress(true)
                        .minimumCompressSize(50)
                        .synOrAsy(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void capture() {
                // The camera starts only after the CAMERA permission is granted. requestEach sends
                // one Permission result for it.
                new RxPermissions(ShopSettingActivity.this)
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe(permission -> {
                            onCameraPermissionResult(permission);
                        });
            }

            private void onCameraPermissionResult(Permission permission) throws Exception {
                if (permission.granted) {
                    // capturePic returns the file the camera will write. It is kept now because
                    // the camera result carries no media list to read the path from.
                    picturePath = PopupUtils.capturePic(ShopSettingActivity.this, PictureConfig.CHOOSE_REQUEST);
                } else {
                    toast("授权相机权限才能拍照");
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture path if the activity is recreated while the camera app is in front.
        // Otherwise the camera branch of onActivityResult would have no file to upload.
        outState.putString("picture_path", picturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture path written by onSaveInstanceState before the camera result is
        // handled.
        picturePath = savedInstanceState.getString("picture_path");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the share SDK first, so share callbacks are delivered no matter
        // which branch follows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The gallery branch runs only when the result holds at least one selected item. For
            // other request codes with data, the switch does nothing.
            if (null != data && (requestCode != PictureConfig.CHOOSE_REQUEST || !PictureSelector.obtainMultipleResult(data).isEmpty())) {
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                        // The list is known to be non-empty here because of the check above, so
                        // index 0 is the single selected image.
                        LocalMedia shopLogoMedia = selectList.get(0);
                        // A cropped file is preferred, then a compressed one, then the original
                        // path.
                        if (shopLogoMedia.isCut()) {
                            picturePath = shopLogoMedia.getCutPath();
                        } else {
                            if (shopLogoMedia.isCompressed()) {
                                picturePath = shopLogoMedia.getCompressPath();
                            } else {
                                picturePath = shopLogoMedia.getPath();
                            }
                        }

                        uploadShopPhoto();
                        break;
                    default:
                        break;
                }
            } else {
                // A RESULT_OK with no data or no selected media on request 188 is taken as the
                // camera capture. Its file
                // path was stored in picturePath when the capture started, so it is compressed
                // here and then uploaded. If compression fails, the uncompressed file is uploaded
                // instead.
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 鲁班压缩
                    FileUtils.LuBanHandle(this, picturePath, new FileUtils.LuBanCallback() {
                        // The compressed file replaces picturePath, so the upload and the later
                        // display use the smaller image.
                        @Override
                        public void success(String scalePhoto) {
                            picturePath = scalePhoto;
                            uploadShopPhoto();
                        }

                        @Override
                        public void error() {
                            // picturePath still holds the original capture path here.
                            uploadShopPhoto();
                        }
                    });
                }
            }
        }
    }

    /**
     * 上传店铺头像
     */
    private void uploadShopPhoto() {
        // picturePath must be non-null here. It comes from the gallery result or from the camera
        // capture.
        File file = new File(picturePath);

        // 创建RequestBody,把上传的文件放入
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The form has a "type" field set from Constants.NUM_2 and the image sent as the "avatar"
        // part with its file name.
        builder.addFormDataPart("type", String.valueOf(Constants.NUM_2));
        builder.addFormDataPart("avatar", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));

        // The builder is handed over unbuilt and is turned into a body only when the save callback
        // runs.
        isNetWorkConnected(() -> savePhotoShopSetting(builder));
    }

    /**
     * 保存图片到服务器
     */
    private void savePhotoShopSetting(MultipartBody.Builder builder) {
        // On success the presenter calls modifyPhotoShopSettingSuccess.
        mPresenter.modifyPhotoShopSetting(builder.build());
    }

    @Override
    public void modifyShopSettingSuccess(String name, String mobile, String notice, String payPrice, String unit) {
        // Every edit dialog that exists is dismissed, not just the one that was confirmed, because
        // all five edits end in this callback.
        if (null != nameDialog) {
            nameDialog.dismiss();
        }

        if (null != noticeDialog) {
            noticeDialog.dismiss();
        }

        if (null != mobileDialog) {
            mobileDialog.dismiss();
        }

        if (null != priceDialog) {
            priceDialog.dismiss();
        }

        if (null != unitDialog) {
            unitDialog.dismiss();
        }

        toast(R.string.toast_shop_setting_modify_success);
        // 修改显示
        mTvShopSettingName.setText(name);
        // The same masking as on load: the first three characters, four stars, then the rest from
        // index 7. A null or shorter mobile is shown as it is.
        mTvShopSettingMobile.setText(mobile != null && mobile.length() >= 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length()) : mobile);
        // shopPhone and shopPrice are updated so the next edit sends the saved values. The
        // shopName field is left alone so finish() still sees a rename.
        shopPhone = mobile;
        mTvShopSettingNotice.setText(notice);
        mTvShopSettingPrice.setText(payPrice);
        shopPrice = payPrice;
        mTvShopSettingUnit.setText(unit);
    }

    @Override
    public void modifyPhotoShopSettingSuccess() {
        toast(R.string.toast_shop_setting_modify_photo_success);
        // 修改显示
        GlideUtils.load(this, picturePath, mIvShopSettingPhoto);
        // Marks the logo as changed so finish() returns picturePath.
        photoModified = true;
    }

    @Override
    public void modifyServiceMobileSuccess(String serviceMobile) {
        // Dismissed here because a failed validation or save leaves the dialog open for another
        // try.
        if (null != serviceMobileDialog) {
            serviceMobileDialog.dismiss();
        }

        toast(R.string.toast_shop_setting_modify_service_mobile_success);
        // 修改显示
        mTvShopSettingServiceMobile.setText(serviceMobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The photo popup is dismissed so it does not outlive the activity's window.
        PopupUtils.dismissPopupWindow();

        // Dropping the dialog references means a new activity instance builds its own dialogs.
        if (nameDialog != null) {
            nameDialog = null;
        }

        if (noticeDialog != null) {
            noticeDialog = null;
        }

        if (mobileDialog != null) {
            mobileDialog = null;
        }

        if (serviceMobileDialog != null) {
            serviceMobileDialog = null;
        }

        if (priceDialog != null) {
            priceDialog = null;
        }

        if (unitDialog != null) {
            unitDialog = null;
        }

        ShareUtils.destroy();
    }

    @Override
    public void finish() {
        // The back button also comes through here, so every exit reports changes.
        String currentTitle = mTvShopSettingName.getText().toString().trim();
        Intent intent = new Intent();

        // A shown name that is empty, or equal to the loaded name, is not reported.
        if (!TextUtils.isEmpty(currentTitle) && !TextUtils.equals(this.shopName, currentTitle)) {
            intent.putExtra("shop_title", currentTitle);
        }

        if (photoModified) {
            // The caller gets the local file path of the uploaded logo, not a server URL.
            intent.putExtra("shop_img_url", picturePath);
        }

        // setResult is called only when the name or logo changed. Otherwise the caller gets the
        // default result with no data.
        if ((!TextUtils.isEmpty(currentTitle) && !TextUtils.equals(this.shopName, currentTitle)) || photoModified) {
            setResult(RESULT_OK, intent);
        }

        super.finish();
    }
}
