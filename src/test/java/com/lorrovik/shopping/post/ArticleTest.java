/*
 * Opens the main screen's Articles and Camp tabs against the stub server, taps rows by their text,
 * and checks which screen each tap starts and what it loads. Activities are built with
 * WalletTest's helpers. Robolectric only records a started activity, so the test builds it from
 * the recorded intent and reads the URL its WebView last loaded.
 */
package com.lorrovik.shopping.post;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.AllWebViewActivity;
import com.lorrovik.shopping.activity.ArticleListTextDetailsActivity;
import com.lorrovik.shopping.activity.MainActivity;

import org.junit.Test;

import static com.lorrovik.shopping.wallet.WalletTest.build;
import static com.lorrovik.shopping.wallet.WalletTest.click;
import static com.lorrovik.shopping.wallet.WalletTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Articles tab and an article; the Camp tab: courses and the VIP page. */
public class ArticleTest extends AppTestBase {

    @Test
    public void readAnArticleFromTheArticlesTab() {
        MainActivity main = build(MainActivity.class, new Intent());
        click(main, R.id.tv_main_tab2);
        View tab = tab(main, 1);
        // The list fills after the server answers, so the test waits for the title to appear.
        await(() -> texts(tab).contains("蜂蜜结晶是真是假"));
        tapRow(tab.findViewById(R.id.rv_data_list), "蜂蜜结晶是真是假");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("article_id"));

        ArticleListTextDetailsActivity article = build(ArticleListTextDetailsActivity.class, next);
        TextView title = article.findViewById(R.id.item_list_title);
        await(() -> "蜂蜜结晶是真是假".equals(title.getText().toString()));
        WebView page = article.findViewById(R.id.item_list_content);
        // The article body loads through the server's article view with the same id.
        assertEquals(server.baseUrl() + "index.php/Api/ApiShop/article_list_view_output?article_id=2",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void campCoursesAndTheVipPageOpenInAWebView() {
        MainActivity main = build(MainActivity.class, new Intent());
        click(main, R.id.tv_main_tab6);
        View tab = tab(main, 4);
        // The two Camp lists load separately, so the test waits for both.
        await(() -> texts(tab).contains("直播：春茶品鉴") && texts(tab).contains("开店入门课"));

        tapRow(tab.findViewById(R.id.rv_live_online), "直播：春茶品鉴");
        assertWebPage(shadowOf(main).getNextStartedActivity(), "直播：春茶品鉴",
                server.baseUrl() + "index.php/Api/ApiShop/article_list_view_output?article_id=1");
        tapRow(tab.findViewById(R.id.rv_training_platform), "开店入门课");
        // The start may be recorded after the tap returns, so the test polls for it before taking
        // it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertWebPage(shadowOf(main).getNextStartedActivity(), "开店入门课",
                server.baseUrl() + "index.php/Api/ApiShop/sys_info_view_output?id=5");
        tab.findViewById(R.id.ll_to_vip).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The VIP link opens the system info page with id 6, titled as shown.
        assertWebPage(shadowOf(main).getNextStartedActivity(), "会员权益",
                server.baseUrl() + "index.php/Api/ApiShop/sys_info_view_output?id=6");
    }

    /**
     * Checks that the intent starts AllWebViewActivity, builds it, and compares its title and the
     * URL its WebView last loaded.
     */
    private void assertWebPage(Intent intent, String title, String link) {
        assertEquals(AllWebViewActivity.class.getName(), intent.getComponent().getClassName());
        AllWebViewActivity page = build(AllWebViewActivity.class, intent);
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    private static View tab(MainActivity main, int page) {
        // FragmentPagerAdapter tags each page's fragment "android:switcher:" + pager id + ":" +
        // position, so the fragment for a page is found by that tag.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + page);
        return f.getView();
    }

    /** Taps the list row that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out as children are searched. The first one whose
        // texts contain the string is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // No laid-out row shows the text, so the test fails here.
        throw new AssertionError("no row shows " + text);
    }
}
