/*
 * Robolectric tests of the merchant side of the app: applying to open a shop, the shop dashboard,
 * income and bills, and the statistics charts. They run against the stub server state returned by
 * st(). Each test seeds that state, opens a screen, waits for it to load, then clicks through it.
 * It then checks both what the screen shows and the fields the server wrote into the State
 * objects. Reads and writes of st() are wrapped in synchronized blocks because the same state
 * object is also used by the server side.
 */
package com.lorrovik.shopping.shop;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.activity.my.SetupShopActivity;
import com.lorrovik.shopping.activity.my.open_shop.ApplySetupShopActivity;
import com.lorrovik.shopping.activity.my.open_shop.BillActivity;
import com.lorrovik.shopping.activity.my.open_shop.IncomeActivity;
import com.lorrovik.shopping.activity.my.open_shop.ShopStatisticsActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityAddActivity;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply to open a shop, the merchant dashboard, income and bills, shop statistics. */
public class OpenShopTest extends ShopTestBase {

    @Test
    public void applyToOpenAShopThenItIsUnderReview() {
        // The member is made under the lock on st(). Its mobile is built from the current member
        // count so each new member gets a distinct number: with 5 members it is "1390000" + 1005,
        // that is "13900001005".
        State.Member m;
        synchronized (st()) {
            m = st().newMember("1390000" + (1000 + st().members.size()));
            m.password = "abc12345";
        }
        // The application is sent as this new member, so its joinin_state can be checked at the
        // end.
        login(m.member_mobile);
        WebActivity rules = open(WebActivity.class, "rule_flag", "setup_shop_rule");
        // Next is tapped before the agree box is ticked, so the first tap only gives the
        // agree-rules toast. After ll_web_agree the same button starts the application screen.
        click(rules, R.id.btn_web_next_step);
        assertEquals(rules.getString(R.string.rule_setup_shop_agree), ShadowToast.getTextOfLatestToast());
        click(rules, R.id.ll_web_agree);
        click(rules, R.id.btn_web_next_step);
        // next(rules) gives the intent the rules page started. The application screen is built
        // from that intent so it gets the same extras.
        Intent next = next(rules);
        assertEquals(ApplySetupShopActivity.class.getName(), next.getComponent().getClassName());

        ApplySetupShopActivity apply = Robolectric.buildActivity(ApplySetupShopActivity.class, next).setup().get();
        // The account type default shows up once the form has loaded, so the fields are filled
        // only after that.
        await(() -> text(apply, R.id.et_apply_setup_shop_account_type).equals("对公账户"));
        ((EditText) apply.findViewById(R.id.et_apply_setup_shop_name)).setText("小王果园");
        // With only the name typed, the first check to fail is the first-level category. This
        // shows the category is validated before the other empty fields.
        click(apply, R.id.btn_apply_setup_shop);
        assertEquals("请先选择店铺一级分类", ShadowToast.getTextOfLatestToast());
        // The second-level list depends on the first-level choice, so the two pickers must be used
        // in this order. This pair of picks is later checked as sc_id "21".
        openPicker(apply, R.id.et_apply_setup_shop_clssify_1);
        pick(1);
        openPicker(apply, R.id.et_apply_setup_shop_clssify_2);
        pick(0);
        assertEquals("水果", text(apply, R.id.et_apply_setup_shop_clssify_2));
        openPicker(apply, R.id.et_apply_setup_shop_address);
        pick();
        ((EditText) apply.findViewById(R.id.et_apply_setup_shop_detail_address)).setText("科技园1号");
        ((EditText) apply.findViewById(R.id.et_apply_setup_shop_phone)).setText("075588880000");
        ((EditText) apply.findViewById(R.id.et_apply_setup_shop_contact_name)).setText("小王");
        ((EditText) apply.findViewById(R.id.et_apply_setup_shop_email)).setText("wang@example.com");
        click(apply, R.id.btn_apply_setup_shop);
        // With the text fields filled, the next check to stop the submit is the missing licence
        // image.
        assertEquals(apply.getString(R.string.toast_apply_setup_shop_licence_img_empty), ShadowToast.getTextOfLatestToast());
        click(apply, R.id.iv_apply_setup_shop_licence);
        // album returns a picture named "licence" as the picked image. The server stores it under
        // an upload path, which is checked at the end.
        album(apply, "licence");
        ((EditText) apply.findViewById(R.id.et_apply_setup_shop_account_name)).setText("小王");
        ((EditText) apply.findViewById(R.id.et_apply_setup_shop_account)).setText("6222000011112222");
        ((EditText) apply.findViewById(R.id.et_apply_setup_shop_bank)).setText("招商银行");
        ((EditText) apply.findViewById(R.id.et_apply_setup_shop_tech)).setText("5");
        click(apply, R.id.btn_apply_setup_shop);

        // A good submit toasts success, finishes the screen and sets the APPLY_SHOP preference.
        awaitToast(apply.getString(R.string.toast_apply_setup_shop_success));
        assertTrue(apply.isFinishing());
        assertTrue(SPUtils.getBoolean("APPLY_SHOP", false));
        synchronized (st()) {
            // joinin_state 2 is what the member holds after applying. The new application is the
            // last one in the list because it was added last.
            assertEquals(2, m.joinin_state);
            State.ShopApplication a = st().shop_applications.get(st().shop_applications.size() - 1);
            assertEquals("小王果园", a.store_name);
            assertEquals("21", a.sc_id);
            assertTrue(a.licence.contains("/upload/"));
        }
    }

    @Test
    public void dashboardShowsTheShopAndOpensItsScreens() {
        SetupShopActivity shop = open(SetupShopActivity.class);
        // The shop name is the sign that the dashboard data has loaded, so the visitor count and
        // rank are read only after it appears.
        await(() -> text(shop, R.id.tv_set_up_shop_name).equals("山野茶铺"));
        assertEquals("18", text(shop, R.id.tv_set_up_today_visitor));
        assertEquals("金牌店铺", text(shop, R.id.tv_set_up_rank));
        click(shop, R.id.ll_set_up_add_commodity);
        Intent add = next(shop);
        assertEquals(CommodityAddActivity.class.getName(), add.getComponent().getClassName());
        // The add-commodity screen takes its title from the commodity_title extra.
        assertEquals(shop.getString(R.string.commodity_add_title), add.getStringExtra("commodity_title"));
        click(shop, R.id.rl_set_up_top);
        // Tapping the top block of the dashboard opens the income screen.
        assertEquals(IncomeActivity.class.getName(), next(shop).getComponent().getClassName());
    }

    @Test
    public void incomeAndBillsComeFromTheShopsOrders() {
        // This finished order of 100.00 is what both the income figure and the bill row are
        // checked against.
        State.Order done = order(State.ORDER_SUCCESS);
        IncomeActivity income = open(IncomeActivity.class);
        // The test waits until the total shows a decimal point, which means a formatted amount is
        // in place.
        await(() -> !text(income, R.id.tv_income_total).isEmpty() && text(income, R.id.tv_income_total).contains("."));
        // The check is "at least 100" because other orders in the shared state may add to today's
        // income.
        assertTrue(Double.parseDouble(text(income, R.id.tv_income_today_income)) >= 100);
        // The second figure is the week's income, and its row says so.
        assertTrue(shows(income, "This week"));
        // The right-hand text in the title bar opens the bills.
        click(income, R.id.tv_right_text);
        Intent bills = next(income);
        assertEquals(BillActivity.class.getName(), bills.getComponent().getClassName());
        BillActivity bill = Robolectric.buildActivity(BillActivity.class, bills).setup().get();
        // The bill row is labelled with the order's sn, and the amount is shown signed as +100.00.
        await(() -> shows(bill, "订单收入 " + done.order_sn));
        assertTrue(shows(bill, "+100.00"));
    }

    @Test
    public void statisticsChartsDrawTheServersSeries() {
        // The statistics extra picks which series the screen charts, here today's visitors.
        ShopStatisticsActivity stats = open(ShopStatisticsActivity.class, "statistics", "shop_statistics_today_visitor");
        await(() -> shows(stats, "访客数(共"));
        RecyclerView rows = stats.findViewById(R.id.rv_shop_statistics);
        LineChart chart = rows.getChildAt(0).findViewById(R.id.lc_shop_statistics_item_chart);
        // There are 7 points. The last one is 18, the same figure the dashboard shows for today's
        // visitors, so the last point is today.
        assertEquals(7, chart.getData().getDataSetByIndex(0).getEntries().size());
        assertEquals(18f, chart.getData().getDataSetByIndex(0).getEntries().get(6).getY(), 0);
    }

    @Test
    public void monthTilesChartTheMonthsOrdersAndSales() {
        // This finished order gives this month at least 1 order and at least 100 in sales.
        order(State.ORDER_SUCCESS);
        // The array holds pairs of tile key and row title. The loop visits t = 0 and t = 2, taking
        // the key at t and the title at t + 1.
        String[] tiles = {"shop_statistics_month_order", "订单数(共", "shop_statistics_month_transaction", "交易额(共"};
        for (int t : new int[]{0, 2}) {
            ShopStatisticsActivity stats = open(ShopStatisticsActivity.class, "statistics", tiles[t]);
            // The main looper is idled for 3 seconds so that posted work for the pager and charts
            // runs before the rows are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            RecyclerView rows = stats.findViewById(R.id.rv_shop_statistics);
            ArrayList<View> titles = new ArrayList<>();
            // The month row (third) is on screen, charted on the tile's series: this month holds the order of 100.
            await(() -> {
                // Adapter position 2 is the month row. It may not be bound yet, so a null holder
                // just makes the wait try again.
                RecyclerView.ViewHolder month = rows.findViewHolderForAdapterPosition(2);
                if (month != null) month.itemView.findViewsWithText(titles, tiles[t + 1], View.FIND_VIEWS_WITH_TEXT);
                return !titles.isEmpty();
            });
            // t / 2 + 1 gives page 1 for t = 0 and page 2 for t = 2, so the tile key decides which
            // pager page is shown.
            assertEquals(t / 2 + 1, ((ViewPager) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.vp_shop_statistics)).getCurrentItem());
            // The chart is taken from the parent of the title view, so it is the chart on the page
            // that shows this tile's title.
            LineChart chart = ((View) titles.get(0).getParent()).findViewById(R.id.lc_shop_statistics_item_chart);
            List<Entry> series = chart.getData().getDataSetByIndex(0).getEntries();
            // The month series has 6 points and the last one is this month. It holds at least 1
            // order when t = 0 and at least 100 in sales when t = 2.
            assertEquals(6, series.size());
            assertTrue(series.get(5).getY() >= (t == 0 ? 1 : 100));
        }
    }
}
