/*
 * Lets a seller attach shipping details to one order. It loads the express companies, lets the
 * user pick one, type or scan a tracking number and add a note, then submits them through the
 * presenter. Company names and ids arrive together in success and are kept in two parallel lists,
 * so a picker index maps straight to an id. The selfPickup flag is set whenever the chosen name
 * equals "自提"; it hides the number row and drops the rule that a number is required. A successful
 * submit returns RESULT_OK and closes the screen.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.WriteLogistics;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.WriteLogisticsPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.WriteLogisticsView;
import com.lorrovik.shopping.utils.PickerUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class WriteLogisticsActivity extends BaseActivity<WriteLogisticsPresenter>
        implements WriteLogisticsView {

    @Override
    protected WriteLogisticsPresenter createPresenter() {
        return new WriteLogisticsPresenter(this);
    }

    /**
     * Request code that onActivityResult matches to recognise the scanner's reply.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_write_logistics_company)
    TextView mTvWriteLogisticsCompany;
    @BindView(R.id.et_write_logistics_no)
    EditText mEtWriteLogisticsNo;
    @BindView(R.id.et_write_logistics_tab)
    EditText mEtWriteLogisticsTab;
    @BindView(R.id.rl_write_logistics_no)
    RelativeLayout mRlWriteLogisticsNo;

    /**
     * Parallel to companyIds: entry i of each list describes the same company, as filled in
     * success.
     */
    private List<String> companyNames = new ArrayList<>();
    private List<Integer> companyIds = new ArrayList<>();
    private OptionPicker companyPicker;
    private String businessOrderId;
    /**
     * Id sent on submit. It starts null, is set to the first company when the list arrives, and is
     * replaced on each pick.
     */
    private Integer logisticsCompanyId;
    private boolean selfPickup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_logistics;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The order id comes from the starting intent's "business_order_id" extra and is passed
        // unchanged to the submit call.
        businessOrderId = intent.getStringExtra("business_order_id");
        isNetWorkConnected(() -> this.requestExpressCompany());
    }

    private void requestExpressCompany() {
        mPresenter.expressCompany(token);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.write_logistics_title);
    }

    @Override
    public void success(List<WriteLogistics> logisticsList) {
        // Entries are appended to the lists, not swapped in for earlier ones. A null list changes
        // nothing and leaves the company unset.
        if (logisticsList != null) {
            for (WriteLogistics logistics : logisticsList) {
                companyNames.add(logistics.getE_name());
                companyIds.add(logistics.getId());
            }
            if (logisticsList.size() > 0) {
                this.logisticsCompanyId = logisticsList.get(0).getId();
            }
            // The first company is preselected. If its name equals "自提", selfPickup is set and the
            // number row starts hidden.
            if (companyNames.size() > 0) {
                if (TextUtils.equals("自提", companyNames.get(0))) {
                    selfPickup = true;
                    mRlWriteLogisticsNo.setVisibility(View.GONE);
                }
                mTvWriteLogisticsCompany.setText(companyNames.get(0));
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_write_logistics_company, R.id.iv_write_logistics_no, R.id.btn_write_logistics_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_write_logistics_company:
                hideSoftDisk();
                // The picker is built on the first tap and reused after that, keeping its
                // listener.
                if (companyPicker == null) {
                    companyPicker = new OptionPicker(this, companyNames);

                    PickerUtils.setTextColor(companyPicker);

                    companyPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            if (TextUtils.equals("自提", item)) {
                                selfPickup = true;
                                mRlWriteLogisticsNo.setVisibility(View.GONE);
                            } else {
                                selfPickup = false;
                                mRlWriteLogisticsNo.setVisibility(View.VISIBLE);
                            }
                            mTvWriteLogisticsCompany.setText(item);
                            // This works because companyIds was filled in the same order as
                            // companyNames, so picker index 2 gives the third stored id.
                            logisticsCompanyId = companyIds.get(index);
                        }
                    });
                    companyPicker.setTitleText(getString(R.string.write_logistics_company_select));
                }
                companyPicker.show();
                break;
            case R.id.iv_write_logistics_no:
                RxPermissions rxPermissions = new RxPermissions(this);
                // The scanner opens only after camera permission is granted; a refusal shows a
                // toast instead.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(granted -> onCameraPermissionResult(granted));
                break;
            case R.id.btn_write_logistics_confirm:
                String logisticsNo = mEtWriteLogisticsNo.getText().toString().trim();
                // The note loses all its whitespace, not just the ends, so " A 1 2 " becomes
                // "A12"; the number is only trimmed.
                String logisticsTab = mEtWriteLogisticsTab.getText().toString().replaceAll("\\s*", "");
                // A number is required only when selfPickup is false, so a "自提" order may be
                // submitted with an empty number.
                if (!selfPickup && TextUtils.isEmpty(logisticsNo)) {
                    toast(R.string.toast_write_logistics_no_empty);
                    return;
                }
                isNetWorkConnected(() -> {
                    submitLogistics(logisticsNo, logisticsTab);
                });
                break;
        }
    }

    /**
     * Declared to throw Exception to match the RxJava Consumer that the subscribe lambda
     * implements.
     */
    private void onCameraPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            Intent intent = new Intent(WriteLogisticsActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {
            toast("授权相机权限才可以扫描");
        }
    }

    private void submitLogistics(String logisticsNo, String logisticsTab) {
        mPresenter.writeLogistics(token, businessOrderId, logisticsNo, logisticsCompanyId, logisticsTab);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the decoded text, which replaces the number field, and 2
            // reports a failed decode. Any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                mEtWriteLogisticsNo.setText(result);
            } else if (bundle.getInt("result_type") == 2) {
                toast("二维码解析失败");
            }
        }
    }

    @Override
    public void writeLogisticsSuccess() {
        toast(R.string.toast_write_logistics_success);
        // Returns RESULT_OK to the activity that started this one for a result, then closes.
        setResult(RESULT_OK);
        finish();
    }
}
