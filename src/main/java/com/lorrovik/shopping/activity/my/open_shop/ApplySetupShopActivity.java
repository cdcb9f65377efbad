/*
 * Shop-opening application form: on start it loads settlement account types, withdrawal fee
 * options and a two-level shop category tree from the server. The user then fills text fields,
 * picks an address, categories and options through pickers, and attaches one licence image plus up
 * to five other images from the camera or gallery. Each picker stores its choice in a field, such
 * as storeAccountType, serviceCharge, subClassId, the province, city and county names, licencePath
 * or the adapter's path list, and the submit branch of onViewClicked reads those fields.
 * Submission checks the fields in a fixed order, builds a multipart form with the images, adds a
 * sign computed from a map of the text fields, and posts it. isSubmitting links the request to
 * finish(), which otherwise asks for confirmation, while isPickingLicence and picSelectNum tell
 * the image flow which request code to use and where the result goes.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ApplySetupShopInfo;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopClassify;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.AppUtils;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.FileUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.PickerUtils;
import com.lorrovik.shopping.utils.PopupUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.StringUtils;
import com.lorrovik.shopping.widget.RxProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 开店申请
 */

public class ApplySetupShopActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_apply_setup_shop_name)
    EditText mEtApplySetupShopName;
    @BindView(R.id.et_apply_setup_shop_clssify_1)
    EditText mEtApplySetupShopClassify1;
    @BindView(R.id.et_apply_setup_shop_clssify_2)
    EditText mEtApplySetupShopClassify2;
    @BindView(R.id.et_apply_setup_shop_address)
    EditText mEtApplySetupShopAddress;
    @BindView(R.id.et_apply_setup_shop_detail_address)
    EditText mEtApplySetupShopDetailAddress;
    @BindView(R.id.et_apply_setup_shop_contact_name)
    EditText mEtApplySetupShopContactName;
    @BindView(R.id.et_apply_setup_shop_phone)
    EditText mEtApplySetupShopPhone;
    @BindView(R.id.et_apply_setup_shop_email)
    EditText mEtApplySetupShopEmail;
    @BindView(R.id.iv_apply_setup_shop_licence)
    ImageView mIvApplySetupShopLicence;
    @BindView(R.id.et_apply_setup_shop_tech)
    EditText mEtApplySetupShopTech;
    @BindView(R.id.et_apply_setup_shop_withdraw)
    EditText mEtApplySetupShopWithdraw;//提现手续费
    @BindView(R.id.et_apply_setup_shop_account_type)
    EditText mEtApplySetupShopAccountType;
    @BindView(R.id.view_apply_setup_shop_account_type_line)
    View mViewApplySetupShopAccountTypeLine;
    /**
     * Row hidden in initData when the server returns no account types; the fee row and its divider
     * below are handled the same way for fee options.
     */
    @BindView(R.id.ll_apply_setup_shop_account)
    LinearLayout mLlApplySetupShopAccount;
    @BindView(R.id.view_apply_setup_shop_withdraw_line)
    View mViewApplySetupShopWithdrawLine;
    @BindView(R.id.ll_apply_setup_shop_withdraw)
    LinearLayout mLlApplySetupShopWithdraw;
    /**
     * Radio-style indicators for the settlement method; each settlement case in onViewClicked sets
     * one to the selected image and the other two to the unselected image.
     */
    @BindView(R.id.iv_apply_setup_bank)
    ImageView mIvApplySetupBank;
    @BindView(R.id.iv_apply_setup_ali)
    ImageView mIvApplySetupAli;
    @BindView(R.id.iv_apply_setup_we_chat)
    ImageView mIvApplySetupWeChat;
    @BindView(R.id.et_apply_setup_shop_account_name)
    EditText mEtApplySetupShopAccountName;
    @BindView(R.id.et_apply_setup_shop_account)
    EditText mEtApplySetupShopAccount;
    @BindView(R.id.et_apply_setup_shop_bank)
    EditText mEtApplySetupShopBank;
    @BindView(R.id.btn_apply_setup_shop)
    Button mBtnApplySetupShop;
    /**
     * Three-column grid of the other images, with an empty-string entry acting as the add tile.
     */
    @BindView(R.id.rv_apply_setup_shop_other_pic)
    RecyclerView mRvApplySetupShopOtherPic;

    /**
     * 资质证明图片
     */
    private String licencePath;
    /**
     * Kept apart from licencePath because compression replaces the photo asynchronously; saved in
     * onSaveInstanceState so onActivityResult can still find it after recreation.
     */
    private String cameraLicencePath;//拍照获取的资质证明图片路径
    /**
     * True when the popup was opened from the licence image, false when opened from the grid's add
     * tile; chooses request codes 11 and 12 versus 14 and 13.
     */
    private boolean isPickingLicence;//标识是否正在选择资质证明图片
    /**
     * 其他图片Adapter
     */
    private ShopImageAdapter imageAdapter;
    /**
     * 其他图片集合
     */
    private List<String> otherPicPaths = new ArrayList<>();
    /**
     * Replaced by the compressed path when compression succeeds, then inserted into the grid by
     * addCapturedOtherPic.
     */
    private String cameraOtherPicPath;//拍照获取的其他图片路径
    /**
     * 相册选择数量
     */
    private int picSelectNum;
    /**
     * 开店申请地址
     */
    private String provinceName;
    /**
     * Set together with provinceName and countyName only by onAddressPicked, and joined with
     * commas for the company_address field.
     */
    private String cityName;
    private String countyName;
    /**
     * Holds the visible address text only for the emptiness check, then is overwritten with the
     * comma-joined picked names.
     */
    private String companyAddress;//公司所在地
    private AddressPicker addressPicker;//省市区三级联动
    /**
     * Leave-confirmation dialog, created on the first finish() and reused on later ones; dismissed
     * in onDestroy.
     */
    private ShopDecorationDeleteDialogFragment deleteDialog;
    /**
     * 进度条
     */
    private RxProgressDialog progressDialog;
    /**
     * 结算账户类型
     */
    private OptionPicker accountTypePicker;
    /**
     * Filled from the server in the same order as accountTypeValues, so the picker shows the text
     * at an index and storeAccountType takes the value at that index.
     */
    private List<String> accountTypeTexts = new ArrayList<>();
    private List<String> accountTypeValues = new ArrayList<>();
    private String storeAccountType;

    /**
     * Fee picker built lazily from withdrawTexts; withdrawValues is aligned with it by index in
     * the same way as the account-type lists.
     */
    private OptionPicker withdrawPicker;
    private List<String> withdrawTexts = new ArrayList<>();
    private List<String> withdrawValues = new ArrayList<>();
    /**
     * Value of the chosen fee option, preset to the first option; sent as an empty string when the
     * server returned no options.
     */
    private String serviceCharge;
    /**
     * 结算方式
     */
    private int settlementAccountType;
    /**
     * 是否提交中
     */
    private boolean isSubmitting;

    /**
     * First-level category names in server order; their positions are the keys of the two maps
     * below.
     */
    private List<String> classOneNames = new ArrayList<>();
    private OptionPicker classOnePicker;
    /**
     * Index of the last-picked first-level category. It starts at 0, so the second-level picker
     * uses the first category's list until a first level is picked.
     */
    private int classOneIndex;
    /**
     * Second-level names and ids keyed by first-level position; a first-level category without
     * subclasses gets no entry.
     */
    private Map<Integer, List<String>> classTwoNamesByIndex = new HashMap<>();
    private Map<Integer, List<String>> classTwoIdsByIndex = new HashMap<>();
    /**
     * Scratch lists rebuilt for each first-level category in loadShopClassify; each new pair is
     * stored in the maps.
     */
    private List<String> classTwoNames;
    private List<String> classTwoIds;
    /**
     * Id of the chosen second-level category, sent as sc_id; cleared when the first level changes.
     */
    private String subClassId;
    /**
     * Submit requires both flags; the second is reset whenever a different first level is picked.
     */
    private boolean isClassOneChosen;
    private boolean isClassTwoChosen;

    /**
     * Sets up the form: starts two independent requests, for the display options and for the
     * categories, and prepares the draggable image grid. The request callbacks fill the picker
     * lists that the click handlers use later.
     */
    @Override
    protected void initData() {
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with
        // its parent.
        mRvApplySetupShopOtherPic.setNestedScrollingEnabled(false);
        showSoftDisk(mEtApplySetupShopName);
        //获取开店申请页显示信息
        APIRetrofit.getApiWithSign().applySetupShopInfo(mToken)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ApplySetupShopInfo>() {
                    @Override
                    public void next(ApplySetupShopInfo applySetupShopInfo) {
                        List<ApplySetupShopInfo.AccountInfoBean> accountInfo = applySetupShopInfo.getAccount_info();
                        //结算账户信息第1条数据默认展示
                        if (accountInfo != null && accountInfo.size() > 0) {
                            mLlApplySetupShopAccount.setVisibility(View.VISIBLE);
                            mViewApplySetupShopAccountTypeLine.setVisibility(View.VISIBLE);
                            // The first entry is shown and preselected, so submit has a value even
                            // if the user never opens the picker.
                            ApplySetupShopInfo.AccountInfoBean accountInfoBean = accountInfo.get(0);
                            mEtApplySetupShopAccountType.setText(accountInfoBean.getText());
                            storeAccountType = accountInfoBean.getValue();
                            // Every entry, the first included, goes into the picker lists in
                            // server order, keeping texts and values aligned by index.
                            for (ApplySetupShopInfo.AccountInfoBean infoBean : accountInfo) {
                                accountTypeTexts.add(infoBean.getText());
                                accountTypeValues.add(infoBean.getValue());
                            }
                        } else {
                            mLlApplySetupShopAccount.setVisibility(View.GONE);
                            mViewApplySetupShopAccountTypeLine.setVisibility(View.GONE);
                        }
                        //提现手续费信息第1条数据默认展示
                        List<ApplySetupShopInfo.ServiceInfoBean> serviceInfo = applySetupShopInfo.getService_info();
                        if (serviceInfo != null && serviceInfo.size() > 0) {
                            mLlApplySetupShopWithdraw.setVisibility(View.VISIBLE);
                            mViewApplySetupShopWithdrawLine.setVisibility(View.VISIBLE);
                            // Same scheme as account types: the first fee option is shown and
                            // preset, and all options fill the aligned text and value lists.
                            ApplySetupShopInfo.ServiceInfoBean serviceInfoBean = serviceInfo.get(0);
                            mEtApplySetupShopWithdraw.setText(serviceInfoBean.getText());
                            serviceCharge = serviceInfoBean.getValue();
                            for (ApplySetupShopInfo.ServiceInfoBean infoBean : serviceInfo) {
                                withdrawTexts.add(infoBean.getText());
                                withdrawValues.add(infoBean.getValue());
                            }
                        } else {
                            mLlApplySetupShopWithdraw.setVisibility(View.GONE);
                            mViewApplySetupShopWithdrawLine.setVisibility(View.GONE);
                        }
                    }
                });
        //获取店铺分类信息
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().shopClassify(mToken),
                shopClassify -> loadShopClassify(shopClassify), "");

        //初始化图片添加数据
        otherPicPaths.add("");
        // The list starts with a single empty string, which bindItem shows as the add tile; new
        // images are inserted before it so the tile stays last.
        imageAdapter = new ShopImageAdapter(otherPicPaths);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        RecyclerViewUtils.init(mRvApplySetupShopOtherPic, imageAdapter,
                layoutManager, new SpaceItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(10)));
        //图片拖动排序处理
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(imageAdapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Dropping onto the last position is refused, since that slot holds the add tile
                // while fewer than five images are present.
                int position = target.getAdapterPosition();
                //最后一项为添加按钮，不能作为拖动目标
                if (position == imageAdapter.getItemCount() - 1) {
                    return false;
                }
                return super.onMove(recyclerView, source, target);
            }

        };
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRvApplySetupShopOtherPic);
        // Drags start only from the image view, which the add tile hides, so the placeholder
        // itself is never picked up.
        imageAdapter.enableDragItem(mItemTouchHelper, R.id.iv_apply_setup_shop, true);
    }

    /**
     * 加载店铺分类信息
     */
    private void loadShopClassify(ShopClassify shopClassify) {
        // Fills classOneNames in server order and, for each position i that has subclasses, the
        // name and id lists under key i. A null or empty response leaves everything empty, so both
        // category click handlers then do nothing.
        if (shopClassify != null) {
            List<ShopClassify.ClassBean> classBeans = shopClassify.getClassX();
            if (classBeans != null && classBeans.size() > 0) {
                //加载店铺一级分类信息
                int classOneSize = classBeans.size();
                for (int i = 0; i < classOneSize; i++) {
                    ShopClassify.ClassBean classBean = classBeans.get(i);
                    classOneNames.add(classBean.getSc_name());
                    List<ShopClassify.ClassBean.SubClassBean> classSub = classBean.getSub_class();
                    if (classSub != null && classSub.size() > 0) {
                        classTwoNames = new ArrayList<>();
                        classTwoIds = new ArrayList<>();
                        for (ShopClassify.ClassBean.SubClassBean subClassBean : classSub) {
                            classTwoNames.add(subClassBean.getSc_name());
                            classTwoIds.add(subClassBean.getSc_id());
                        }
                        classTwoNamesByIndex.put(i, classTwoNames);
                        classTwoIdsByIndex.put(i, classTwoIds);
                    }
                }
            }
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.write_shop_info_title);
    }

    /**
     * Single click handler for the form's interactive views. Each case either checks and submits,
     * opens a picker or popup, updates the settlement method, or leaves.
     */
    @OnClick({R.id.btn_apply_setup_shop, R.id.iv_back, R.id.et_apply_setup_shop_account_type,
            R.id.iv_apply_setup_shop_licence, R.id.ll_apply_setup_shop_account,
            R.id.ll_apply_setup_shop_withdraw, R.id.et_apply_setup_shop_withdraw,
            R.id.ll_apply_setup_shop_address, R.id.ll_apply_setup_we_chat, R.id.ll_apply_setup_ali,
            R.id.ll_apply_setup_bank, R.id.et_apply_setup_shop_address, R.id.et_apply_setup_shop_clssify_1,
            R.id.et_apply_setup_shop_clssify_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_apply_setup_shop:
                //开店申请
                String shopName = mEtApplySetupShopName.getText().toString().trim();
                if (TextUtils.isEmpty(shopName)) {
                    toast(R.string.toast_apply_setup_shop_name_empty);
                    return;
                } else if (shopName.length() > 20) {
                    toast(R.string.toast_apply_setup_shop_name_length_error);
                    return;
                } else if (!isClassOneChosen) {
                    toast("请先选择店铺一级分类");
                    return;
                } else if (!isClassTwoChosen) {
                    toast("请先选择店铺二级分类");
                    return;
                }
                companyAddress = mEtApplySetupShopAddress.getText().toString().trim();
                if (TextUtils.isEmpty(companyAddress)) {
                    toast(R.string.toast_apply_setup_shop_address_empty);
                    return;
                } else {
                    // The address is sent as the picked names joined with commas, whereas the
                    // field shows them separated by spaces.
                    companyAddress = provinceName + "," + cityName + "," + countyName;
                }
                String detailAddress = mEtApplySetupShopDetailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(detailAddress)) {
                    toast(R.string.toast_apply_setup_shop_detail_address_empty);
                    return;
                }

                String phone = mEtApplySetupShopPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast(R.string.toast_apply_setup_shop_phone_empty);
                    return;
                }

                String contactName = mEtApplySetupShopContactName.getText().toString().trim();
                if (TextUtils.isEmpty(contactName)) {
                    toast(R.string.toast_apply_setup_shop_contact_name_empty);
                    return;
                }
                String email = mEtApplySetupShopEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    toast(R.string.toast_apply_setup_shop_email_empty);
                    return;
                } else if (!StringUtils.isEmail(email)) {
                    toast(R.string.toast_apply_setup_shop_email_format_error);
                    return;
                }
                // licencePath is set only once a licence image has come back and, for a camera
                // shot, once compression has reported back.
                if (TextUtils.isEmpty(licencePath)) {
                    toast(R.string.toast_apply_setup_shop_licence_img_empty);
                    return;
                }
                String accountName = mEtApplySetupShopAccountName.getText().toString().trim();
                if (TextUtils.isEmpty(accountName)) {
                    toast(R.string.toast_apply_setup_shop_account_name_empty);
                    return;
                }
                String account = mEtApplySetupShopAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    toast(R.string.toast_apply_setup_shop_account_empty);
                    return;
                }
                String bank = mEtApplySetupShopBank.getText().toString().trim();
                // A bank name is required only for settlement type 0, the bank option, which is
                // also the default before any method is tapped.
                if (settlementAccountType == 0 && TextUtils.isEmpty(bank)) {
                    toast(R.string.toast_apply_setup_shop_bank_empty);
                    return;
                }

                String percent = mEtApplySetupShopTech.getText().toString().trim();
                if (TextUtils.isEmpty(percent)) {
                    toast(R.string.toast_apply_setup_shop_tech_empty);
                    return;
                }
                // Text fields go into both the multipart builder and the params map. The map feeds
                // only the signature, so a field added to one must be added to the other.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                Map<String, String> params = new HashMap<>();
                params.put("token", mToken);
                params.put("store_name", shopName);
                params.put("company_address", companyAddress);
                params.put("company_address_detail", detailAddress);
                params.put("company_phone", phone);
                params.put("contacts_name", contactName);
                params.put("contacts_email", email);
                params.put("sc_id", subClassId);
                params.put("settlement_account_type", settlementAccountType + "");
                //资质证明图片
                File licenceFile = new File(licencePath);
                builder.addFormDataPart("licence_0", licenceFile.getName(), RequestBody
                        .create(MediaType.parse("image/*"), licenceFile));
                //其他图片数据
                List<String> data = imageAdapter.getData();
                // Image parts are numbered by adapter position, so the order after dragging
                // decides the numbering; the empty add-tile entry is skipped. For example, [a, b,
                // ""] yields pictures_0 and pictures_1.
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        String path = data.get(i);
                        if (!TextUtils.isEmpty(path)) {
                            File picFile = new File(path);
                            builder.addFormDataPart("pictures_" + i, picFile.getName(), RequestBody
                                    .create(MediaType.parse("image/*"), picFile));
                        }
                    }
                }
                params.put("commission_percen", percent);
                // A null account type or fee, which happens when the server returned no options,
                // is sent as an empty string rather than left out.
                params.put("store_account_type", storeAccountType == null ? "" : storeAccountType);
                params.put("bank_account_name", accountName);
                params.put("bank_account_number", account);
                params.put("bank_name", bank);
                params.put("service_charge", serviceCharge == null ? "" : serviceCharge);

                builder.addFormDataPart("token", mToken);
                builder.addFormDataPart("store_name", shopName);
                builder.addFormDataPart("company_address", companyAddress);
                builder.addFormDataPart("company_address_detail", detailAddress);
                builder.addFormDataPart("company_phone", phone);
                builder.addFormDataPart("contacts_name", contactName);
                builder.addFormDataPart("contacts_email", email);
                builder.addFormDataPart("commission_percen", percent);
                builder.addFormDataPart("store_account_type", storeAccountType == null ? "" : storeAccountType);
                builder.addFormDataPart("bank_account_name", accountName);
                builder.addFormDataPart("bank_account_number", account);
                builder.addFormDataPart("bank_name", bank);
                builder.addFormDataPart("settlement_account_type", settlementAccountType + "");
                builder.addFormDataPart("service_charge", serviceCharge == null ? "" : serviceCharge);
                builder.addFormDataPart("sc_id", subClassId);

                // The sign is computed from the params map only, so it covers none of the image
                // parts.
                String sign = MD5Utils.getMD5Str(params);
                builder.addFormDataPart("sign", sign);
                MultipartBody multipartBody = builder.build();
                // While the request runs finish() skips the leave-confirmation dialog; a successful
                // submit closes the page directly.
                isSubmitting = true;
                // Created on demand because dismissProgressDialog sets the field to null after
                // each request.
                if (progressDialog == null) {
                    progressDialog = new RxProgressDialog(this, R.style.DialogStyle);
                    progressDialog.setLoadingText("开店玩命申请中…");
                }
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                // Sent through the unsigned API with Retrofit's enqueue, so the callbacks arrive
                // on the main thread and can update views directly.
                APIRetrofit.getApiWithoutSign().applySetupShop(multipartBody)
                        .enqueue(new Callback<HttpResult<Object>>() {
                            @Override
                            public void onResponse(Call<HttpResult<Object>> call,
                                                   Response<HttpResult<Object>> response) {
                                dismissProgressDialog();
                                // Only HTTP 200 is parsed; any other status counts as a failure
                                // and lets the confirm dialog guard leaving again.
                                if (response.code() == 200) {
                                    HttpResult<Object> httpResult = response.body();
                                    if (httpResult != null) {
                                        // ret_code -1 is handled as an expired login: a toast,
                                        // then AppUtils.clear().
                                        if (httpResult.getRet_code() == -1) {
                                            toast(R.string.toast_login_out_of_date);
                                            AppUtils.clear();
                                        } else if (httpResult.isSuccess()) {
                                            toast(R.string.toast_apply_setup_shop_success);
                                            // On success an APPLY_SHOP flag is stored and an
                                            // APPLY_SHOP broadcast is sent, then the page closes
                                            // without the confirm dialog.
                                            putBoolean("APPLY_SHOP", true);
                                            BroadcastManager.getInstance(ApplySetupShopActivity.this)
                                                    .sendBroadcast("APPLY_SHOP");
                                            finishWithoutConfirm();
                                        } else {
                                            // The form stays open for another try, so leaving is
                                            // again guarded by the dialog.
                                            isSubmitting = false;
                                            String msg = httpResult.getMsg();
                                            if (!TextUtils.isEmpty(msg)) {
                                                toast(msg);
                                            } else {
                                                toast("开店失败,请稍后重试");
                                            }
                                        }
                                    }
                                } else {
                                    isSubmitting = false;
                                    toast("开店失败,请稍后重试");
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResult<Object>> call, Throwable throwable) {
                                dismissProgressDialog();
                                // A network failure also clears the submitting state, so the user
                                // can retry or leave with confirmation.
                                isSubmitting = false;
                                toast("网络异常");
                            }
                        });
                break;
            case R.id.iv_back:
                // Goes through the overridden finish(), so the confirm dialog appears unless a
                // submit is running.
                finish();
                break;
            case R.id.et_apply_setup_shop_account_type:
            case R.id.ll_apply_setup_shop_account:
                hideSoftDisk();
                //结算账户类型
                if (accountTypePicker == null) {
                    // Built once on the first tap from the lists initData filled; later taps reuse
                    // the same picker.
                    accountTypePicker = new OptionPicker(this, accountTypeTexts);
                    PickerUtils.setTextColor(accountTypePicker);
                    accountTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            mEtApplySetupShopAccountType.setText(item);
                            // The picked index reads accountTypeValues, which was filled in step
                            // with accountTypeTexts.
                            storeAccountType = accountTypeValues.get(index);
                        }
                    });
                    accountTypePicker.setTitleText(getString(R.string.write_shop_info_account_type_select));
                }
                accountTypePicker.show();
                break;
            case R.id.iv_apply_setup_shop_licence:
                // The licence takes a single image, and the flag routes the result to request code
                // 11 or 12.
                isPickingLicence = true;
                picSelectNum = 1;

                showPicSelectPopup();
                break;
            case R.id.et_apply_setup_shop_withdraw:
            case R.id.ll_apply_setup_shop_withdraw:
                hideSoftDisk();
                //提现手续费
                if (withdrawPicker == null) {
                    withdrawPicker = new OptionPicker(this, withdrawTexts);
                    PickerUtils.setTextColor(withdrawPicker);
                    withdrawPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            mEtApplySetupShopWithdraw.setText(item);
                            serviceCharge = withdrawValues.get(index);
                        }
                    });
                    withdrawPicker.setTitleText(getString(R.string.write_shop_info_withdraw_select));
                }
                withdrawPicker.show();
                break;
            case R.id.ll_apply_setup_bank:
                // The value, 0, 1 or 2, is sent as settlement_account_type; only 0 makes the bank
                // name required.
                settlementAccountType = 0;
                mIvApplySetupBank.setImageResource(R.mipmap.shopping_cart_select_all);
                mIvApplySetupAli.setImageResource(R.mipmap.shopping_cart_un_select);
                mIvApplySetupWeChat.setImageResource(R.mipmap.shopping_cart_un_select);
                break;
            case R.id.ll_apply_setup_ali:
                settlementAccountType = 1;
                mIvApplySetupAli.setImageResource(R.mipmap.shopping_cart_select_all);
                mIvApplySetupBank.setImageResource(R.mipmap.shopping_cart_un_select);
                mIvApplySetupWeChat.setImageResource(R.mipmap.shopping_cart_un_select);
                break;
            case R.id.ll_apply_setup_we_chat:
                settlementAccountType = 2;
                mIvApplySetupWeChat.setImageResource(R.mipmap.shopping_cart_select_all);
                mIvApplySetupBank.setImageResource(R.mipmap.shopping_cart_un_select);
                mIvApplySetupAli.setImageResource(R.mipmap.shopping_cart_un_select);
                break;
            case R.id.ll_apply_setup_shop_address:
            case R.id.et_apply_setup_shop_address:
                hideSoftDisk();
                //省市区三级联动
                if (addressPicker == null) {
                    // Built lazily from the bundled city.json asset on the first open. If reading
                    // fails, the exception is printed, nothing opens, and the next tap tries again
                    // because addressPicker is still null.
                    ArrayList<Province> provinces = new ArrayList<>();
                    Gson gson = new Gson();
                    try {
                        InputStream open = getAssets().open("city.json");
                        String json = ConvertUtils.toString(open);
                        provinces.addAll(gson.fromJson(json, new TypeToken<List<Province>>() {
                        }.getType()));

                        addressPicker = new AddressPicker(this, provinces);
                        PickerUtils.setTextColor(addressPicker);
                        // The first open preselects a fixed default region.
                        addressPicker.setSelectedItem("广东省", "深圳市", "南山区");
                        addressPicker.setOnAddressPickListener((province, city, county) -> {
                            onAddressPicked(province, city, county);
                        });
                        addressPicker.show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Later opens restore the user's previous choice if one was made; before any
                    // pick, the picker is shown as it is.
                    if (!TextUtils.isEmpty(provinceName)) {
                        addressPicker.setSelectedItem(provinceName, cityName, countyName);
                    }
                    addressPicker.show();
                }
                break;
            case R.id.et_apply_setup_shop_clssify_1:
                //店铺一级分类
                if (classOneNames != null && classOneNames.size() > 0) {
                    hideSoftDisk();
                    if (classOnePicker == null) {
                        classOnePicker = new OptionPicker(this, classOneNames);
                        PickerUtils.setTextColor(classOnePicker);
                        classOnePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                isClassOneChosen = true;
                                mEtApplySetupShopClassify1.setText(item);
                                // Picking a different first level clears the second level and its
                                // id, so a subclass of another category can't be submitted;
                                // picking the same index keeps both.
                                if (index != classOneIndex) {
                                    isClassTwoChosen = false;
                                    subClassId = null;
                                    mEtApplySetupShopClassify2.setText("");
                                }
                                classOneIndex = index;
                            }
                        });
                        classOnePicker.setTitleText("店铺一级分类");
                    }
                    classOnePicker.show();
                }
                break;
            case R.id.et_apply_setup_shop_clssify_2:
                //店铺二级分类
                if (classTwoNamesByIndex != null && classTwoNamesByIndex.size() > 0) {
                    hideSoftDisk();
                    // Created fresh on each tap because its items depend on the current
                    // classOneIndex.
                    OptionPicker classTwoPicker = new OptionPicker(this, classTwoNamesByIndex.get(classOneIndex));
                    PickerUtils.setTextColor(classTwoPicker);
                    classTwoPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            isClassTwoChosen = true;
                            mEtApplySetupShopClassify2.setText(item);
                            // Reads the id list under the same first-level index as the names, so
                            // the i-th name maps to the i-th id.
                            subClassId = classTwoIdsByIndex.get(classOneIndex).get(index);
                        }
                    });
                    classTwoPicker.setTitleText("店铺二级分类");
                    classTwoPicker.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the three names for submission and shows them separated by spaces in the address
     * field.
     */
    private void onAddressPicked(Province province, City city, County county) {
        provinceName = province.getName();
        cityName = city.getName();
        countyName = county.getName();
        mEtApplySetupShopAddress.setText(provinceName + " " + cityName + " " + countyName);
    }

    /**
     * 关闭进度条
     */
    private void dismissProgressDialog() {
        // Dismisses only a dialog that is showing; setting the field to null afterwards makes the
        // next submission build a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * 打开拍照或相册选择弹窗
     */
    private void showPicSelectPopup() {
        hideSoftDisk();

        // The popup offers gallery or camera; both paths read isPickingLicence and picSelectNum as
        // set by the caller just before.
        PopupUtils.initPicSelectPopupWindow(this, R.layout.activity_apply_setup_shop, new PopupUtils.PicSelectCallback() {
            @Override
            public void album() {
                if (isPickingLicence) {
                    // 12 is the licence from the gallery and 13 is other images from the gallery;
                    // onActivityResult branches on these codes.
                    openPictureSelector(12, picSelectNum);
                } else {
                    openPictureSelector(13, picSelectNum);
                }
            }

            @Override
            public void capture() {
                //打开相机
                RxPermissions rxPermissions = new RxPermissions(ApplySetupShopActivity.this);
                // Camera permission is requested on every capture. The path returned by capturePic
                // is kept so onActivityResult, under code 11 or 14, can load the photo.
                rxPermissions
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                if (isPickingLicence) {
                                    //执行拍照
                                    cameraLicencePath = PopupUtils.capturePic(ApplySetupShopActivity.this, 11);
                                } else {
                                    cameraOtherPicPath = PopupUtils.capturePic(ApplySetupShopActivity.this, 14);
                                }
                            } else {
                                toast("授权相机权限才能拍照");
                            }
                        });
            }
        });
    }

    /**
     * 相册选择处理
     */
    private void openPictureSelector(int requestCode, int picSelectNum) {
        int selectionMode;
        // More than one allowed pick switches the gallery to multiple mode; for example, with two
        // images already added, picSelectNum is 3.
        if (picSelectNum > 1) {
            selectionMode = PictureConfig.MULTIPLE;
        } else {
            selectionMode = PictureConfig.SINGLE;
        }
        PictureSelector.create(ApplySetupShopActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(picSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)      // 每行显示个数
                .selectionMode(selectionMode)//单选PictureConfig.SINGLE or多选PictureConfig.MULTIPLE
                .previewImage(true)     // 是否可预览图片
                .isCamera(false)        // 是否显示拍照按钮
                .enableCrop(true)       // 是否裁剪
                .compress(true)         // 是否压缩
                .freeStyleCropEnabled(true)  // 裁剪框是否可拖拽
                .circleDimmedLayer(false)    // 是否圆形裁剪
                .showCropFrame(true)         // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)         // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)       // 是否开启点击声音
                .previewEggs(true)          // 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(70)    // 裁剪压缩质量
                .minimumCompressSize(70)    // 小于70kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)  // 裁剪是否可放大缩小图片
                .isDragFrame(true) //是否可拖动裁剪框(固定)
                .forResult(requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera paths are saved because the activity may be recreated while the camera is in
        // front, and onActivityResult needs them afterwards.
        super.onSaveInstanceState(outState);
        outState.putString("camera_licence_path", cameraLicencePath);
        outState.putString("camera_other_pic_path", cameraOtherPicPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraLicencePath = savedInstanceState.getString("camera_licence_path");
        cameraOtherPicPath = savedInstanceState.getString("camera_other_pic_path");
    }

    /**
     * 相机或相册回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results (11, 14) are handled without reading data, so they work even when the
        // returned Intent is null.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                //拍照返回
                //保存并设置图片以及路径
                Glide.with(this).load(cameraLicencePath).into(mIvApplySetupShopLicence);
                FileUtils.LuBanHandle(this, cameraLicencePath, new FileUtils.LuBanCallback() {
                    @Override
                    public void success(String path) {
                        licencePath = path;
                    }

                    @Override
                    public void error() {
                        //压缩失败
                        licencePath = cameraLicencePath;
                    }
                });
            } else if (requestCode == 14) {
                //其他照片
                FileUtils.LuBanHandle(this, cameraOtherPicPath, new FileUtils.LuBanCallback() {
                    @Override
                    public void success(String path) {
                        cameraOtherPicPath = path;
                        //设置图片资源
                        addCapturedOtherPic();
                    }

                    @Override
                    public void error() {
                        //压缩失败
                        addCapturedOtherPic();
                    }
                });
            }
        }
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 12) {
                //选择一张的时候
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Single mode, so only the first result is used, and its getPath value is stored
                // as is.
                String path = selectList.get(0).getPath();
                //执行图片加载
                GlideUtils.load(this, path, mIvApplySetupShopLicence);
                licencePath = path;
            } else if (requestCode == 13) {
                //选择多张图片的时候
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    //是否压缩处理
                    boolean compressed = media.isCompressed();
                    String compressPath = null;
                    String originalPath = null;
                    if (compressed) {
                        compressPath = media.getCompressPath();
                    } else {
                        originalPath = media.getPath();
                    }
                    // The compressed path is used when the selector compressed the image,
                    // otherwise the original path.
                    String path = compressed ? compressPath : originalPath;
                    // Each image is inserted just before the add tile, keeping the tile last.
                    imageAdapter.addData(imageAdapter.getItemCount() - 1, path);
                }
                // A size of 6 means five images plus the tile, so index 5, which is the tile, is
                // removed to cap the grid at five images. For example, four images, the tile and
                // one new image make 6.
                if (imageAdapter.getData().size() == 6) {
                    imageAdapter.getData().remove(5);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same insert-and-cap logic as the gallery branch, applied to the single camera image in
     * cameraOtherPicPath.
     */
    private void addCapturedOtherPic() {
        imageAdapter.addData(imageAdapter.getItemCount() - 1, cameraOtherPicPath);
        if (imageAdapter.getData().size() == 6) {
            imageAdapter.getData().remove(5);
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Grid adapter over image paths in which an empty string marks the add tile. As an inner class
     * it writes the activity's picker fields directly.
     */
    private class ShopImageAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

        public ShopImageAdapter(@Nullable List<String> data) {
            super(R.layout.apply_setup_shop_other_layout, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);
        }

        /**
         * 图片绑定
         */
        protected void bindItem(BaseViewHolder helper, String item) {
            // An empty item shows only the add icon; otherwise the image loads and the delete icon
            // appears.
            if (TextUtils.isEmpty(item)) {
                helper.setGone(R.id.iv_apply_setup_shop, false);
                helper.setVisible(R.id.iv_apply_setup_shop_add, true);
                helper.setGone(R.id.iv_apply_setup_shop_delete, false);
            } else {
                GlideUtils.load(mContext, item, helper.getView(R.id.iv_apply_setup_shop));
                helper.setVisible(R.id.iv_apply_setup_shop, true);
                helper.setGone(R.id.iv_apply_setup_shop_add, false);
                helper.setGone(R.id.iv_apply_setup_shop_delete, true);
            }
            // Listeners are set again on every bind so each one uses the holder it was bound with.
            helper.setOnClickListener(R.id.iv_apply_setup_shop_add, v -> onAddPicClick(v));
            helper.setOnClickListener(R.id.iv_apply_setup_shop_delete, v -> onDeletePicClick(helper, v));

        }

        /**
         * 添加图片
         */
        private void onAddPicClick(View v) {
            isPickingLicence = false;
            // Remaining capacity: two images plus the tile give 3 items, so 6 - 3 = 3 more may be
            // picked.
            picSelectNum = 6 - getItemCount();
            //打开相册和相机
            showPicSelectPopup();
        }

        /**
         * 删除图片
         */
        private void onDeletePicClick(BaseViewHolder helper, View v) {
            // If the tile was absent because five images filled the grid, it is added again at the
            // end so more can be added.
            remove(helper.getAdapterPosition());
            if (!getData().contains(""))
                addData(getItemCount(), "");
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissal with state loss allowed avoids an exception if the activity's state has
        // already been saved.
        if (deleteDialog != null) {
            deleteDialog.dismissAllowingStateLoss();
            deleteDialog = null;
        }
        // Closes the picture popup so it does not outlive the activity.
        PopupUtils.dismissPopupWindow();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // While no submit is running, leaving opens the confirm dialog, whose confirm action calls
        // finishWithoutConfirm; during a submit the page closes directly.
        if (!isSubmitting) {
            if (deleteDialog == null) {
                deleteDialog = ShopDecorationDeleteDialogFragment
                        .newInstance(getString(R.string.write_shop_info_dialog_title),
                                getString(R.string.write_shop_info_dialog_content));
                deleteDialog.show(getSupportFragmentManager(), "ApplySetupShopDialog");
                // The confirm listener is set only once, when the dialog is first created, because
                // later calls reuse the same dialog.
                deleteDialog.setOnDialogConfirmListener(() -> finishWithoutConfirm());
            } else {
                deleteDialog.show(getSupportFragmentManager(), "ApplySetupShopDialog");
            }
        } else {
            super.finish();
        }
    }

    /**
     * 直接结束Activity
     */
    private void finishWithoutConfirm() {
        // Calls the base finish() directly, skipping the override and its dialog.
        super.finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen calls the API itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_setup_shop;
    }

}
