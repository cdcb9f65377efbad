/*
 * Builds a form for creating, editing or deleting a shipping address, or for changing an order's
 * delivery address, with the mode chosen by initData from the launching Intent. Clicks arrive at
 * onViewClicked, which runs checkInput to copy the trimmed fields and the switch state into fields
 * before handing a request to the presenter. The presenter answers through the MyAddressView
 * callbacks, which toast, set a result and finish. The province, city and county fields are shared
 * by the form, the picker, the requests and the returned result. finish is overridden to confirm
 * before discarding unsaved input whenever no address parcel is set.
 */
package com.lorrovik.shopping.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.MyAddress;
import com.lorrovik.shopping.mvp.presenter.activity.my.AddNewAddressPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.MyAddressView;
import com.lorrovik.shopping.utils.PickerUtils;
import com.lorrovik.shopping.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 添加新地址
 */
public class AddNewAddressActivity extends BaseActivity<AddNewAddressPresenter> implements MyAddressView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.et_add_new_address_contact)
    EditText mEtAddNewAddressContact;
    @BindView(R.id.et_add_new_address_phone_number)
    EditText mEtAddNewAddressPhoneNumber;
    @BindView(R.id.et_add_new_address_street)
    EditText mEtAddNewAddressStreet;
    @BindView(R.id.sc_add_new_address_is_set_default_address)
    SwitchButton mScAddNewAddressIsSetDefaultAddress;
    @BindView(R.id.tv_add_new_address_province)
    TextView mTvAddNewAddressProvince;
    @BindView(R.id.tv_add_new_address_save_new_address)
    TextView mTvAddNewAddressSaveNewAddress;
    @BindView(R.id.rl_add_new_address_is_set_default_address)
    RelativeLayout mRlAddNewAddressIsSetDefaultAddress;

    /**
     * True only in the blank new-address mode, where the bottom button saves instead of deleting;
     * order mode leaves it false but is checked before it.
     */
    private boolean isAddingNew;
    /**
     * Trimmed form values, written by checkInput just before each request and reused by
     * returnResult, so the result matches what was sent.
     */
    private String contact, mobile, street;
    /**
     * Region sent with every request; these preset names are only the picker's first selection for
     * a new address and are replaced by the edited address, the order extras or a pick.
     */
    private String province = "广东省", city = "深圳市", county = "南山区";
    private AddressPicker addressPicker;
    /**
     * Non-null only while editing an existing address; finish skips the discard prompt when it is
     * set, which is why the success callbacks assign an empty bean right before finishing.
     */
    private MyAddress.AddressListBean addressBean;
    private String addressId;
    /**
     * The parcel's is_default value, where "1" marks the current default address; it is read again
     * on save to keep the user from switching that default off.
     */
    private String originalDefaultFlag;
    private ShopDecorationDeleteDialogFragment deleteDialog;
    // 编辑地址中的默认地址标志
    int defaultAddressFlag;
    // 是否修改过任何内容
    private boolean isModified = false;
    // 是否修改过默认开关
    private boolean isDefaultSwitchChanged;
    /**
     * Order whose delivery address is changed in order mode; passed unchanged to the presenter.
     */
    private String businessOrderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected AddNewAddressPresenter createPresenter() {
        return new AddNewAddressPresenter(this);
    }

    @Override
    protected void initTitle() {
        // The same title is shown in all three modes.
        mTvTitle.setText(R.string.add_new_address_title);
    }

    /**
     * Set from the order_address_flag extra only when no edit parcel is present; it routes the
     * bottom button to modifyOrderAddress.
     */
    private boolean fromOrder;

    /**
     * The edit parcel is checked first, so an Intent carrying both the parcel and the order flag
     * opens the edit form.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // 从我的地址管理进入编辑地址页面
            addressBean = intent.getParcelableExtra("address_edit");
            if (addressBean != null) {
                isAddingNew = false;
                mTvRightText.setVisibility(View.VISIBLE);
                mTvRightText.setText(R.string.add_new_address_save);
                // In edit mode the bottom button deletes the address, while the title-bar text
                // becomes the save action.
                mTvAddNewAddressSaveNewAddress.setText(R.string.add_new_address_delete_new_address);
                // 获取地址id
                addressId = addressBean.getAddress_id();
                // 联系人
                mEtAddNewAddressContact.setText(addressBean.getTrue_name());
                // 联系电话
                mEtAddNewAddressPhoneNumber.setText(addressBean.getMob_phone());
                // 收货地址区域
                mTvAddNewAddressProvince.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea());
                // Keeping the stored names means a save that never opens the picker resends the
                // same region.
                province = addressBean.getProvince(); // 省
                city = addressBean.getCity(); // 市
                county = addressBean.getArea(); // 区
                // 详细地址
                mEtAddNewAddressStreet.setText(addressBean.getAddress());
                // 是否设置为默认地址
                originalDefaultFlag = addressBean.getIs_default();
                // Only the exact string "1" counts as default; null or any other value leaves the
                // switch off.
                if (TextUtils.equals("1", originalDefaultFlag)) {
                    mScAddNewAddressIsSetDefaultAddress.setChecked(true);
                } else {
                    mScAddNewAddressIsSetDefaultAddress.setChecked(false);
                }
                // The listener is attached after the initial setChecked, so loading the stored
                // flag is not recorded as a user change.
                mScAddNewAddressIsSetDefaultAddress.setOnCheckedChangeListener((button, isChecked) -> {
                    onDefaultSwitchChanged(button, isChecked);
                });
            } else {
                // 从订单管理进入修改地址
                fromOrder = intent.getBooleanExtra("order_address_flag", false);
                if (fromOrder) {
                    // 订单id
                    businessOrderId = intent.getStringExtra("business_order_id");
                    // 收货人
                    String orderReceiverContact = intent.getStringExtra("order_address_name");
                    mEtAddNewAddressContact.setText(orderReceiverContact);
                    mEtAddNewAddressContact.setHint(R.string.add_new_address_receiver_hint);
                    // 电话
                    String orderPhone = intent.getStringExtra("order_address_mobile");
                    mEtAddNewAddressPhoneNumber.setText(orderPhone);
                    // 省市区
                    province = intent.getStringExtra("order_address_province");
                    city = intent.getStringExtra("order_address_city");
                    county = intent.getStringExtra("order_address_distinct");
                    // Parts are joined with spaces here, as in onAddressPicked and returnResult,
                    // while the edit branch joins them with no separator.
                    mTvAddNewAddressProvince.setText(province + " " + city + " " + county);
                    // 详细地址
                    String orderDetailAddress = intent.getStringExtra("order_address_detail_address");
                    mEtAddNewAddressStreet.setText(orderDetailAddress);
                    // 隐藏是否设置为默认地址
                    mRlAddNewAddressIsSetDefaultAddress.setVisibility(View.GONE);
                    mTvAddNewAddressSaveNewAddress.setText(R.string.add_new_address_modify_confirm);
                } else {
                    isAddingNew = true;
                    mTvAddNewAddressSaveNewAddress.setText(R.string.add_new_address_save_new_address);
                    showSoftDisk(mEtAddNewAddressContact);
                }
            }
        }
    }

    // 默认地址开关设置改变
    private void onDefaultSwitchChanged(SwitchButton button, boolean isChecked) {
        // Only records that the switch moved; the checked value itself is read from the switch in
        // checkInput.
        isDefaultSwitchChanged = true;
    }

    // 显示省市区选择器
    private void showAddressPicker() {
        // city.json is read from assets and parsed on every call, even when the picker already
        // exists; an exception while reading or parsing ends the call without showing a picker.
        try {
            ArrayList<Province> data = new ArrayList<>();
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            // The TypeToken gives Gson the generic List<Province> type, and the raw Collection
            // cast lets the result be added to the typed list.
            data.addAll((Collection) new Gson().fromJson(json, new TypeToken<List<Province>>() {
            }.getType()));

            // The picker is built once and reused; later calls only move its selection to the
            // current names so it reopens on the last choice.
            if (addressPicker == null) {
                addressPicker = new AddressPicker(this, data);
                PickerUtils.setTextColor(addressPicker);
                addressPicker.setSelectedItem(province, city, county);
                // The lambda parameters shadow the fields, so onAddressPicked must qualify the
                // fields with this.
                addressPicker.setOnAddressPickListener((province, city, county) -> {
                    onAddressPicked(province, city, county);
                });
            } else {
                addressPicker.setSelectedItem(province, city, county);
            }
            addressPicker.show();
        } catch (Exception e) {

        }
    }

    private void onAddressPicked(Province province, City city, County county) {
        // Marks the form as changed so finish asks before discarding, then stores the picked names
        // for the next request.
        isModified = true;
        this.province = province.getName();
        this.city = city.getName();
        this.county = county.getName();
        mTvAddNewAddressProvince.setText(this.province + " " + this.city + " " + this.county);
    }


    @Override
    public void success(MyAddress data) {

    }

    // 添加地址成功
    @Override
    public void addAddressSuccess(String addressId) {
        toast(R.string.toast_add_new_address_success);
        // The id returned for the new address goes back to the caller together with the form
        // values.
        returnResult(addressId);
    }

    // 删除地址成功
    @Override
    public void deleteAddressSuccess() {
        toast(R.string.toast_delete_address_success);
        // Delete returns RESULT_OK with no data; the empty bean lets finish close without the
        // discard prompt.
        setResult(RESULT_OK);
        addressBean = new MyAddress.AddressListBean();
        finish();
    }

    // 编辑地址成功
    @Override
    public void editAddressSuccess() {
        toast(R.string.toast_edit_address_success);
        // An empty id makes returnResult leave out address_id, since the caller already holds it.
        returnResult("");
    }

    // 订单中修改地址成功
    @Override
    public void orderAddressModifySuccess() {
        toast(R.string.toast_order_manage_modify_address_success);
        setResult(RESULT_OK);
        addressBean = new MyAddress.AddressListBean();
        finish();
    }

    // 返回地址信息给上一页面
    private void returnResult(String addressId) {
        // The result uses the values stored by checkInput rather than the on-screen text;
        // address_is_default is sent as "1" or "0".
        Intent intent = new Intent();
        // 联系人
        intent.putExtra("address_contact", contact);
        // 电话
        intent.putExtra("address_mobile", mobile);
        // 地址
        intent.putExtra("address_area", province + " " + city + " " + county);
        // 街道
        intent.putExtra("address_street", street);
        // 是否为默认地址
        intent.putExtra("address_is_default", String.valueOf(defaultAddressFlag));
        // Only the add path supplies an id; an empty or null one is omitted.
        if (!TextUtils.isEmpty(addressId)) {
            intent.putExtra("address_id", addressId);
        }
        setResult(RESULT_OK, intent);
        addressBean = new MyAddress.AddressListBean();
        finish();
    }

    /**
     * One handler serves all five clickable views; the binding class routes each click here with
     * the tapped view.
     */
    @OnClick({R.id.iv_back, R.id.rl_add_new_address_is_set_default_address, R.id.rl_add_new_address_province,
            R.id.tv_add_new_address_save_new_address, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 返回
                finish();
                break;
            case R.id.rl_add_new_address_is_set_default_address:
                // 是否设为默认地址的左侧文字，当点击该区域时，对应效果应该与该开关button打开/关闭一致
                isModified = true;
                if (mScAddNewAddressIsSetDefaultAddress.isChecked()) {
                    mScAddNewAddressIsSetDefaultAddress.setChecked(false);
                } else {
                    mScAddNewAddressIsSetDefaultAddress.setChecked(true);
                }
                break;
            case R.id.rl_add_new_address_province:
                // 所在地区
                hideSoftDisk();
                showAddressPicker();
                break;
            case R.id.tv_right_text:
                // 保存修改的内容（编辑收货地址）
                if (null != addressBean) {
                    // The trimmed form is compared with the loaded parcel; if every field matches
                    // and the switch never moved, a toast is shown and no request is sent.
                    String newReceiver = mEtAddNewAddressContact.getText().toString().trim();
                    String newPhone = mEtAddNewAddressPhoneNumber.getText().toString().trim();
                    // The original area is concatenated without separators, matching the label
                    // from initData; after any pick the label contains spaces and so counts as
                    // changed.
                    String originalArea = addressBean.getProvince() + addressBean.getCity() + addressBean.getArea();
                    String currentAddress = mTvAddNewAddressProvince.getText().toString().trim();
                    String newDetailAddress = mEtAddNewAddressStreet.getText().toString().trim();
                    if (TextUtils.equals(newReceiver, addressBean.getTrue_name()) && TextUtils.equals(newPhone, addressBean.getMob_phone())
                            && TextUtils.equals(currentAddress, originalArea) && TextUtils.equals(newDetailAddress, addressBean.getAddress()) && !isDefaultSwitchChanged) {
                        // 所有用户输入信息均没有任何改变，无需调用接口
                        toast("您尚未修改任何内容");
                        return;
                    }
                }
                // checkInput returns true after toasting the first failing field, and on success
                // fills contact, mobile, street and defaultAddressFlag for the steps below.
                if (checkInput()) {
                    return;
                }
                // Example: a parcel flag of "1" with the switch turned off gives
                // defaultAddressFlag 0 and stops here, so the address keeping the default cannot
                // lose it through this screen.
                if (originalDefaultFlag.equalsIgnoreCase("1") && defaultAddressFlag == 0) {
                    // 原本为默认地址，且当前开关为非默认状态
                    toast(R.string.toast_edit_address_must_has_one_default_address);
                    return;
                }
                isNetWorkConnected(this::editAddress);
                break;
            case R.id.tv_add_new_address_save_new_address:
                // Input is checked before the delete branch as well, so an edited form with an
                // empty field cannot be deleted until it is filled.
                if (checkInput()) {
                    return;
                }
                if (fromOrder) {
                    // 保存收货地址
                    isNetWorkConnected(this::modifyOrderAddress);
                } else {
                    if (isAddingNew) {
                        // 保存新地址
                        isNetWorkConnected(this::addNewAddress);
                    } else {
                        // 删除地址
                        if (null == deleteDialog) {
                            // The dialog is created once with its confirm callback and shown again
                            // on later taps.
                            deleteDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.add_new_address_dialog_title), getString(R.string.add_new_address_delete_dialog_content));
                            deleteDialog.show(getSupportFragmentManager(),
                                    "AddNewAddressDeleteDialog");
                            deleteDialog.setOnDialogConfirmListener(this::confirmDeleteAddress);
                        } else {
                            deleteDialog.show(getSupportFragmentManager(),
                                    "AddNewAddressDeleteDialog");
                        }
                    }
                }
                break;
        }
    }

    // 从我的地址管理列表进入，编辑地址信息
    private void editAddress() {
        // The text fields and defaultAddressFlag sent here were set by the checkInput call in the
        // click handler.
        mPresenter.editAddress(mToken, province, city, county, contact, mobile, street, defaultAddressFlag, addressId);
    }

    // 从订单管理列表进入，编辑当前订单相关的地址信息
    private void modifyOrderAddress() {
        // Order requests carry the order id and no default flag.
        mPresenter.modifyOrderAddress(token, contact, mobile, province, city, county, street, businessOrderId);
    }

    // 我的地址管理页面中添加地址
    private void addNewAddress() {
        mPresenter.addNewAddress(mToken, province, city, county, contact, mobile, street, defaultAddressFlag);
    }

    // 确认删除地址，判断网络状态再进行调用
    private void confirmDeleteAddress() {
        isNetWorkConnected(this::doDeleteAddress);
    }

    // 确定删除地址
    private void doDeleteAddress() {
        // Deletes by the id read from the edit parcel in initData.
        mPresenter.deleteAddress(mToken, addressId);
    }

    // 输入的检查
    private boolean checkInput() {
        // The values are stored even when a later check fails.
        contact = mEtAddNewAddressContact.getText().toString().trim();
        mobile = mEtAddNewAddressPhoneNumber.getText().toString().trim();
        street = mEtAddNewAddressStreet.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            toast(R.string.toast_add_new_address_contact_empty);
            return true;
        }
        if (TextUtils.isEmpty(mobile)) {
            toast(R.string.toast_add_new_address_mobile_empty);
            return true;
        }
        // Only province is checked for the region; it is preset for a new address, so this fails
        // only when the edit parcel or the order extras leave it empty.
        if (TextUtils.isEmpty(province)) {
            toast(R.string.toast_add_new_address_province_empty);
            return true;
        }
        if (TextUtils.isEmpty(street)) {
            toast(R.string.toast_add_new_address_detail_empty);
            return true;
        }
        // A number rejected by StringUtils.checkMobile stops the save; this method shows no
        // message of its own for it.
        if (!StringUtils.checkMobile(mobile)) {
            return true;
        }
        // The flag is updated only after every check passes, so a failed check keeps the previous
        // value.
        if (mScAddNewAddressIsSetDefaultAddress.isChecked()) {
            defaultAddressFlag = 1;
        } else {
            defaultAddressFlag = 0;
        }
        return false;
    }

    @Override
    public void finish() {
        // Every close path, including back and the success callbacks, comes here; with no bean
        // set, a pick or any non-blank field shows a confirm dialog instead of closing.
        if (addressBean == null) {
            if (isModified || mEtAddNewAddressContact.getText().toString().trim().length() > 0 || mEtAddNewAddressPhoneNumber.getText().toString().trim().length() > 0 ||
                    mEtAddNewAddressStreet.getText().toString().trim().length() > 0) {
                // 如果当前正在添加新的地址
                if (null == exitDialog) {
                    exitDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.add_new_address_dialog_title), getString(R.string.add_new_address_dialog_content));
                    exitDialog.show(getSupportFragmentManager(),
                            "AddNewAddressExitDialog");
                    // Confirming calls finishActivity, which closes without running this check
                    // again.
                    exitDialog.setOnDialogConfirmListener(this::finishActivity);
                } else {
                    exitDialog.show(getSupportFragmentManager(),
                            "AddNewAddressExitDialog");
                }
            } else {
                // 无已编辑的内容，直接返回上页面，无需提示框
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    // 退出当前Activity
    private void finishActivity() {
        // Calls the superclass directly so the overridden finish and its prompt are bypassed.
        super.finish();
    }

    /**
     * Created on the first exit with unsaved input and reused afterward.
     */
    private ShopDecorationDeleteDialogFragment exitDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still held are dismissed and dropped when the activity is destroyed.
        if (null != exitDialog) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        if (null != deleteDialog) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }
}
