/*
 * Robolectric tests for the seller's commodity screens: adding with specifications, editing,
 * listing and filtering, single and batch shelf operations, shop categories and search. Goods and
 * categories are seeded through the inherited helpers, and the screens are driven by clicks,
 * pickers, popups and confirm dialogs. Results are checked in the stub server's `State` (via
 * `st()`), mostly under its monitor. One test also calls the signed API directly, to show the
 * server applies the same shelf rules as the screens.
 */
package com.lorrovik.shopping.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityAddActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityBatchManageActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityClassifyActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityEditClassifyActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityManageActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityManageDetailActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommoditySearchActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommoditySpecificationsAddActivity;

import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.utils.SPUtils;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BiFunction;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add, edit, browse, operate, batch-operate, categorise and search the shop's commodities. */
public class CommodityTest extends ShopTestBase {

    /**
     * `goods_state` codes as these tests use them: off shelf, on sale, under review, review
     * rejected.
     */
    private static final int OFF = 0, ON = 1, REVIEW = 2, REJECTED = 3;

    @Test
    public void addACommodityWithItsSpecifications() {
        CommodityAddActivity add = open(CommodityAddActivity.class, "commodity_title", "添加课程");
        click(add, R.id.tv_commodity_add_ground);
        // Validation stops at the first problem: the name is checked before the pictures, and the
        // toast appears without waiting for the server.
        assertEquals(add.getString(R.string.toast_commodity_add_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_commodity_add_name)).setText("高山云雾茶");
        click(add, R.id.tv_commodity_add_ground);
        assertEquals(add.getString(R.string.toast_commodity_add_commodity_pic_empty), ShadowToast.getTextOfLatestToast());
        texts(add);
        // The first picture cell opens the album, from which two pictures are picked, so the saved
        // goods has two images.
        click(((RecyclerView) add.findViewById(R.id.rv_commodity_add_pic)).getChildAt(0).findViewById(R.id.iv_with_drag_disable));
        album(add, "tea1", "tea2");
        ((EditText) add.findViewById(R.id.et_commodity_add_price)).setText("58.5");
        ((EditText) add.findViewById(R.id.et_commodity_add_stock)).setText("30");
        openPicker(add, R.id.et_commodity_add_belong_classify);
        // The first category in the picker is stored as `stc_id` "1".
        pick(0);
        click(add, R.id.tv_commodity_add_ground);
        awaitToast(add.getString(R.string.toast_commodity_add_success));
        // A successful add goes straight to the specifications screen, passing the new goods'
        // common id.
        Intent specs = next(add);
        assertEquals(CommoditySpecificationsAddActivity.class.getName(), specs.getComponent().getClassName());
        String id = specs.getStringExtra("commodity_common_id");
        synchronized (st()) {
            State.Goods g = st().goodsByCommonId(id);
            assertEquals(ON, g.goods_state);
            assertEquals(2, g.images.size());
            // New goods go on sale at once, and "58.5" is stored with two decimals as "58.50".
            assertEquals("58.50", g.goods_price);
            assertEquals("1", g.stc_id);
        }

        CommoditySpecificationsAddActivity spec = Robolectric.buildActivity(CommoditySpecificationsAddActivity.class, specs).setup().get();
        click(spec, R.id.tv_commodity_specifications_add);
        // Each click adds one empty specification row, so two rows exist for the loop below.
        click(spec, R.id.tv_commodity_specifications_add);
        texts(spec);
        RecyclerView rows = spec.findViewById(R.id.rv_commodity_specifications_add);
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            ((EditText) row.findViewById(R.id.et_commodity_add_specifications_item_spec)).setText(i == 0 ? "罐装" : "礼盒");
            ((EditText) row.findViewById(R.id.et_commodity_add_specifications_item_price)).setText(i == 0 ? "58" : "128");
            ((EditText) row.findViewById(R.id.et_commodity_add_specifications_item_stock)).setText(i == 0 ? "0" : "10");
        }
        click(spec, R.id.tv_commodity_specifications_add_save);
        // A row with stock 0 blocks saving, so the first row's stock is raised to 20 before
        // retrying.
        assertEquals(spec.getString(R.string.toast_commodity_specifications_add_stock_zero_error), ShadowToast.getTextOfLatestToast());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_commodity_add_specifications_item_stock)).setText("20");
        // The picture picked for a row is kept and shown in that row.
        click(rows.getChildAt(1).findViewById(R.id.iv_commodity_add_specifications_item_pic));
        // The picture picked for row 1 returns as an activity result whose data is a file URI.
        shadowOf(spec).receiveResult(shadowOf(spec).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture("gift"))));
        texts(spec);
        ImageView pic = rows.getChildAt(1).findViewById(R.id.iv_commodity_add_specifications_item_pic);
        // The row image counts as set once its drawable is no longer the `ic_add` placeholder.
        await(() -> pic.getDrawable() != null && shadowOf(pic.getDrawable()).getCreatedFromResId() != R.mipmap.ic_add);
        click(spec, R.id.tv_commodity_specifications_add_save);
        awaitToast(spec.getString(R.string.toast_commodity_specifications_add_success));
        synchronized (st()) {
            State.Goods g = st().goodsByCommonId(id);
            assertEquals(2, g.specs.size());
            assertEquals("礼盒", g.specs.get(1).goods_spec);
            // After the specifications are saved, the goods price reads "58.00". That is the price
            // of the first row and the lower of 58 and 128.
            assertEquals("58.00", g.goods_price);
        }
    }

    @Test
    public void editACommodity() {
        State.Goods g = goods("待编辑的茶", ON);
        // Passing `commodity_id` turns the add screen into the edit screen, which loads the goods'
        // fields from the server.
        CommodityAddActivity edit = open(CommodityAddActivity.class, "commodity_title", "编辑课程", "commodity_id", g.goods_commonid);
        await(() -> text(edit, R.id.et_commodity_add_name).equals("待编辑的茶"));
        assertEquals("20.00", text(edit, R.id.et_commodity_add_price));
        ((EditText) edit.findViewById(R.id.et_commodity_add_name)).setText("改过名的茶");
        ((EditText) edit.findViewById(R.id.et_commodity_add_stock)).setText("15");
        click(edit, R.id.tv_commodity_add_save);
        awaitToast(edit.getString(R.string.toast_commodity_edit_success));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        synchronized (st()) {
            assertEquals("改过名的茶", g.goods_name);
            assertEquals(15, g.specs.get(0).goods_storage);
            // Saving an edit takes goods that were on sale off the shelf.
            assertEquals(OFF, g.goods_state);
        }
    }

    @Test
    public void browseAndFilterMyCommodities() {
        State.Goods on = goods("浏览-在售", ON);
        State.Goods off = goods("浏览-下架", OFF);
        CommodityManageActivity manage = open(CommodityManageActivity.class);
        await(() -> shows(manage, "浏览-在售"));
        // The list opens on on-sale goods only. Row 1 of the sale filter popup switches to
        // off-shelf goods, labelled "未上架".
        assertFalse(shows(manage, "浏览-下架"));
        click(manage, R.id.rl_commodity_manage_sale);
        popupRow(1);
        await(() -> shows(manage, "浏览-下架"));
        assertEquals("未上架", text(manage, R.id.tv_commodity_manage_sale));
        assertFalse(shows(manage, on.goods_name));
        row(manage, R.id.rv_commodity_manage, "浏览-下架");
        Intent detail = next(manage);
        assertEquals(CommodityManageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened with the common id, not a spec's goods id.
        assertEquals(off.goods_commonid, detail.getStringExtra("commodity_id"));
    }

    @Test
    public void reSortedRowsShowOnlyTheirOwnCommission() {
        State.Goods paid = goods("有佣金的茶", ON);
        State.Goods plain = goods("无佣金的茶", ON);
        synchronized (st()) {
            paid.goods_commissions = "7.77";
            paid.goods_price = "1.00";
            plain.goods_price = "2.00";
        }
        CommodityManageActivity manage = open(CommodityManageActivity.class);
        await(() -> shows(manage, "7.77"));
        click(manage, R.id.rl_commodity_manage_latest_sort);
        // Row 2 of the sort popup sorts by price. The 1.00 goods with commission then comes first
        // and the 2.00 goods second.
        popupRow(2);
        RecyclerView list = manage.findViewById(R.id.rv_commodity_manage);
        BiFunction<Integer, Integer, String> cell = (row, id) -> ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
        await(() -> shows(manage, "售价排序") && cell.apply(0, R.id.tv_commodity_manage_item_title).equals(paid.goods_name));
        // The reused row of the goods without commission shows none.
        assertEquals(plain.goods_name, cell.apply(1, R.id.tv_commodity_manage_item_title));
        // The second row must show an empty commission rather than "7.77" carried over from a
        // reused view.
        assertEquals("", cell.apply(1, R.id.tv_commodity_manage_item_commission));
    }

    @Test
    public void operateOneCommodity() {
        State.Goods g = goods("单个操作的茶", ON);
        g.stc_id = "1";
        CommodityManageDetailActivity detail = open(CommodityManageDetailActivity.class, "commodity_id", g.goods_commonid);
        // The goods' own answer shows its class first (a later one would overwrite the pick).
        await(() -> text(detail, R.id.et_commodity_add_belong_type).equals("绿茶"));
        // Switching the recommendation keeps the loaded class on its row.
        click(detail, R.id.rl_commodity_manage_detail_shopkeeper_recommend);
        // The wait ends only when the server has `commend` set and the loading dialog has gone, so
        // the label check reads a settled screen.
        await(() -> g.commend && RxHelper.mLoadingDialog == null);
        assertEquals("绿茶", text(detail, R.id.et_commodity_add_belong_type));
        openPicker(detail, R.id.rl_commodity_manage_detail_belong_type);
        pick(1);
        // The second category in the picker is 蜂蜜 and is stored as `stc_id` "2".
        await(() -> text(detail, R.id.et_commodity_add_belong_type).equals("蜂蜜"));
        assertEquals("2", g.stc_id);
        click(detail, R.id.ll_commodity_manage_detail_preview);
        Intent preview = next(detail);
        assertEquals(CommodityDetailActivity.class.getName(), preview.getComponent().getClassName());
        // Preview opens the buyer's detail screen with the first spec's `goods_id`.
        assertEquals(g.specs.get(0).goods_id, preview.getStringExtra("commodity_id"));
        click(detail, R.id.ll_commodity_manage_detail_down);
        confirm();
        awaitToast(detail.getString(R.string.toast_commodity_batch_manage_undercarriage_success));
        // Taking goods off the shelf, once confirmed, closes the detail screen.
        assertTrue(detail.isFinishing());
        assertEquals(OFF, g.goods_state);

        CommodityManageDetailActivity again = open(CommodityManageDetailActivity.class, "commodity_id", g.goods_commonid);
        // A fresh screen shows the category saved by the earlier pick, not the seeded one.
        await(() -> text(again, R.id.et_commodity_add_belong_type).equals("蜂蜜"));
        // A category change leaves the loaded recommendation as it was.
        openPicker(again, R.id.rl_commodity_manage_detail_belong_type);
        pick(0);
        await(() -> text(again, R.id.et_commodity_add_belong_type).equals("绿茶"));
        assertTrue(((SwitchButton) again.findViewById(R.id.sb_commodity_manage_detail_shopkeeper_recommend)).isChecked());
        click(again, R.id.ll_commodity_manage_detail_down);
        // Taking off goods that are already off is refused locally with a toast and no confirm
        // dialog.
        assertEquals("课程已是下架状态", ShadowToast.getTextOfLatestToast());
        click(again, R.id.ll_commodity_manage_detail_delete);
        confirm();
        awaitToast(again.getString(R.string.toast_commodity_batch_manage_delete_success));
        // Deletion removes the goods, so the lookup by common id returns null.
        assertEquals(null, st().goodsByCommonId(g.goods_commonid));
    }

    @Test
    public void batchTakeOffShelf() {
        State.Goods a = goods("批量-甲", ON);
        State.Goods b = goods("批量-乙", ON);
        CommodityBatchManageActivity batch = open(CommodityBatchManageActivity.class);
        await(() -> shows(batch, "批量-甲"));
        click(batch, R.id.tv_batch_undercarriage);
        // With nothing selected, the batch action is refused.
        assertEquals(batch.getString(R.string.toast_commodity_batch_manage_undercarriage_fail), ShadowToast.getTextOfLatestToast());
        row(batch, R.id.rv_batch_manage, "批量-甲");
        row(batch, R.id.rv_batch_manage, "批量-乙");
        click(batch, R.id.tv_batch_ground);
        // Putting selected goods on the shelf when they are already on sale is refused.
        assertEquals("课程已在销售中,无需上架", ShadowToast.getTextOfLatestToast());
        click(batch, R.id.tv_batch_undercarriage);
        confirm();
        awaitToast(batch.getString(R.string.toast_commodity_batch_manage_undercarriage_success));
        assertEquals(OFF, a.goods_state);
        assertEquals(OFF, b.goods_state);
        // Goods taken off the shelf drop out of the batch list.
        assertFalse(shows(batch, "批量-甲"));
    }

    @Test
    public void shelfStatesDecideWhatCanBeDone() {
        State.Goods review = goods("审核中的茶", REVIEW);
        State.Goods rejected = goods("未通过的茶", REJECTED);
        synchronized (st()) {
            review.stc_id = "1";
        }
        CommodityManageDetailActivity detail = open(CommodityManageDetailActivity.class, "commodity_id", review.goods_commonid);
        await(() -> text(detail, R.id.et_commodity_add_belong_type).equals("绿茶"));
        click(detail, R.id.ll_commodity_manage_detail_down);
        assertEquals("课程正在审核中,无法下架", ShadowToast.getTextOfLatestToast());
        // The server keeps the same rules, for one goods or a batch.
        String token = SPUtils.getString("token", "");
        // Operation 1 on rejected goods is refused with the "cannot put on shelf" message.
        assertEquals("课程审核未通过,无法上架", APIRetrofit.getApiWithSign().batchOperation(token, rejected.goods_commonid, 1).blockingFirst().getMsg());
        // Operation 2 on a batch that includes goods under review is refused with the "cannot take
        // off" message. The reviewed goods keep state `REVIEW`.
        assertEquals("课程正在审核中,无法下架", APIRetrofit.getApiWithSign()
                .batchOperation(token, review.goods_commonid + "," + rejected.goods_commonid, 2).blockingFirst().getMsg());
        assertEquals(REVIEW, review.goods_state);
        // Buyers see goods on sale only.
        assertFalse(st().goodsOnSale().contains(rejected));
    }

    @Test
    public void manageShopCategories() {
        CommodityClassifyActivity classes = open(CommodityClassifyActivity.class);
        await(() -> shows(classes, "绿茶"));
        click(classes, R.id.tv_commodity_classify_add);
        // An empty name is refused by toast, and the dialog accepts the second entry.
        enter("");
        assertEquals(classes.getString(R.string.toast_commodity_classify_add_dialog_content_empty), ShadowToast.getTextOfLatestToast());
        enter("花草茶");
        awaitToast(classes.getString(R.string.toast_commodity_classify_add_success));
        await(() -> shows(classes, "花草茶"));
        // New categories are appended, so the last entry of `store_classes` is the one just added.
        State.StoreClass added = st().store_classes.get(st().store_classes.size() - 1);
        assertEquals("花草茶", added.stc_name);
        State.Goods g = goods("待归类的茶", ON);
        row(classes, R.id.rv_commodity_classify, "花草茶");
        Intent editIntent = next(classes);
        assertEquals(added.stc_id, editIntent.getStringExtra("commodity_classify_id"));
        CommodityEditClassifyActivity edit = Robolectric.buildActivity(CommodityEditClassifyActivity.class, editIntent).setup().get();
        // The "no" tab lists goods outside this category. Tapping a row's icon assigns that goods
        // to the category on the server.
        click(edit, R.id.tv_commodity_edit_classify_no);
        await(() -> shows(edit, "待归类的茶"));
        RecyclerView others = edit.findViewById(R.id.rv_commodity_edit_un_classify);
        for (int i = 0; i < others.getChildCount(); i++) {
            if (String.join("|", rowTexts(others.getChildAt(i))).contains("待归类的茶")) {
                click(others.getChildAt(i).findViewById(R.id.iv_commodity_edit_classify_item_delete));
            }
        }
        // Membership is confirmed on the server by the goods' `stc_id` becoming the new category's
        // id.
        await(() -> added.stc_id.equals(g.stc_id));
        ((EditText) edit.findViewById(R.id.et_commodity_edit_classify_title)).setText("花果茶");
        click(edit, R.id.tv_right_text);
        awaitToast(edit.getString(R.string.toast_commodity_classify_save_success));
        assertEquals("花果茶", added.stc_name);

        // The first delete click enters selection mode. After a row is selected, the second click
        // deletes it.
        click(classes, R.id.tv_commodity_classify_delete);
        row(classes, R.id.rv_commodity_classify, "花草茶");
        click(classes, R.id.tv_commodity_classify_delete);
        awaitToast(classes.getString(R.string.toast_commodity_classify_delete_success));
        assertFalse(st().store_classes.contains(added));
        // Deleting a category clears `stc_id` to "" on goods that belonged to it.
        assertEquals("", g.stc_id);
    }

    @Test
    public void aNewShopsFirstCategoryOpens() {
        newSeller("新开的茶店");
        CommodityClassifyActivity classes = open(CommodityClassifyActivity.class);
        // A shop with no categories shows the empty toast, yet its first added category still
        // opens the editor when tapped.
        awaitToast(classes.getString(R.string.toast_commodity_classify_empty));
        click(classes, R.id.tv_commodity_classify_add);
        enter("花草茶");
        await(() -> shows(classes, "花草茶"));
        row(classes, R.id.rv_commodity_classify, "花草茶");
        assertEquals(CommodityEditClassifyActivity.class.getName(), next(classes).getComponent().getClassName());
    }

    @Test
    public void searchMyCommodities() {
        State.Goods g = goods("可搜索的普洱", OFF);
        CommoditySearchActivity search = open(CommoditySearchActivity.class);
        click(search, R.id.iv_search_sou);
        // An empty search is refused locally. The search also finds goods that are off the shelf.
        assertEquals(search.getString(R.string.toast_search_text_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search_text)).setText("普洱");
        click(search, R.id.iv_search_sou);
        await(() -> shows(search, "可搜索的普洱"));
        row(search, R.id.rv_search, "可搜索的普洱");
        Intent detail = next(search);
        assertEquals(CommodityManageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(g.goods_commonid, detail.getStringExtra("commodity_id"));
    }

    /**
     * Collects the text of every `TextView` in the subtree, depth-first with the row's own text
     * first. EditText counts too, being a subclass.
     */
    private java.util.List<String> rowTexts(View row) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (row instanceof android.widget.TextView) out.add(((android.widget.TextView) row).getText().toString());
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) out.addAll(rowTexts(((android.view.ViewGroup) row).getChildAt(i)));
        }
        return out;
    }
}
