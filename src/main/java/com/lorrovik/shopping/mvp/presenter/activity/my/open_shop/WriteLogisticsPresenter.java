/*
 * Presenter for the fill-in-logistics screen: it loads the list of express companies, then submits
 * an order's tracking number, chosen company_id and remark. Both calls go through
 * RxHelper.handleResult() and an RxHelper.MyObserver. The company list reaches WriteLogisticsView
 * from next, while the submission reports success only from onComplete.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.WriteLogistics;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.WriteLogisticsView;

import java.util.List;

/**
 *
 * @desc 填写物流
 */
public class WriteLogisticsPresenter extends BasePresenter<WriteLogisticsView> {


    public WriteLogisticsPresenter(WriteLogisticsView mView) {
        super(mView);
    }

    /**
     * 获取快递公司
     */
    public void expressCompany(String token){
        e("--- "+"WriteLogisticsActivity"+" --- " + "快递公司获取开始");
        // No loading-text string is given for this lookup, whereas the submission below passes
        // one.
        mApi.expressCompany(token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<WriteLogistics>>() {

                    @Override
                    public void next(List<WriteLogistics> writeLogisticses) {
                        e("--- "+"WriteLogisticsActivity"+" --- " + "快递公司获取成功");
                        mView.success(writeLogisticses);
                    }

                });
    }
    /**
     * 填写物流
     * @param token
     * @param order_id 订单ID
     * @param logistics_no 物流单号
     * @param company_id 快递公司ID
     * @param remark 备忘信息
     */
    public void writeLogistics(String token, String order_id, String logistics_no, Integer company_id
            , String remark){
        e("--- "+"WriteLogisticsActivity"+" --- " + "开始提交物流填写,订单ID是 ---> " + order_id
                + ",物流单号是 ---> " + logistics_no + ",快递公司ID是 ---> " + company_id + "备忘信息是 ---> " + remark);
        // The emitted value is ignored and success is reported only once the stream completes. If
        // the stream ends in an error, writeLogisticsSuccess is never called.
        mApi.writeLogistics(token,order_id,logistics_no,company_id,remark)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_write_logistics)) {

                    @Override
                    public void next(Object object) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.writeLogisticsSuccess();
                    }
                });
    }
}
