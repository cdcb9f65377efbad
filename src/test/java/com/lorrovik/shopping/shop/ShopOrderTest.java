/*
 * Robolectric tests of the seller's side of orders: the five order-management tabs, direct API
 * checks of which order states allow which actions, changing a delivery address, shipping,
 * handling refunds and answering evaluations. Orders come from order(state) and refunds are
 * attached by refundOn. The tests then either drive the screens or call the signed API with the
 * stored token, and check the State records. The private helpers find a tab's fragment view, the
 * order row showing a given goods name, and a visible text view inside that row.
 */
package com.lorrovik.shopping.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.AddNewAddressActivity;
import com.lorrovik.shopping.activity.my.open_shop.LookEvaluateActivity;
import com.lorrovik.shopping.activity.my.open_shop.OrderManageActivity;
import com.lorrovik.shopping.activity.my.open_shop.RefundActivity;
import com.lorrovik.shopping.activity.my.open_shop.WriteLogisticsActivity;
import com.lorrovik.shopping.fragment.order.business.CloseFragment;
import com.lorrovik.shopping.fragment.order.business.HandleFragment;
import com.lorrovik.shopping.fragment.order.business.RefundFragment;
import com.lorrovik.shopping.fragment.order.business.UnPayFragment;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's orders, a delivery address, shipping, refunds and evaluations, from the seller's side. */
public class ShopOrderTest extends ShopTestBase {

    @Test
    public void manageShopOrdersInTheFiveTabs() {
        // One order is made for each tab: paid goes to the handle tab, new goes to the unpaid tab,
        // and paid with a refund goes to the refund tab.
        State.Order toShip = order(State.ORDER_PAY);
        State.Order unpaid = order(State.ORDER_NEW);
        State.Order refunding = refundOn(order(State.ORDER_PAY), 1);
        OrderManageActivity manage = open(OrderManageActivity.class);
        View handle = fragment(manage, HandleFragment.class);
        await(() -> rowShows(manage, handle, goodsName(toShip)));
        // The unpaid order must not appear among the orders to handle.
        assertFalse(rowShows(manage, handle, goodsName(unpaid)));
        // A paid order's row in the handle tab offers the write-logistics button.
        assertTrue(button(manage, handle, goodsName(toShip), manage.getString(R.string.order_manage_write_logistics)) != null);

        click(manage, R.id.rl_order_manage_refund_order);
        View refunds = fragment(manage, RefundFragment.class);
        await(() -> rowShows(manage, refunds, goodsName(refunding)));
        // The confirm-refund button opens the refund screen with the order's id as
        // business_order_id.
        click(button(manage, refunds, goodsName(refunding), manage.getString(R.string.order_manage_write_confirm_refund)));
        Intent refund = next(manage);
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(refunding.order_id, refund.getStringExtra("business_order_id"));

        click(manage, R.id.rl_order_manage_un_pay);
        View unpaidTab = fragment(manage, UnPayFragment.class);
        await(() -> rowShows(manage, unpaidTab, goodsName(unpaid)));
        // Closing the unpaid order sets it to ORDER_CANCEL, so it should then be found in the
        // closed tab.
        click(button(manage, unpaidTab, goodsName(unpaid), manage.getString(R.string.order_manage_close_order)));
        awaitToast(manage.getString(R.string.toast_order_manage_close_success));
        assertEquals(State.ORDER_CANCEL, unpaid.order_state);
        click(manage, R.id.rl_order_manage_close);
        View closed = fragment(manage, CloseFragment.class);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) closed.findViewById(R.id.srl_refresh)).autoRefresh();
        await(() -> rowShows(manage, closed, goodsName(unpaid)));
    }

    @Test
    public void sellerSideOrderStates() {
        State.Order paid = order(State.ORDER_PAY);
        State.Order done = order(State.ORDER_SUCCESS);
        // The token is the one stored in preferences, the same one the screens send.
        String token = token();
        // A paid order can't be closed by the seller, nor a new one deleted; a price can't be changed without a price.
        assertEquals("只能关闭未付款的订单", api().modifyOrder(token, "order_cancel", paid.order_id).blockingFirst().getMsg());
        assertEquals("只能删除已完成或已关闭的订单", api().modifyOrder(token, "order_delete", paid.order_id).blockingFirst().getMsg());
        assertEquals("请填写修改后的价格", api().modifyOrder(token, "modify_price", paid.order_id).blockingFirst().getMsg());
        // Shipping needs a waybill number unless the buyer picks the goods up (express 5).
        assertEquals("请填写物流单号", api().writeLogistics(token, paid.order_id, null, 1, null).blockingFirst().getMsg());
        // Express 5 ships without a waybill number and moves the order to ORDER_SEND. After that
        // its address can't be changed.
        assertTrue(api().writeLogistics(token, paid.order_id, null, 5, null).blockingFirst().isSuccess());
        assertEquals(State.ORDER_SEND, paid.order_state);
        assertEquals("该订单不能修改收货地址", api().modifyOrderAddress(token, "王", "13800000001", "浙江省", "杭州市", "西湖区", "1号",
                paid.order_id).blockingFirst().getMsg());
        // A finished order can be deleted from the seller's list.
        assertTrue(api().modifyOrder(token, "order_delete", done.order_id).blockingFirst().isSuccess());
        // Deleting marks seller_deleted on the order instead of removing the record.
        assertTrue(done.seller_deleted);
        // Orders of another shop are not the seller's.
        State.Order other = order(State.ORDER_PAY);
        // Moving the order to store 2 makes it unknown to this seller, so every action answers
        // that the order doesn't exist.
        other.store_id = "2";
        assertEquals("订单不存在", api().modifyOrder(token, "order_cancel", other.order_id).blockingFirst().getMsg());
    }

    @Test
    public void changeAnOrdersDeliveryAddress() {
        State.Order o = order(State.ORDER_PAY);
        // With order_address_flag true, the address screen edits this order's delivery. The other
        // extras fill in its current address.
        AddNewAddressActivity address = open(AddNewAddressActivity.class, "order_address_flag", true, "business_order_id", o.order_id,
                "order_address_name", o.reciver_name, "order_address_mobile", o.reciver_mobile, "order_address_province", o.reciver_province,
                "order_address_city", o.reciver_city, "order_address_distinct", o.reciver_area, "order_address_detail_address", o.reciver_street);
        assertEquals(o.reciver_street, text(address, R.id.et_add_new_address_street));
        ((EditText) address.findViewById(R.id.et_add_new_address_contact)).setText("李雷");
        ((EditText) address.findViewById(R.id.et_add_new_address_street)).setText("学院路8号");
        click(address, R.id.tv_add_new_address_save_new_address);
        awaitToast(address.getString(R.string.toast_order_manage_modify_address_success));
        // A successful save returns RESULT_OK and writes the new contact and street into the
        // order.
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        assertEquals("李雷", o.reciver_name);
        assertEquals("学院路8号", o.reciver_street);
    }

    @Test
    public void shipAnOrderWithATypedWaybillNumber() {
        State.Order o = order(State.ORDER_PAY);
        WriteLogisticsActivity ship = open(WriteLogisticsActivity.class, "business_order_id", o.order_id);
        // The company shown after loading is the default the test starts from.
        await(() -> text(ship, R.id.tv_write_logistics_company).equals("顺丰速运"));
        click(ship, R.id.btn_write_logistics_confirm);
        assertEquals(ship.getString(R.string.toast_write_logistics_no_empty), ShadowToast.getTextOfLatestToast());
        // The scanner is a device that is not here: it answers "failed" and the number is typed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(ship, R.id.iv_write_logistics_no);
        ShadowActivity.IntentForResult scan = shadowOf(ship).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The scanner's own result is handed back to the shipping screen, which toasts that
        // parsing failed.
        shadowOf(ship).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("二维码解析失败", ShadowToast.getTextOfLatestToast());
        openPicker(ship, R.id.rl_write_logistics_company);
        // Picker index 1 chooses the company named in the delivery record checked below.
        pick(1);
        ((EditText) ship.findViewById(R.id.et_write_logistics_no)).setText("ZT20240501");
        click(ship, R.id.btn_write_logistics_confirm);
        awaitToast(ship.getString(R.string.toast_write_logistics_success));
        assertEquals(State.ORDER_SEND, o.order_state);
        assertEquals("ZT20240501", o.shipping_code);
        // The buyer's delivery records name the company and the number.
        assertEquals("卖家已发货，中通快递 运单号 ZT20240501", o.deliver.get(o.deliver.size() - 1).content);
    }

    @Test
    public void agreeToARefund() {
        State.Order o = refundOn(order(State.ORDER_PAY), 1);
        // The buyer's balance is read first so the refund can be checked as an added 100.
        double balance = st().member("1").predeposit;
        RefundActivity refund = open(RefundActivity.class, "business_order_id", o.order_id);
        // The amount 100.00 and the reason both come from the record made by refundOn.
        await(() -> text(refund, R.id.et_order_back_money).equals("100.00"));
        assertEquals("不想要了", text(refund, R.id.et_order_back_reason));
        openPicker(refund, R.id.rl_refund_agree);
        // Choice 0 agrees. The refund then sets refund_state 2, cancels the order and credits the
        // buyer 100.
        pick(0);
        ((EditText) refund.findViewById(R.id.et_refund_tab)).setText("已退款");
        click(refund, R.id.btn_refund_confirm);
        awaitToast(refund.getString(R.string.toast_refund_success));
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertEquals(2, o.refund_state);
        assertEquals(State.ORDER_CANCEL, o.order_state);
        assertEquals(balance + 100, st().member("1").predeposit, 0.001);
        // The buyer's wallet log holds the refund.
        State.PdLog line = st().pdLog.get(st().pdLog.size() - 1);
        assertEquals("1", line.member_id);
        assertEquals(100, line.lg_av_amount, 0.001);
    }

    @Test
    public void refuseARefundAndAReturnWaitsForTheGoods() {
        State.Order o = refundOn(order(State.ORDER_PAY), 1);
        RefundActivity refund = open(RefundActivity.class, "business_order_id", o.order_id);
        await(() -> text(refund, R.id.et_order_back_money).equals("100.00"));
        openPicker(refund, R.id.rl_refund_agree);
        // Choice 1 refuses. The screen finishes, seller_state becomes "3", refund_state goes back
        // to 0 and the order stays paid.
        pick(1);
        click(refund, R.id.btn_refund_confirm);
        await(refund::isFinishing);
        assertEquals("3", refundOf(o).seller_state);
        assertEquals(0, o.refund_state);
        assertEquals(State.ORDER_PAY, o.order_state);
        // The refused order can be shipped again.
        assertTrue(api().writeLogistics(token(), o.order_id, "SF1", 1, null).blockingFirst().isSuccess());

        // Type 2 asks for the goods back as well.
        State.Order back = refundOn(order(State.ORDER_PAY), 2);
        // Agreeing to a return with a remark leaves it waiting. The screen shows the remark and
        // hides its bottom bar.
        assertTrue(api().handleRefund(token(), back.order_id, 2, "请寄回").blockingFirst().isSuccess());
        RefundActivity waiting = open(RefundActivity.class, "business_order_id", back.order_id);
        await(() -> text(waiting, R.id.tv_refund_remark).equals("请寄回"));
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_refund_bottom).getVisibility());
        // A second agree is refused until the buyer's express details exist. Setting them on the
        // record lets it go through and sets refund_state 2.
        assertEquals("等待买家填写快递信息方可操作", api().handleRefund(token(), back.order_id, 2, "").blockingFirst().getMsg());
        refundOf(back).express_id = "1";
        refundOf(back).express_code = "SF2";
        assertTrue(api().handleRefund(token(), back.order_id, 2, "已收到").blockingFirst().isSuccess());
        assertEquals(2, back.refund_state);
    }

    @Test
    public void answerAnEvaluation() {
        State.Order o = order(State.ORDER_SUCCESS);
        // The evaluation is built under the lock. Its content includes its id so the text is
        // unique, and the order is marked evaluated.
        State.Evaluation e = new State.Evaluation();
        synchronized (st()) {
            e.geval_id = st().nextId();
            e.geval_goodsid = o.goods.get(0).goods_id;
            e.geval_orderid = o.order_id;
            e.geval_storeid = o.store_id;
            e.geval_goodsname = goodsName(o);
            e.geval_frommemberid = "1";
            e.geval_frommembername = st().nickName(st().member("1"));
            e.geval_content = "回购第" + e.geval_id + "次了";
            e.geval_addtime = State.now();
            st().evaluations.add(e);
            o.evaluated = true;
        }
        LookEvaluateActivity look = open(LookEvaluateActivity.class, "business_order_id", o.order_id);
        await(() -> shows(look, e.geval_content));
        assertTrue(shows(look, st().nickName(st().member("1"))));
        texts(look);
        click(look.findViewById(R.id.tv_look_evaluate_explain));
        // An empty reply is refused. The next enter needs no new click, so the dialog is still
        // open.
        enter("");
        assertEquals(look.getString(R.string.toast_explain_evaluate_content_empty), ShadowToast.getTextOfLatestToast());
        enter("谢谢支持");
        awaitToast(look.getString(R.string.toast_explain_evaluate_success));
        assertEquals("谢谢支持", e.geval_explain);
    }

    /** The buyer asks a refund of 100.00 (type 1 money only, 2 goods returned too): the order is locked. */
    private State.Order refundOn(State.Order o, int type) {
        synchronized (st()) {
            State.Refund f = new State.Refund();
            f.refund_id = st().nextId();
            // The sn is "2024" followed by the new refund id.
            f.refund_sn = "2024" + f.refund_id;
            f.order_id = o.order_id;
            f.buyer_id = o.buyer_id;
            f.store_id = o.store_id;
            f.refund_amount = "100.00";
            f.reason_info = "不想要了";
            f.refund_type = "" + type;
            // add_time is in seconds since the epoch.
            f.add_time = System.currentTimeMillis() / 1000;
            st().refunds.add(f);
            // refund_state 1 is what puts the order in the refund tab and on the refund screen.
            o.refund_state = 1;
        }
        return o;
    }

    private State.Refund refundOf(State.Order o) {
        synchronized (st()) {
            // reduce keeps the last match, so this is the order's most recent refund. get() throws
            // if the order has none.
            return st().refunds.stream().filter(f -> f.order_id.equals(o.order_id)).reduce((a, b) -> b).get();
        }
    }

    private String goodsName(State.Order o) {
        return o.goods.get(0).goods_name;
    }

    private String token() {
        // The default is empty when no token is stored.
        return com.lorrovik.shopping.utils.SPUtils.getString("token", "");
    }

    private com.lorrovik.shopping.api.Api api() {
        return com.lorrovik.shopping.api.APIRetrofit.getApiWithSign();
    }

    private View fragment(OrderManageActivity manage, Class<? extends Fragment> cls) {
        // The view of the first fragment of the class is returned. If there is none, the
        // AssertionError names the class.
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    /** The order row (in the tab's list) whose goods show the text. */
    private View orderRow(Activity activity, View tab, String text) {
        texts(activity);
        ViewGroup list = tab.findViewById(R.id.rv_recycler_view);
        // Only rows currently attached to the list are searched, and a row matches when any text
        // view in it equals the text exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> out = new ArrayList<>();
            collectTexts(list.getChildAt(i), out);
            if (out.contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private boolean rowShows(Activity activity, View tab, String text) {
        // A tab that isn't visible never counts as showing the row.
        return tab.getVisibility() == View.VISIBLE && orderRow(activity, tab, text) != null;
    }

    private View button(Activity activity, View tab, String rowText, String label) {
        List<View> views = new ArrayList<>();
        find(orderRow(activity, tab, rowText), label, views);
        // The first visible view whose text equals the label is returned, or null when there is
        // none.
        return views.isEmpty() ? null : views.get(0);
    }

    private void find(View view, String label, List<View> out) {
        // Hidden subtrees are skipped here, so a button that isn't visible is not returned.
        // collectTexts reads hidden views too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), label, out);
    }

    private void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
    }
}
