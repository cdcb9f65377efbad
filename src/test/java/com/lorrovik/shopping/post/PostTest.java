/*
 * Robolectric tests that drive the app's headline-post screens against the stub server and check
 * both the screen and the server's `State`. Each test seeds members, posts and comments through
 * `post` and `comment`, logs in, builds activities and waits with `await`/`awaitToast`. It then
 * asserts on visible text and on the `State` records. Both seeding helpers and every direct read
 * of lists like `posts` or `postComments` hold the `server.state()` monitor, and ids come from
 * `nextId()`. `open` waits for the like counter, so later clicks act on a loaded article.
 */
package com.lorrovik.shopping.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ArticleActivity;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.MoreCommentActivity;
import com.lorrovik.shopping.activity.TopLineActivity;
import com.lorrovik.shopping.activity.connection.ContactListActivity;
import com.lorrovik.shopping.activity.user.FaTieActivity;
import com.lorrovik.shopping.activity.user.MyTieActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stub.server.State;

import static com.lorrovik.shopping.post.ArticleTest.tapRow;
import static com.lorrovik.shopping.wallet.WalletTest.build;
import static com.lorrovik.shopping.wallet.WalletTest.click;
import static com.lorrovik.shopping.wallet.WalletTest.newMember;
import static com.lorrovik.shopping.wallet.WalletTest.texts;
import static com.lorrovik.shopping.wallet.WalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse headline posts; read, like, comment, share; publish; my posts; like toggling. */
public class PostTest extends AppTestBase {

    @Test
    public void browseHeadlinesFromTheHomePage() {
        MainActivity main = build(MainActivity.class, new Intent());
        // The tag `android:switcher:<pager id>:<position>` is the one a FragmentPagerAdapter gives
        // its pages, so this is page 0 of `vp_main`.
        View home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":0").getView();
        // The home page fills in from the server, so the test waits for a known label before
        // tapping a row.
        await(() -> texts(home).contains("需求:"));
        home.findViewById(R.id.vf_business_head_line_item).performClick();  // the 头条 row
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("publish_top_line", next.getStringExtra("publish_flag"));
        State.Post shown;
        // The post is looked up under the state's monitor, the same lock the seeding helpers hold.
        synchronized (server.state()) {
            shown = server.state().post(next.getStringExtra("business_article_id"));
        }
        // The headline row opens a post of category `hac_id` "1". Page 0 of the headline screen
        // must show it and page 1 must not.
        assertEquals("1", shown.hac_id);

        // The post opens by itself once its category's list is in.
        TopLineActivity topLine = build(TopLineActivity.class, next);
        // `peekNextStartedActivity` does not consume the intent, so the next line's
        // `getNextStartedActivity` still returns the article launch.
        await(() -> shadowOf(topLine).peekNextStartedActivity() != null);
        assertEquals(shown.article_id, shadowOf(topLine).getNextStartedActivity().getStringExtra("article_id"));
        assertTrue(texts(page(topLine, 0)).contains(shown.article_title));
        ((ViewPager) topLine.findViewById(R.id.vp_top_line)).setCurrentItem(1);
        // `page` returns null until the pager has created page 1, so the null check must come
        // before reading its texts.
        await(() -> page(topLine, 1) != null && texts(page(topLine, 1)).contains("求购实木书架一个"));
        assertFalse(texts(page(topLine, 1)).contains(shown.article_title));
    }

    @Test
    public void readLikeAndCommentAPost() {
        State.Member m = newMember(server.state(), null);
        // Member "2" is the author and category "4" is used. The viewer is the new member `m`, so
        // the like and comment come from someone other than the author.
        State.Post p = post(server.state().member("2"), "4", "招募周末品茶官", true);
        synchronized (server.state()) {
            // A second image is appended so the banner has two pictures and index 1 exists.
            p.images.add(server.baseUrl() + "img/post-" + p.article_id + "-2.png");
        }
        login(m.member_mobile);
        ArticleActivity article = open(p);
        assertEquals("招募周末品茶官", ((TextView) article.findViewById(R.id.tv_article_top_title)).getText().toString());
        // The banner's second picture opens the viewer on that picture.
        ViewPager pictures = find(article.findViewById(R.id.article_banner), ViewPager.class);
        // Jumping without smooth scroll and then idling the main looper lets the pager lay out
        // before a child is clicked.
        pictures.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        pictures.getChildAt(1).performClick();
        // The picture dialog's own pager must start on the same index (1) as the tapped banner
        // picture.
        assertEquals(1, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class).getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();

        click(article, R.id.iv_article_bottom_zan);
        // The toast text comes from the app's resources, so the test stays valid if the wording
        // changes.
        awaitToast(article.getString(R.string.toast_article_up_success));
        assertEquals("1人赞过", likes(article));
        // The server records the like as the member id in `ups`, and the counter reads "1人赞过".
        assertTrue(p.ups.contains(m.member_id));

        click(article, R.id.iv_article_comment_forward);
        // Sending with an empty box is refused before any request is made, and the success path
        // follows.
        awaitToast(article.getString(R.string.toast_article_comment_empty));
        type(article, R.id.et_article_comment, "报名，周六有空");
        click(article, R.id.iv_article_comment_forward);
        awaitToast(article.getString(R.string.toast_article_comment_success));
        await(() -> texts(article).contains("报名，周六有空"));
        article.finish();
        // Finishing the article reports `RESULT_OK` to whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(article).getResultCode());
    }

    @Test
    public void repliesMoreRepliesAndShare() {
        State.Member m = newMember(server.state(), null);
        State.Member seller = server.state().member("2");
        State.Post p = post(seller, "4", "茶具团购", true);
        // A `null` parent makes this a top-level comment (`parent_id` "0"). The three replies
        // below hang under it.
        State.PostComment first = comment(p, null, seller, "团购价每套 99 元");
        for (String reply : new String[]{"第一条回复", "第二条回复", "第三条回复"}) comment(p, first, m, reply);
        login(m.member_mobile);
        ArticleActivity article = open(p);
        await(() -> texts(article).contains("团购价每套 99 元"));

        // Tapping a comment's text puts the box in reply mode, so the next send carries that
        // comment's id as `parent_id`.
        click(article, R.id.tv_article_bottom_item_comment_content);  // reply to it
        type(article, R.id.et_article_comment, "我要一套");
        click(article, R.id.iv_article_comment_forward);
        awaitToast(article.getString(R.string.toast_article_comment_success));
        synchronized (server.state()) {
            // The stub appends comments, so the last element of `postComments` is the one just
            // sent.
            State.PostComment reply = server.state().postComments.get(server.state().postComments.size() - 1);
            assertEquals("我要一套", reply.comment_message);
            assertEquals(first.comment_id, reply.parent_id);
        }

        click(article, R.id.tv_article_item_more);
        Intent more = shadowOf(article).getNextStartedActivity();
        assertEquals(MoreCommentActivity.class.getName(), more.getComponent().getClassName());
        // The "more" link passes the parent comment's id, and the replies screen must list both
        // the seeded and the new reply.
        assertEquals(first.comment_id, more.getStringExtra("article_comment_id"));
        MoreCommentActivity replies = build(MoreCommentActivity.class, more);
        await(() -> texts(replies).contains("第三条回复") && texts(replies).contains("我要一套"));

        article.findViewById(R.id.iv_right_icon).performClick();
        // The main looper is advanced 200 ms before the latest popup window is read, so the share
        // menu has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.ll_commodity_manage_detail_friend).performClick();
        Intent friend = shadowOf(article).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), friend.getComponent().getClassName());
        // The share link is the server's article-view URL with this post's id appended.
        assertEquals(server.baseUrl() + "index.php/Api/HeadlineArticle/article_view_output?article_id=" + p.article_id,
                friend.getStringExtra("share_url"));
    }

    @Test
    public void likeThenUnlikeAndAStaleLikeIsRefused() {
        State.Member m = newMember(server.state(), null);
        State.Post p = post(server.state().member("2"), "4", "新茶试饮", true);
        login(m.member_mobile);
        ArticleActivity article = open(p);
        click(article, R.id.iv_article_bottom_zan);
        awaitToast(article.getString(R.string.toast_article_up_success));
        assertEquals("1人赞过", likes(article));
        click(article, R.id.iv_article_bottom_zan);
        awaitToast(article.getString(R.string.toast_article_down_success));
        assertEquals("0人赞过", likes(article));
        // Unliking removes the member from `ups` again and the counter returns to "0人赞过".
        assertTrue(p.ups.isEmpty());

        // A second screen still shows the post unliked after the first one liked it.
        ArticleActivity stale = open(p);
        click(article, R.id.iv_article_bottom_zan);
        awaitToast(article.getString(R.string.toast_article_up_success));
        // Earlier toasts are cleared, so the following wait can only be met by the toast from the
        // stale click.
        ShadowToast.reset();
        click(stale, R.id.iv_article_bottom_zan);
        awaitToast("您已经赞过了");
        assertEquals("0人赞过", likes(stale));
        // The server refuses the second like: `ups` keeps one entry and the stale counter does not
        // change.
        assertEquals(1, p.ups.size());
    }

    @Test
    public void publishAPostWithAPictureFromTheGallery() throws IOException {
        State.Member m = newMember(server.state(), null);
        login(m.member_mobile);
        FaTieActivity publish = build(FaTieActivity.class, new Intent());
        click(publish, R.id.btn_fa_tie_confirm);
        awaitToast(publish.getString(R.string.toast_fa_tie_topic_empty));
        // This topic is 31 characters long and is refused with the length error.
        type(publish, R.id.et_fa_tie_topic, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        click(publish, R.id.btn_fa_tie_confirm);
        awaitToast(publish.getString(R.string.toast_fa_tie_topic_length_error));
        type(publish, R.id.et_fa_tie_topic, "求购二手茶桌");
        click(publish, R.id.btn_fa_tie_confirm);
        awaitToast(publish.getString(R.string.toast_fa_tie_content_empty));
        type(publish, R.id.et_fa_tie_content, "一米二左右，杭州同城自提");
        click(publish, R.id.btn_fa_tie_confirm);
        awaitToast(publish.getString(R.string.toast_fa_tie_pic_error));

        // A picture from the gallery stand-in.
        ((RecyclerView) publish.findViewById(R.id.rv_fa_tie)).getChildAt(0).findViewById(R.id.iv_fa_tie_item_img).performClick();
        // Tapping the first picture cell opens a chooser popup. Its first child is the entry that
        // starts an activity for a result.
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) choose.getContentView()).getChildAt(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(publish).getNextStartedActivityForResult();
        // An 8×8 PNG is written to the cache directory, so the returned URI points at a real,
        // decodable image file.
        File picture = new File(publish.getCacheDir(), "table.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The chosen file is delivered as the result of the intent the chooser started.
        shadowOf(publish).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Category 需求 from the picker.
        click(publish, R.id.rl_fa_tie_id);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 1 of the category picker is the demand category. It is stored on the server as
        // `hac_id` "2".
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler updates the label through the main looper, so it is idled
        // before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(publish.getString(R.string.publish_fragment_demand),
                ((TextView) publish.findViewById(R.id.tv_fa_tie_classify)).getText().toString());
        click(publish, R.id.btn_fa_tie_confirm);
        awaitToast("帖子正在审核中，请耐心等待。。。");
        // The result intent reports the category position (1) back to the caller.
        assertEquals(1, shadowOf(publish).getResultIntent().getIntExtra("tie_zi_position", -1));
        synchronized (server.state()) {
            State.Post p = server.state().posts.get(server.state().posts.size() - 1);
            assertEquals(m.member_id, p.member_id);
            assertEquals("2", p.hac_id);
            assertEquals("求购二手茶桌", p.article_title);
            // New posts go in unapproved, and the single picture was uploaded under the server's
            // `upload/` path.
            assertFalse(p.approved);
            assertEquals(1, p.images.size());
            assertTrue(p.images.get(0).startsWith(server.baseUrl() + "upload/"));
        }
    }

    @Test
    public void myPostsIncludeThoseUnderReview() {
        State.Member m = newMember(server.state(), null);
        // One approved and one pending post by the same member are seeded. The member's own list
        // must show both.
        post(m, "3", "供应自家炒的绿茶", true);
        State.Post pending = post(m, "2", "求购紫砂壶", false);
        login(m.member_mobile);
        MyTieActivity mine = build(MyTieActivity.class, new Intent());
        await(() -> texts(mine).contains("求购紫砂壶") && texts(mine).contains("供应自家炒的绿茶"));
        assertEquals(m.member_truename, ((TextView) mine.findViewById(R.id.tv_my_tie_name)).getText().toString());

        // The pending post's row starts the article for a result, keyed by its `article_id`.
        tapRow(mine.findViewById(R.id.rv_my_tie), "求购紫砂壶");
        ShadowActivity.IntentForResult next = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(pending.article_id, next.intent.getStringExtra("article_id"));
        ArticleActivity article = build(ArticleActivity.class, next.intent);
        TextView title = article.findViewById(R.id.tv_article_top_title);
        // The article screen still loads an unapproved post's title.
        await(() -> "求购紫砂壶".equals(title.getText().toString()));
    }

    private ArticleActivity open(State.Post p) {
        // The article screen is built with only `article_id` as its input. The method returns once
        // the like counter has text ending in "人赞过", so the detail request has finished.
        ArticleActivity article = build(ArticleActivity.class, new Intent().putExtra("article_id", p.article_id));
        await(() -> likes(article).endsWith("人赞过"));
        return article;
    }

    private static String likes(ArticleActivity article) {
        return ((TextView) article.findViewById(R.id.tv_article_zan_count)).getText().toString();
    }

    /**
     * Returns the view of the given pager page, or null while the adapter has not yet created that
     * page's fragment.
     */
    private static View page(TopLineActivity screen, int index) {
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_top_line + ":" + index);
        return f == null ? null : f.getView();
    }

    /**
     * Depth-first, pre-order search that returns the first view of the class, the given view
     * included, or null if none matches.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    private State.Post post(State.Member author, String hac, String title, boolean approved) {
        // Builds the post outside the lock but fills it and adds it to `posts` under the state's
        // monitor. This gives it a fresh id, HTML content wrapping the title and one image URL of
        // the form `img/post-<id>.png`.
        State.Post p = new State.Post();
        synchronized (server.state()) {
            p.article_id = server.state().nextId();
            p.hac_id = hac;
            p.member_id = author.member_id;
            p.article_title = title;
            p.article_content = "<p>" + title + "</p>";
            p.article_publish_time = State.now();
            p.images.add(server.baseUrl() + "img/post-" + p.article_id + ".png");
            p.approved = approved;
            server.state().posts.add(p);
        }
        return p;
    }

    private State.PostComment comment(State.Post p, State.PostComment parent, State.Member who, String message) {
        // A `null` parent gives `parent_id` "0", otherwise the parent's id. The comment is
        // appended to `postComments` under the state's monitor.
        State.PostComment c = new State.PostComment();
        synchronized (server.state()) {
            c.comment_id = server.state().nextId();
            c.article_id = p.article_id;
            c.parent_id = parent == null ? "0" : parent.comment_id;
            c.member_id = who.member_id;
            c.comment_message = message;
            c.comment_time = State.now();
            server.state().postComments.add(c);
        }
        return c;
    }
}
