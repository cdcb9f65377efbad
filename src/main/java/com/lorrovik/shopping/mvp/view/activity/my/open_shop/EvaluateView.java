/*
 * Evaluation callbacks: BaseView carries a List of Evaluate's nested ListDataBean, plus a
 * no-argument evaluateExplainSuccess notice.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Evaluate;

import java.util.List;

public interface EvaluateView extends BaseView<List<Evaluate.ListDataBean>> {
    void evaluateExplainSuccess();
}
