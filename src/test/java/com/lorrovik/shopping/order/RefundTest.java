/*
 * Covers refunds and returns: asking one on OrderBackActivity from the order list, following them
 * on MyRefundActivity, and sending the return parcel on OrderBack2Activity. It also checks the
 * server's refund rules through the API. Refunds are seeded with ask, which posts the refund form
 * with a fixed reason. The seller's answers are written straight into the stub State as
 * seller_state and seller_message. The tests then compare the screens with the stored Refund and
 * Order records.
 */
package com.lorrovik.shopping.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.MyRefundActivity;
import com.lorrovik.shopping.activity.my.OrderBack2Activity;
import com.lorrovik.shopping.activity.my.OrderBackActivity;
import com.lorrovik.shopping.activity.my.PublishActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.Api;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.MultipartBody;
import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ask a refund or return with a picture, follow refunds, send the return parcel; the refund states. */
public class RefundTest extends OrderTestBase {

    /**
     * The newest refund is the list's last, and it is read under the state's lock.
     */
    private State.Refund lastRefund() {
        synchronized (server.state()) {
            return server.state().refunds.get(server.state().refunds.size() - 1);
        }
    }

    /**
     * Posts one refund request and returns the server's message. type goes out as refund_type, and
     * amount as the asked amount in text.
     */
    private String ask(State.Order o, String type, String amount) {
        return APIRetrofit.getApiWithSign().orderBack(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("order_id", o.order_id).addFormDataPart("refund_amount", amount)
                .addFormDataPart("reason_info", "不想要了").addFormDataPart("refund_type", type).build()).blockingFirst().getMsg();
    }

    /** The express companies the screen has loaded (its picker is built from them on the first tap). */
    private List<?> companies(OrderBack2Activity back) {
        // companyNames is a private field of the screen, read by reflection so the test can wait
        // for the load. A missing field fails the test as an AssertionError.
        try {
            Field names = OrderBack2Activity.class.getDeclaredField("companyNames");
            names.setAccessible(true);
            return (List<?>) names.get(back);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void askAReturnWithAPicture() throws Exception {
        State.Member m = buyer();
        State.Order o = order(m, "2003", 2, State.ORDER_PAY);
        // The paid order's "Return" opens the form with the order and its amount.
        PublishActivity p = orders("order_flag_send");
        // On the send tab, a paid order's left button starts the form for a result, carrying the
        // order's amount of 59.80.
        tap(footer(list(p, 2), 0).findViewById(R.id.tv_publish_footer_view_cancel));
        ShadowActivity.IntentForResult open = shadowOf(p).getNextStartedActivityForResult();
        assertEquals("59.80", open.intent.getStringExtra("order_money"));
        OrderBackActivity back = start(OrderBackActivity.class, open.intent);

        // Each pair is a typed amount and the toast expected for it. Empty and "." count as no
        // amount, "0" is refused, "60" is over 59.80, and 59.80 passes the amount checks but stops
        // at the empty reason.
        String[][] checks = {{"", "请先填写退款金额"}, {".", "请先填写退款金额"}, {"0", "退款金额不能为0"}, {"60", "退款金额不得大于订单金额"}, {"59.80", "请先填写退款原因"}};
        for (String[] check : checks) {
            type(back, R.id.et_order_back_money, check[0]);
            tap(back, R.id.tv_order_back_confirm);
            awaitToast(check[1]);
        }
        type(back, R.id.et_order_back_reason, "尺寸不合适");
        // After this tap, the request goes out as refund_type "2".
        tap(back, R.id.ll_all_back);
        RecyclerView pictures = back.findViewById(R.id.rv_order_back);
        tap(row(pictures, 0).findViewById(R.id.iv_chat_moments_publish_item_add_img));
        pickFromGallery(back);
        // After one picture is picked, the list has two rows, while the stored request later holds
        // one picture.
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Declined once, then confirmed after a change: the request carries what the form shows then.
        tap(back, R.id.tv_order_back_confirm);
        tapDialog(R.id.tv_nearby_add_friend_dialog_cancel);
        // The declined dialog sends nothing. The amount and reason typed after it are what the
        // request carries.
        type(back, R.id.et_order_back_money, "50");
        type(back, R.id.et_order_back_reason, "颜色不对");
        tap(back, R.id.tv_order_back_confirm);
        tapDialog(R.id.tv_nearby_add_friend_dialog_confirm);
        awaitToast(back.getString(R.string.toast_order_back));
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        State.Refund f = lastRefund();
        assertEquals(o.order_id, f.order_id);
        assertEquals("2", f.refund_type);
        // The typed "50" is stored as "50.00", and the order is marked with refund_state 1.
        assertEquals("50.00", f.refund_amount);
        assertEquals("颜色不对", f.reason_info);
        assertEquals(1, f.pics.size());
        assertEquals(1, o.refund_state);
        // The tab that asked reloads: the order is being refunded, with no Return left.
        shadowOf(p).receiveResult(open.intent, Activity.RESULT_OK, null);
        await(() -> "退款中".equals(text(footer(list(p, 2), 0), R.id.tv_publish_footer_view_wait)));
    }

    @Test
    public void followRefundsAndSendTheReturnParcel() {
        State.Member m = buyer();
        // Two finished orders get a money-only refund (type "1") and a return (type "2"). The
        // seller refuses the first with "3" and a note, and agrees to the second with "2".
        ask(order(m, "2003", 1, State.ORDER_SUCCESS), "1", "29.90");
        State.Refund refused = lastRefund();
        ask(order(m, "2003", 1, State.ORDER_SUCCESS), "2", "29.90");
        State.Refund agreed = lastRefund();
        // The seller's answers (the seller's refund screen).
        refused.seller_state = "3";
        refused.seller_message = "商品已拆封";
        agreed.seller_state = "2";

        MyRefundActivity list = start(MyRefundActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_my_refund);
        await(() -> rows.getAdapter() != null);
        // The list shows the newest first, so row 0 is the agreed return and row 1 the refusal.
        // Only the agreed return offers the button to send the parcel.
        View first = row(rows, 0), second = row(rows, 1);
        assertEquals(list.getString(R.string.my_refund_state_agree), text(first, R.id.tv_my_refund_item_state));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_my_refund_item_write).getVisibility());
        assertEquals(list.getString(R.string.my_refund_state_disagree), text(second, R.id.tv_my_refund_item_state));
        assertEquals("Seller note: 商品已拆封", text(second, R.id.tv_my_refund_item_message));
        assertEquals(View.GONE, second.findViewById(R.id.tv_my_refund_item_write).getVisibility());

        tap(first.findViewById(R.id.tv_my_refund_item_write));
        ShadowActivity.IntentForResult write = shadowOf(list).getNextStartedActivityForResult();
        OrderBack2Activity back = start(OrderBack2Activity.class, write.intent);
        // The express companies come from the server; the picker offers them.
        await(() -> companies(back).size() == 5);
        tap(back, R.id.tv_name);
        // The positive button takes the company preselected in the picker, which is stored below
        // with id "1".
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("顺丰速运", text(back, R.id.tv_name));
        type(back, R.id.et_no, "SF2024");
        // The slip mended: confirm, cancel, and confirm again shows the dialog again.
        tap(back, R.id.tv_order_back_confirm);
        tapDialog(R.id.tv_nearby_add_friend_dialog_cancel);
        tap(back, R.id.tv_order_back_confirm);
        // After one cancel, confirming opens the dialog again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapDialog(R.id.tv_nearby_add_friend_dialog_confirm);
        awaitToast(back.getString(R.string.toast_order_back));
        // The agreed refund now holds the waybill and the company id.
        assertEquals("SF2024", agreed.express_code);
        assertEquals("1", agreed.express_id);
        shadowOf(list).receiveResult(write.intent, Activity.RESULT_OK, null);
        // After the result, the list reloads and row 0 no longer offers the button.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_my_refund_item_write).getVisibility());
    }

    @Test
    public void refundStates() {
        State.Member m = buyer();
        Api api = APIRetrofit.getApiWithSign();
        String token = SPUtils.getString("token", "");
        // A new order cannot be refunded.
        assertEquals("该订单不能申请退款", ask(order(m, "2003", 1, State.ORDER_NEW), "1", "1"));
        State.Order paid = order(m, "2003", 1, State.ORDER_PAY);
        assertEquals("操作成功", ask(paid, "1", "10"));
        State.Refund moneyOnly = lastRefund();
        // Asked: "1" and the order locked, no second request and no parcel for it.
        assertEquals("1", moneyOnly.seller_state);
        assertEquals("退款中", api.orderDetail(token, paid.order_id).blockingFirst().getData().getState_desc());
        assertEquals("该订单已申请过退款", ask(paid, "1", "10"));
        moneyOnly.seller_state = "2";
        // Even when agreed, a money-only refund takes no parcel. The last argument is the express
        // company id.
        assertEquals("该退款当前无需寄回商品", api.orderBack(token, moneyOnly.refund_id, "X1", 1).blockingFirst().getMsg());
        // A return: the parcel only once the seller agreed, with a known express.
        State.Order received = order(m, "2003", 1, State.ORDER_SUCCESS);
        ask(received, "2", "29.90");
        State.Refund goodsBack = lastRefund();
        // A return takes a parcel only once seller_state is "2", and only with a known company: 99
        // is refused and 2 accepted.
        assertEquals("该退款当前无需寄回商品", api.orderBack(token, goodsBack.refund_id, "X1", 1).blockingFirst().getMsg());
        goodsBack.seller_state = "2";
        assertEquals("请先选择快递名称", api.orderBack(token, goodsBack.refund_id, "X1", 99).blockingFirst().getMsg());
        assertEquals("操作成功", api.orderBack(token, goodsBack.refund_id, "X1", 2).blockingFirst().getMsg());
        // The newest entry on page 1 of the refund list then reports a refund_return_type of "0".
        assertEquals("0", api.myRefundList(token, 1).blockingFirst().getData().getRefund_list().get(0).getRefund_return_type());
    }
}
