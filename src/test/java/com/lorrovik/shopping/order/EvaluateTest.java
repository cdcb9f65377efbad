/*
 * Places an order of spec 1003 and moves it to the received state, then opens the evaluation
 * screen from the order list's footer button. The screen's own empty check is tried first. Then a
 * picture is picked through the popup, text is typed and the anonymous switch is set before
 * committing. The test reads the newest evaluation from the shared state under its lock and checks
 * that the order is marked evaluated. It also checks that the public comment list hides the name
 * and that a second commit is refused.
 */
package com.lorrovik.shopping.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.OrderAssessActivity;
import com.lorrovik.shopping.activity.my.PublishActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.bean.commodity.Comment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Evaluate a received order with a text and a picture, posted through utils.HttpUtils to evaluate_add. */
public class EvaluateTest extends OrderTestBase {

    @Test
    public void evaluateAReceivedOrder() throws Exception {
        State.Member m = buyer();
        // order() places, pays, ships and receives one piece of spec 1003.
        State.Order o = order(m, "1003", 1, State.ORDER_SUCCESS);
        PublishActivity p = orders("order_flag_evaluate");
        // Tab 4 of the list opened with the evaluate flag; position 0 is the bar under the first
        // order.
        View bar = footer(list(p, 4), 0);
        assertEquals(p.getString(R.string.publish_total_assess), text(bar, R.id.tv_publish_footer_view_pay));
        tap(bar.findViewById(R.id.tv_publish_footer_view_pay));
        // The screen is opened for a result, and its intent is reused to start the evaluation
        // screen.
        ShadowActivity.IntentForResult open = shadowOf(p).getNextStartedActivityForResult();
        OrderAssessActivity assess = start(OrderAssessActivity.class, open.intent);

        // Nothing written: the screen's own check stops it before any request.
        tap(assess, R.id.btn_order_assess_commit);
        awaitToast(assess.getString(R.string.toast_order_assess_must_more_than_one));
        RecyclerView goods = assess.findViewById(R.id.rv_order_assess);
        // The first picture slot opens the picture popup that pickFromGallery works through.
        tap(row(goods, 0).findViewById(R.id.iv_order_assess_item_img1));
        pickFromGallery(assess);
        // The row is laid out again after the pick so its rebound views are the ones checked.
        View line = row(goods, 0);
        assertEquals(View.VISIBLE, line.findViewById(R.id.iv_order_assess_item_delete1).getVisibility());
        ((EditText) line.findViewById(R.id.et_order_assess_item_content)).setText("蜂蜜很香");
        tap(line.findViewById(R.id.ll_order_assess_item_anonymous));
        tap(assess, R.id.btn_order_assess_commit);
        awaitToast(assess.getString(R.string.toast_order_assess_success));
        // On success the screen sets RESULT_OK for the order list.
        assertEquals(Activity.RESULT_OK, shadowOf(assess).getResultCode());

        State.Evaluation e;
        synchronized (server.state()) {
            // The newest evaluation is the last one in the list.
            e = server.state().evaluations.get(server.state().evaluations.size() - 1);
        }
        assertEquals(o.order_id, e.geval_orderid);
        assertEquals("1003", e.geval_goodsid);
        assertEquals("蜂蜜很香", e.geval_content);
        assertTrue(e.geval_isanonymous);
        assertEquals(1, e.picture.size());
        assertTrue(o.evaluated);
        // The anonymous review shows to everyone as 匿名.
        Comment shown = APIRetrofit.getApiWithSign().commodityComment("1003", 1).blockingFirst().getData().getList_data().stream()
                .filter(c -> "蜂蜜很香".equals(c.getGeval_content())).findFirst().get();
        // Found by its content among the first page of the goods' comments.
        assertEquals("匿名", shown.getGeval_frommembername());
        // Evaluated once only.
        tap(assess, R.id.btn_order_assess_commit);
        // The same order is refused a second evaluation by the server.
        awaitToast("该订单不能评价");
    }
}
