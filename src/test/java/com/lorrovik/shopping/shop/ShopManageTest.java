/*
 * Robolectric tests of the seller's shop management screens: managing and sharing the shop, the QR
 * code page, settings, decoration, customers, coupons and group-buys. Each test opens a screen
 * with the extras it reads and waits for the server data. It then drives dialogs, pickers and
 * album picks through the ShopTestBase helpers. Results are checked both on screen and in the stub
 * server's State objects. Tests that write data first make their own shop with newSeller, so they
 * don't change the seeded shop "1" that other tests read. The private group helper adds group-buy
 * records straight into the state under its lock.
 */
package com.lorrovik.shopping.shop;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.my.open_shop.AddCouponActivity;
import com.lorrovik.shopping.activity.my.open_shop.CouponManegeActivity;
import com.lorrovik.shopping.activity.my.open_shop.CustomerManageActivity;
import com.lorrovik.shopping.activity.my.open_shop.collage.CollageActivity;
import com.lorrovik.shopping.activity.my.open_shop.collage.CollageEditActivity;
import com.lorrovik.shopping.activity.my.open_shop.collage.CollageOrderActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommoditySearchActivity;
import com.lorrovik.shopping.activity.my.open_shop.shop.ShopBinaryCodeActivity;
import com.lorrovik.shopping.activity.my.open_shop.shop.ShopDecorateActivity;
import com.lorrovik.shopping.activity.my.open_shop.shop.ShopManageActivity;
import com.lorrovik.shopping.activity.my.open_shop.shop.ShopSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manage and share the shop, its QR code, settings, decoration, customers, coupons and group-buys. */
public class ShopManageTest extends ShopTestBase {

    @Test
    public void manageShareAndPreviewMyShop() {
        // The share link and image are built on st().base, the stub server's address, so the share
        // sheet gets links into the test server.
        ShopManageActivity manage = open(ShopManageActivity.class, "shop_id", "1", "shop_title", "山野茶铺",
                "shop_url", st().base + "index.php/Api/ApiShop/store_view_output?store_id=1", "shop_desc", "山里来的好茶",
                "shop_img_url", st().base + "img/shop-1.png");
        assertEquals("山野茶铺", text(manage, R.id.tv_shop_manage_name));
        // The goods list loads from the server, so the test waits for one of its items before
        // checking rows.
        await(() -> shows(manage, "明前龙井 250g"));
        // No row shows a bare commission label.
        assertFalse(shows(manage, manage.getString(R.string.layout_commission_2)));
        // Preview opens the buyer's shop page for the same shop_id.
        click(manage, R.id.tv_shop_manage_preview);
        Intent preview = next(manage);
        assertEquals(ShopActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("1", preview.getStringExtra("shop_id"));
        click(manage, R.id.ll_shop_manage_binary_code);
        assertEquals(ShopBinaryCodeActivity.class.getName(), next(manage).getComponent().getClassName());
        click(manage, R.id.rl_shop_manage_search);
        assertEquals(CommoditySearchActivity.class.getName(), next(manage).getComponent().getClassName());
        click(manage, R.id.ll_shop_manage_share);
        // The main looper is idled for 200 ms so the share popup is on screen before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The chat-app share item only toasts, because that app is not installed in the test
        // environment.
        click(share.getContentView().findViewById(R.id.ll_commodity_manage_detail_we_chat));
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopQrCode() {
        ShopBinaryCodeActivity code = open(ShopBinaryCodeActivity.class, "shop_id", "1", "shop_title", "山野茶铺");
        await(() -> text(code, R.id.tv_shop_binary_code_top_goods).equals("山野茶铺"));
        // The website line ends with the shop view path for store 1.
        assertTrue(text(code, R.id.tv_shop_binary_code_shop_website).endsWith("store_view_output?store_id=1"));
    }

    @Test
    public void shopSettingsThroughTheRawIds() {
        // A fresh shop is used so the renames below don't touch the seeded shop.
        State.Shop shop = newSeller("设置测试店");
        ShopSettingActivity setting = open(ShopSettingActivity.class, "shop_id", shop.store_id);
        await(() -> text(setting, R.id.tv_shop_setting_name).equals("设置测试店"));
        // The screen binds its clicks to 19 raw numbers; the named ids carry them.
        assertEquals(2131297646, R.id.rl_shop_setting_name);
        assertEquals(2131297650, R.id.rl_shop_setting_service_mobile);
        click(setting, R.id.rl_shop_setting_name);
        // enter supplies the dialog's text. The saved name is then read from both the State record
        // and the screen.
        enter("改名后的店");
        awaitToast(setting.getString(R.string.toast_shop_setting_modify_success));
        assertEquals("改名后的店", shop.store_name);
        assertEquals("改名后的店", text(setting, R.id.tv_shop_setting_name));
        click(setting, R.id.rl_shop_setting_service_mobile);
        // A 5-character service mobile is refused with the length toast and nothing is saved. The
        // next enter works without a new click, so the dialog stays open after the refusal.
        enter("12345");
        assertEquals(setting.getString(R.string.toast_shop_setting_modify_photo_length), ShadowToast.getTextOfLatestToast());
        enter("13912345678");
        awaitToast(setting.getString(R.string.toast_shop_setting_modify_service_mobile_success));
        assertEquals("13912345678", shop.customer_service_id);
        // The logo comes from an album pick and is stored under an upload path.
        click(setting, R.id.rl_shop_setting_photo);
        album(setting, "logo");
        awaitToast(setting.getString(R.string.toast_shop_setting_modify_photo_success));
        assertTrue(shop.store_logo.contains("/upload/"));
        click(setting, R.id.rl_shop_setting_address);
        // The address row only toasts that it can't be changed yet.
        assertEquals("暂不支持修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterSettingSavesKeepTheNewPhoneAndPrice() {
        State.Shop shop = newSeller("电话价格店");
        ShopSettingActivity setting = open(ShopSettingActivity.class, "shop_id", shop.store_id);
        await(() -> text(setting, R.id.tv_shop_setting_name).equals("电话价格店"));
        String saved = setting.getString(R.string.toast_shop_setting_modify_success);
        click(setting, R.id.rl_shop_setting_mobile);
        enter("13911112222");
        awaitToast(saved);
        // The toasts are reset so the next awaitToast waits for a fresh success toast, not the
        // identical one already shown.
        ShadowToast.reset();
        click(setting, R.id.rl_shop_setting_price);
        enter("30");
        awaitToast(saved);
        ShadowToast.reset();
        click(setting, R.id.rl_shop_setting_name);
        enter("改过的店");
        awaitToast(saved);
        assertEquals("改过的店", shop.store_name);
        assertEquals("13911112222", shop.store_phone);
        assertEquals("30", shop.store_price);
        // A phone shorter than the mask's seven characters is saved and shown as typed.
        ShadowToast.reset();
        click(setting, R.id.rl_shop_setting_mobile);
        enter("12345");
        awaitToast(saved);
        assertEquals("12345", text(setting, R.id.tv_shop_setting_mobile));
        // A "+" or "%" in a form value reaches the server as typed.
        ShadowToast.reset();
        click(setting, R.id.rl_shop_setting_name);
        enter("茶+蜜100%");
        awaitToast(saved);
        assertEquals("茶+蜜100%", shop.store_name);
    }

    @Test
    public void decorateTheShop() {
        State.Shop shop = newSeller("装修测试店");
        ShopDecorateActivity decorate = open(ShopDecorateActivity.class);
        // With no covers, opening the screen toasts that the cover list is empty.
        awaitToast(decorate.getString(R.string.toast_shop_decoration_cover_empty));
        // Back from the banner tab, the empty cover tab offers no page to replace, and an add is a cover.
        click(decorate, R.id.rl_shop_decorate_shop_inviting);
        awaitToast(decorate.getString(R.string.toast_shop_decoration_inviting_empty));
        click(decorate, R.id.rl_shop_decorate_cover);
        assertEquals(View.INVISIBLE, decorate.findViewById(R.id.ll_shop_decorate_top_setting).getVisibility());
        click(decorate, R.id.iv_shop_decorate_bottom_add);
        album(decorate, "cover");
        awaitToast(decorate.getString(R.string.toast_shop_decoration_add_success));
        // slide == 1 marks a cover of this shop, and exactly one exists after the first add.
        assertEquals(1, st().store_slides.stream().filter(d -> d.store_id.equals(shop.store_id) && d.slide == 1).count());
        ShadowToast.reset();
        click(decorate, R.id.iv_shop_decorate_bottom_add);
        album(decorate, "cover2");
        awaitToast(decorate.getString(R.string.toast_shop_decoration_add_success));

        // Left on the banner tab, the screen opens again on the covers, whose pages turn.
        click(decorate, R.id.rl_shop_decorate_shop_inviting);
        // The first screen is finished before the second is opened, so only one decorate screen is
        // driven.
        decorate.finish();
        ShopDecorateActivity again = open(ShopDecorateActivity.class);
        ViewPager pages = again.findViewById(R.id.vp_shop_decorate);
        // Two covers were added, so the pager's adapter must report 2 pages.
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        pages.setCurrentItem(1);

        // Both pages replaced in turn, then the first one used: its own picture is sent.
        pages.setCurrentItem(0);
        click(again, R.id.ll_shop_decorate_top_setting);
        // Each replacement sends an album picture named after its page. Turning back to page 0 and
        // tapping use must send "first".
        album(again, "first");
        pages.setCurrentItem(1);
        click(again, R.id.ll_shop_decorate_top_setting);
        album(again, "second");
        pages.setCurrentItem(0);
        click(again, R.id.iv_shop_decorate_bottom_use);
        awaitToast(again.getString(R.string.toast_shop_decoration_modity_success));
        // The last path segment of slide_img is the key into st().uploads. For example
        // ".../upload/abc" gives "abc", whose upload record must hold first.png.
        State.Slide first = st().store_slides.stream().filter(d -> d.store_id.equals(shop.store_id)).findFirst().get();
        assertEquals("first.png", st().uploads.get(first.slide_img.substring(first.slide_img.lastIndexOf('/') + 1)).filename);

        // A delete back on the cover tab deletes that cover.
        click(again, R.id.rl_shop_decorate_shop_inviting);
        awaitToast(again.getString(R.string.toast_shop_decoration_inviting_empty));
        click(again, R.id.rl_shop_decorate_cover);
        // Page 1, the second cover, is the one deleted after confirm(), leaving one slide for the
        // shop.
        pages.setCurrentItem(1);
        click(again, R.id.iv_shop_decorate_bottom_delete);
        confirm();
        awaitToast(again.getString(R.string.toast_shop_decoration_delete_success));
        assertEquals(1, st().store_slides.stream().filter(d -> d.store_id.equals(shop.store_id)).count());
    }

    @Test
    public void manageCustomers() {
        CustomerManageActivity customers = open(CustomerManageActivity.class, "shop_id", "1", "shop_title", "山野茶铺");
        // The customer list shows member 1 by nickname and by mobile.
        await(() -> shows(customers, st().nickName(st().member("1"))));
        assertTrue(shows(customers, "13800000001"));
        click(customers, R.id.tv_customer_manage_share);
        Intent share = next(customers);
        // Share opens the manage screen for the same shop_id.
        assertEquals(ShopManageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("1", share.getStringExtra("shop_id"));
    }

    @Test
    public void manageShopCoupons() {
        State.Shop shop = newSeller("优惠券测试店");
        // The far-off deadline extra sets the date the coupon screen uses.
        CouponManegeActivity coupons = open(CouponManegeActivity.class, "set_up_coupon_death_data", "2099-12-31");
        awaitToast(coupons.getString(R.string.toast_coupon_manage_empty));
        click(coupons, R.id.tv_coupon_manage_delete);
        // Delete with no coupons gives a toast that points to the add button.
        assertEquals("无优惠券可删除,点击右侧添加吧~", ShadowToast.getTextOfLatestToast());
        click(coupons, R.id.tv_coupon_manage_add);
        AddCouponActivity add = Robolectric.buildActivity(AddCouponActivity.class, next(coupons)).setup().get();
        ((EditText) add.findViewById(R.id.et_add_coupon_name)).setText("满100减10");
        // With only a name typed, the first check to fail is the missing deadline.
        click(add, R.id.btn_add_coupon_add);
        assertEquals(add.getString(R.string.toast_add_coupon_death_date_empty), ShadowToast.getTextOfLatestToast());
        click(add, R.id.rl_add_coupon_dead_time);
        pick();
        ((EditText) add.findViewById(R.id.et_add_coupon_money)).setText("10");
        ((EditText) add.findViewById(R.id.et_add_coupon_count)).setText("100");
        ((EditText) add.findViewById(R.id.et_add_coupon_gain)).setText("200");
        ((EditText) add.findViewById(R.id.et_add_coupon_consume)).setText("100");
        ((EditText) add.findViewById(R.id.et_add_coupon_cash)).setText("店铺通用");
        click(add, R.id.btn_add_coupon_add);
        // With a count of 100, a gain of 200 is refused with gain_out and a gain of 2 is accepted.
        assertEquals(add.getString(R.string.toast_add_coupon_gain_out), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_add_coupon_gain)).setText("2");
        click(add, R.id.btn_add_coupon_add);
        awaitToast(add.getString(R.string.toast_add_coupon_success));
        // The new voucher is the last one in the list. Its limit is stored as "100.00" from the
        // consume field's "100".
        State.StoreVoucher v = (State.StoreVoucher) st().vouchers.get(st().vouchers.size() - 1);
        assertEquals(shop.store_id, v.store_id);
        assertEquals("100.00", v.voucher_t_limit);

        CouponManegeActivity again = open(CouponManegeActivity.class, "set_up_coupon_death_data", "2099-12-31");
        await(() -> shows(again, "满100减10"));
        // Deleting takes three taps: delete to enter the mode, the row's delete mark to choose the
        // coupon, then delete again to commit.
        click(again, R.id.tv_coupon_manage_delete);
        texts(again);
        click(again.findViewById(R.id.iv_coupon_manage_delete));
        click(again, R.id.tv_coupon_manage_delete);
        awaitToast(again.getString(R.string.toast_coupon_manage_delete_success));
        assertFalse(st().vouchers.contains(v));
    }

    @Test
    public void manageGroupBuys() {
        // This paid order is tied to the open group below, so it shows under that group's orders.
        State.Order o = order(State.ORDER_PAY);
        State.Group open = group("2099-12-31 23:59:59");
        // This group's end time is already past, so it is listed as failed.
        State.Group failed = group("2020-01-01 00:00:00");
        o.group_id = open.group_id;
        CollageActivity collage = open(CollageActivity.class);
        // The screen opens on the group-buy introduction; the title tab loads the list.
        click(collage, R.id.top);
        await(() -> shows(collage, "拼团失败"));
        assertTrue(shows(collage, "拼团中"));
        // A failed group can be deleted; one under way shows its orders.
        texts(collage);
        android.support.v7.widget.RecyclerView list = collage.findViewById(R.id.rv_collage);
        // The loop deletes the first row that shows the failed state, and only while the failed
        // group still exists. break stops after one delete.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (String.valueOf(((android.widget.TextView) row.findViewById(R.id.tv_collage_item_state)).getText()).equals("拼团失败")
                    && st().groups.contains(failed)) {
                click(row.findViewById(R.id.tv_collage_item_delete));
                confirm();
                break;
            }
        }
        awaitToast(collage.getString(R.string.toast_collage_list_delete_success));
        assertFalse(st().groups.contains(failed));

        // The orders screen for the open group lists the paid order by its sn.
        CollageOrderActivity orders = open(CollageOrderActivity.class, "collage_id", open.group_id);
        await(() -> shows(orders, o.order_sn));

        CollageEditActivity edit = open(CollageEditActivity.class, "commodity_id", "101", "spec_id", "1002", "spec_name", "500g");
        // The container becomes visible once the spec's data has loaded, so the form is filled
        // only after that.
        await(() -> edit.findViewById(R.id.ll_collage_edit_container).getVisibility() == View.VISIBLE);
        click(edit, R.id.rl_collage_edit_start_time);
        pick();
        click(edit, R.id.rl_collage_edit_end_time);
        pick();
        ((EditText) edit.findViewById(R.id.et_collage_edit_count)).setText("3");
        ((EditText) edit.findViewById(R.id.et_collage_edit_price)).setText("288");
        // After saving, the tier for spec 1002 holds 3 people at "288.00".
        click(edit, R.id.tv_collage_edit_save);
        awaitToast(edit.getString(R.string.toast_collage_edit_save_success));
        State.StoreGroup tier = st().store_groups.stream().filter(t -> t.goods_id.equals("1002")).findFirst().get();
        assertEquals(3, tier.group_number);
        assertEquals("288.00", tier.group_price);
    }

    @Test
    public void anUnchangedGroupBuySaveKeepsItsTiers() {
        // The goods' first spec is the one whose tiers are seeded and edited.
        State.Goods g = goods("两档拼团的茶", 1);
        String spec = g.specs.get(0).goods_id;
        synchronized (st()) {
            // Two tiers are added for n = 2 and n = 3, priced "20.00" and "30.00". They started in
            // the past and end far in the future.
            for (int n = 2; n <= 3; n++) {
                State.StoreGroup t = new State.StoreGroup();
                t.store_group_id = st().nextId();
                t.goods_id = spec;
                t.group_number = n;
                t.group_price = n + "0.00";
                t.start_time = "2020-01-01 00:00:00";
                t.end_time = "2099-12-31 23:59:59";
                st().store_groups.add(t);
            }
        }
        CollageEditActivity edit = open(CollageEditActivity.class, "commodity_id", g.goods_commonid, "spec_id", spec, "spec_name", "");
        // The form shows the first tier's count, 2, once it has loaded.
        await(() -> text(edit, R.id.et_collage_edit_count).equals("2"));
        click(edit, R.id.tv_collage_edit_save);
        awaitToast(edit.getString(R.string.toast_collage_edit_save_success));
        synchronized (st()) {
            // The tiers are compared as strings, so end_time and State.now() must use one
            // fixed-width format for this to order by time. The unexpired tiers must still read
            // [2, 3] after an unchanged save.
            assertEquals("[2, 3]", st().store_groups.stream().filter(t -> t.goods_id.equals(spec) && State.now().compareTo(t.end_time) < 0)
                    .map(t -> t.group_number).collect(java.util.stream.Collectors.toList()).toString());
        }
    }

    /**
     * The new group takes the next id. It uses store_group_id "9401", its leader and only member
     * is "1", and it gets the given end time. It is added under the lock and returned.
     */
    private State.Group group(String endTime) {
        synchronized (st()) {
            State.Group g = new State.Group();
            g.group_id = st().nextId();
            g.store_group_id = "9401";
            g.leader_id = "1";
            g.add_time = State.now();
            g.end_time = endTime;
            g.members.add("1");
            st().groups.add(g);
            return g;
        }
    }
}
