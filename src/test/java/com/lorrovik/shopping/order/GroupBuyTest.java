/*
 * Covers group buys among several members created by buyer(); the latest buyer() or login() call
 * decides whose token SPUtils holds for the app and the API. paidGroup opens a group and pays for
 * it from the balance with direct API calls, while payFromBalance drives the pay screen. The first
 * test opens a group from a tier, pays, and follows the group page. The second joins an open group
 * through the list and pay screens and tries joining without paying. The third checks full groups,
 * tier prices and buying in one's own shop.
 */
package com.lorrovik.shopping.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.LaunchCollageActivity;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.MoreCollageListActivity;
import com.lorrovik.shopping.activity.PayActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.Api;
import com.lorrovik.shopping.mvp.model.activity.CollageDetail;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;

import okhttp3.MultipartBody;
import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start a group-buy and pay, join one, follow it and invite; the group rules. */
public class GroupBuyTest extends OrderTestBase {

    /** The app's signed client (built once the server setting is in place). */
    private Api api() {
        return APIRetrofit.getApiWithSign();
    }

    /**
     * Reads the live group under the state lock, and get() throws if no group has the id.
     */
    private State.Group group(String id) {
        synchronized (server.state()) {
            return server.state().groups.stream().filter(g -> g.group_id.equals(id)).findFirst().get();
        }
    }

    /** A group of the logged-in member on the tier, paid from the balance as the pay screen does. */
    private String paidGroup(String storeGroupId, String specId) {
        // The server answers with a map holding the new group's id.
        String id = api().launchCollage(SPUtils.getString("token", ""), specId, storeGroupId).blockingFirst().getData().get("group_id");
        // A cart id of spec|1 with ifcart 0 buys one piece directly, and the group id ties this
        // payment to the new group.
        assertEquals("操作成功", api().shopCartPay(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("address_id", "-1").addFormDataPart("cart_id", specId + "|1").addFormDataPart("pay_type", "predeposit")
                .addFormDataPart("ifcart", "0").addFormDataPart("group_id", id).build()).blockingFirst().getMsg());
        return id;
    }

    private void payFromBalance(PayActivity pay) {
        // Waits until the due amount has loaded before confirming.
        await(() -> text(pay, R.id.tv_pay_actual_pay).startsWith("Due:¥"));
        tap(pay, R.id.tv_pay_confirm);
        // Chooses the popup's option by that id and then confirms; the balance checks below show
        // the balance being charged.
        tap(popup(R.id.rl_commodity_detail_pay_yin_lian));
        tap(popup(R.id.tv_commodity_detail_popup_pay_confirm));
        awaitToast(pay.getString(R.string.toast_collage_pay_address));
    }

    @Test
    public void startAGroupBuyPayAndInvite() {
        State.Member m = buyer();
        // The detail page's group popup lists the goods' tiers; its "pay now" opens a group.
        CollageDetail tiers = api().collageDetailNew("2001").blockingFirst().getData();
        // The first tier of goods 2001 is a two-person group at 25.90.
        assertEquals("2人团", tiers.getGroup_info().get(0).getGroup_title());
        CollageDetail.GroupInfoBean.SpecListBean tier = tiers.getGroup_info().get(0).getSpec_list().get(0);
        assertEquals("25.90", tier.getGroup_price());
        String id = api().launchCollage(SPUtils.getString("token", ""), tier.getGoods_id(), tier.getStore_group_id())
                .blockingFirst().getData().get("group_id");
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("collage_id", id).putExtra("commodity_id", tier.getGoods_id()));
        // Opening a new group shows the join-only button.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_just_pay).getVisibility());
        payFromBalance(pay);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(LaunchCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("collage_id"));
        // The payer is the group's first member.
        assertEquals(m.member_id, group(id).members.get(0));
        // 1000 − 25.90 = 974.10, compared within 0.001 because the balance is a double.
        assertEquals(1000 - 25.90, m.predeposit, 0.001);

        // Members, the number still needed, the time left; inviting goes to the share stand-in.
        LaunchCollageActivity follow = start(LaunchCollageActivity.class, next);
        // The member list fills asynchronously, so it is awaited before reading.
        RecyclerView members = follow.findViewById(R.id.rv_launch_collage);
        await(() -> members.getAdapter() != null);
        assertEquals("进行中", text(follow, R.id.tv_launch_collage_state));
        assertEquals("2人团", text(follow, R.id.tv_launch_collage_total_count));
        // One of two members has joined, so one more is still needed.
        assertEquals("还差1位伙伴,  人满才能成团", text(follow, R.id.tv_launch_collage_condition));
        // The time left may carry a one-day prefix, so only its shape is checked.
        assertTrue(text(follow, R.id.tv_launch_collage_end_date).matches("还剩(1天)?\\d\\d:\\d\\d:\\d\\d拼单结束"));
        assertEquals(m.member_truename, text(row(members, 0), R.id.tv_launch_collage_launcher_item_name));
        tap(follow, R.id.btn_launch_collage_invite_friend_join);
        tap(popup(R.id.ll_commodity_manage_detail_we_chat));
        // The share option ends with this toast here.
        awaitToast("WeChat is not installed");
    }

    @Test
    public void joinAGroupFromTheListsAndWithoutPayingThere() {
        // The first buyer opens and pays for a group on tier 1 of 2001, then a second buyer logs
        // in to join it.
        buyer();
        String open = paidGroup("1", "2001");
        State.Member m = buyer();
        // "More group buys" lists the open groups; its button opens a new group and the pay screen.
        MoreCollageListActivity more = start(MoreCollageListActivity.class, new Intent().putExtra("commodity_id", "2001"));
        RecyclerView rows = more.findViewById(R.id.rv_more_collage);
        await(() -> rows.getAdapter() != null);
        // The listed open group of the two-person tier shows one more needed.
        assertEquals("还差1人拼成", text(row(rows, 0), R.id.tv_commodity_detail_collage_num));
        // This button opens a new group rather than joining the listed one, and that group's id
        // rides in the pay intent used later.
        tap(row(rows, 0).findViewById(R.id.tv_commodity_detail_collage_go));
        awaitToast(more.getString(R.string.toast_commodity_collage_launch_success));
        Intent toPay = shadowOf(more).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());

        // The detail page's group row joins that group (flag: no "join only"); paying fills it.
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("collage_id", open).putExtra("flag", true)
                .putExtra("commodity_id", "2001"));
        // With flag true the join-only button is hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_just_pay).getVisibility());
        payFromBalance(pay);
        // Paying adds the second buyer, which fills the two-person group.
        assertEquals(2, group(open).members.size());
        LaunchCollageActivity done = start(LaunchCollageActivity.class, shadowOf(pay).getNextStartedActivity());
        // Waits for the page's success text, which shows two members.
        await(() -> text(done, R.id.tv_launch_collage_text).equals("已有 2位 参加, 拼团成功"));
        // Once the group is formed, the button shows the hall label and opens the main activity.
        assertEquals(done.getString(R.string.launch_collage_hall), text(done, R.id.btn_launch_collage_invite_friend_join));
        tap(done, R.id.btn_launch_collage_invite_friend_join);
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // "Join only" on the pay screen of a new group: an unpaid group order, the group page.
        PayActivity join = start(PayActivity.class, toPay);
        // Waits for the due amount before choosing to join only.
        await(() -> text(join, R.id.tv_pay_actual_pay).startsWith("Due:¥"));
        tap(join, R.id.tv_just_pay);
        // Join only finishes the pay screen without paying.
        await(join::isFinishing);
        // The in-progress state is handed to the next screen.
        assertEquals("拼团进行中", shadowOf(join).getNextStartedActivity().getStringExtra("state"));
        State.Order unpaid;
        synchronized (server.state()) {
            // The newest order is the last one in the list.
            unpaid = server.state().orders.get(server.state().orders.size() - 1);
        }
        assertEquals(m.member_id, unpaid.buyer_id);
        assertEquals(toPay.getStringExtra("collage_id"), unpaid.group_id);
        // ORDER_NEW means the group order was placed but not paid.
        assertEquals(State.ORDER_NEW, unpaid.order_state);
    }

    @Test
    public void groupRules() {
        buyer();
        String full = paidGroup("3", "2002");
        State.Member m = buyer();
        String token = SPUtils.getString("token", "");
        // The second buyer pays into the tier-3 group opened by the first, which fills it.
        assertEquals("操作成功", api().shopCartPay(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("address_id", "-1").addFormDataPart("cart_id", "2002|1").addFormDataPart("pay_type", "predeposit")
                .addFormDataPart("ifcart", "0").addFormDataPart("group_id", full).build()).blockingFirst().getMsg());
        // Full now: no one else joins, and no one joins twice; it no longer shows in the open lists.
        assertEquals("你已参加该拼团", api().shopCartPayInfo(token, "2002|1", full, 0, null).blockingFirst().getMsg());
        // A third buyer is refused because the group has ended.
        buyer();
        assertEquals("该拼团已结束", api().shopCartPayInfo(SPUtils.getString("token", ""), "2002|1", full, 0, null).blockingFirst().getMsg());
        // The list query still uses the second buyer's token captured earlier.
        assertTrue(api().moreCollageList(token, "2002", 1).blockingFirst().getData().getList_data().stream()
                .noneMatch(g -> g.getGroup_id().equals(full)));
        // group_success 1 marks the full group as formed. The next check opens and pays a new
        // group as the third buyer, whose token paidGroup reads, and prices it for the second
        // buyer at the tier's 55.90.
        assertEquals(1, api().collageInfo(token, full).blockingFirst().getData().getGroup_info().getGroup_success());
        // A group's price is its tier's; the seller cannot group-buy in their own shop.
        assertEquals(55.90, api().shopCartPayInfo(token, "2002|1", paidGroup("3", "2002"), 0, null).blockingFirst().getData().getTotal_money(), 0.001);
        // Logs in as the account whose shop sells spec 1003, so the server refuses the group.
        login("13800000002");
        assertEquals("不能购买自己店铺的商品", api().launchCollage(SPUtils.getString("token", ""), "1003", "4").blockingFirst().getMsg());
    }
}
