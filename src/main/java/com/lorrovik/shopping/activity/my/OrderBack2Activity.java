/*
 * Lets the user file a return by choosing a courier company and entering a tracking number. At
 * start, initData fetches the courier companies and fillCompanies copies them into two parallel
 * lists: names for the picker and ids for the request. Picking a name puts it in the name field
 * and stores the id from the same index. Confirm checks both fields, then shows a confirmation
 * dialog. Its listener checks the network and posts the refund id, tracking number and selected
 * company id; on success the activity returns RESULT_OK and finishes.
 */
package com.lorrovik.shopping.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.WriteLogistics;
import com.lorrovik.shopping.utils.PickerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单退货有物流的时候
 */
public class OrderBack2Activity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    EditText mTvName;
    @BindView(R.id.et_no)
    EditText mEtNo;
    private ShopDecorationDeleteDialogFragment backDialog;
    private OptionPicker logisticsPicker;
    /**
     * Filled together by fillCompanies, so index i of companyNames and companyIds always describes
     * the same company.
     */
    private List<String> companyNames = new ArrayList<>();
    private List<Integer> companyIds = new ArrayList<>();
    private String refundId;
    /**
     * 选中的物流公司id
     */
    private Integer selectedCompanyId = null;
    /**
     * selectedCompanyName is never assigned or read by any code in this class.
     */
    private String selectedCompanyName = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_back2;
    }

    @Override
    protected void initData() {
        // The refund id, sent unchanged in the return request.
        refundId = getIntent().getStringExtra("order_id");

        //物流公司
        RxHelper.setIsShowLoading(false);
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().expressCompany(mToken), this::fillCompanies, "");
    }

    /**
     * Runs once, when the company request succeeds. A null list leaves both lists empty, so the
     * picker has no options.
     */
    private void fillCompanies(List<WriteLogistics> datas) {
        if (datas != null) {
            for (WriteLogistics data : datas) {
                companyNames.add(data.getE_name());
                // Integer.valueOf accepts only a decimal integer string, so any other id throws
                // NumberFormatException here.
                companyIds.add(Integer.valueOf(data.getId()));
            }
        }

    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.order_back_title);
    }

    @OnClick({R.id.iv_back, R.id.rl_write_logistics_company, R.id.tv_order_back_confirm, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_write_logistics_company:
            case R.id.tv_name:
                hideSoftDisk();
                // The picker is built on the first click only and then reused, so its options come
                // from companyNames as it stood at that moment.
                if (logisticsPicker == null) {
                    logisticsPicker = new OptionPicker(this, companyNames);
                    PickerUtils.setTextColor(logisticsPicker);
                    logisticsPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            mTvName.setText(item);
                            //选中id
                            selectedCompanyId = companyIds.get(index);
                        }
                    });
                    logisticsPicker.setTitleText("选择快递名称");
                }
                logisticsPicker.show();
                break;
            case R.id.tv_order_back_confirm:
                // Only the name text is checked here, not selectedCompanyId.
                if (TextUtils.isEmpty(mTvName.getText().toString().trim())) {
                    toast("请先选择快递名称");
                    return;
                }
                String expressNO = mEtNo.getText().toString().trim();
                if (TextUtils.isEmpty(expressNO)) {
                    toast("请先填写快递单号");
                    return;
                }
                // The dialog is created once, but the confirm listener is set again on every
                // click, so it sends the tracking number read on the latest click.
                if (backDialog == null) {
                    backDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string
                            .publish_total_order_back_title),
                            getString(R.string.publish_total_order_back_content));
                }
                backDialog.show(getSupportFragmentManager(), "OrderBackDialog");
                backDialog.setOnDialogConfirmListener(() -> submitOrderBack(expressNO));
                break;
            default:
                break;
        }
    }

    private void submitOrderBack(final String expressNo) {
        // The request is passed as a callback to the base class's connectivity check instead of
        // being sent directly.
        isNetWorkConnected(() -> requestOrderBack(expressNo));
    }

    private void requestOrderBack(String expressNo) {
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().orderBack(mToken, refundId, expressNo,
                selectedCompanyId), this::onOrderBackSuccess, getString(R.string.load_order_back));
    }

    private void onOrderBackSuccess(Object o) {
        toast(R.string.toast_order_back);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (backDialog != null) {
            // dismissAllowingStateLoss can close the dialog after the activity state has been
            // saved without throwing IllegalStateException.
            backDialog.dismissAllowingStateLoss();
            backDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
