/*
 * Loads the evaluations for an order and sends a reply to one evaluation, reporting each outcome
 * to the EvaluateView. The list arrives from next, and the reply's success from onComplete.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Evaluate;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.EvaluateView;

public class EvaluatePresenter extends BasePresenter<EvaluateView> {
    public EvaluatePresenter(EvaluateView view) {
        super(view);
    }

    public void evaluateList(String token,String orderId){
        e("--- LookEvaluateActivity --- 开始获取评价列表数据");
        mApi.evaluateList(token,orderId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Evaluate>(getStr(R.string.load_evaluate)) {
                    @Override
                    public void next(Evaluate evaluate) {
                        e("--- --- 获取评价列表数据成功");
                        // Only getList_data() of the Evaluate response reaches the view, not the
                        // wrapper object.
                        mView.success(evaluate.getList_data());
                    }
                });
    }

    /**
     * explanation is the reply text sent for evaluationId. It is logged in full before sending.
     */
    public void evaluateExplain(String token,String evaluationId,String explanation){
        e("--- LookEvaluateActivity --- 开始解释评价,解释内容是 ---> "+explanation);
        // The reply's response body is not used, and evaluateExplainSuccess carries no data, so
        // the view gets no updated evaluation back.
        mApi.evaluateExplain(token,evaluationId,explanation)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_evaluate_explain)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- --- 解释评价成功");
                        mView.evaluateExplainSuccess();
                    }

                    @Override
                    public void next(Object o) {

                    }
                });
    }
}
