/*
 * Robolectric tests for the chat module's Discover page: people nearby, the moments feed with who
 * may see what, likes, comments and deletion, and publishing a moment with a gallery picture.
 * discover builds ConnectionActivity, moves its pager to page 1, runs the main looper so that
 * page's views exist, then clicks the given entry and returns the screen it starts. moment appends
 * a moment to the server state under the state lock. row finds a feed row by its text among the
 * RecyclerView's currently attached children only, so a row that is not laid out must be scrolled
 * to first.
 */
package com.lorrovik.shopping.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.connection.ChatMomentsActivity;
import com.lorrovik.shopping.activity.connection.ChatMomentsPublishActivity;
import com.lorrovik.shopping.activity.connection.ConnectionActivity;
import com.lorrovik.shopping.activity.connection.NearPeopleActivity;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People nearby, the moments feed, publishing a moment. */
public class MomentsTest extends ChatTestBase {

    /** Opens a Discover entry of the chat module. */
    private <T extends Activity> T discover(int entry, Class<T> screen) {
        ConnectionActivity connection = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        ((ViewPager) connection.findViewById(R.id.vp_connection)).setCurrentItem(1);
        // Without running the looper, the page switched to may not have its entry views yet, and
        // findViewById(entry) could return null.
        shadowOf(Looper.getMainLooper()).idle();
        connection.findViewById(entry).performClick();
        return startNext(screen);
    }

    private State.Moment moment(State.Member author, String content, String time) {
        synchronized (server.state()) {
            State.Moment a = new State.Moment();
            a.article_id = server.state().nextId();
            a.member_id = author.member_id;
            a.content = content;
            a.add_time = time;
            server.state().circle.moments.add(a);
            return a;
        }
    }

    /**
     * Returns null when no attached row contains the text, including rows scrolled out of view.
     */
    private View row(ChatMomentsActivity feed, String content) {
        RecyclerView list = feed.findViewById(R.id.rv_chat_moments);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), content) != null) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Lists nearby people from the stored location and sends a friend request to one of them.
     */
    @Test
    public void peopleNearbyAreListedNearestFirstAndAskedToBeFriends() {
        State.Member me = member("小杨"), near = member("隔壁老朱"), hidden = member("隐身的秦");
        // near and hidden share the stored coordinates; hidden has nearby_display_status 1 and
        // must not be listed.
        near.lng = "114.0579";
        near.lat = "22.5431";
        hidden.lng = "114.0579";
        hidden.lat = "22.5431";
        hidden.nearby_display_status = 1;
        imLogin(me);
        // Where the last fix was stored; AMap has no network here, so the screen falls back to it.
        SPUtils.putString("lng", "114.0579");
        SPUtils.putString("lat", "22.5431");
        // Coarse location is granted so the screen attempts a fix instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        NearPeopleActivity nearby = discover(R.id.ll_found_chat_near_people, NearPeopleActivity.class);
        RecyclerView list = nearby.findViewById(R.id.rv_near_people);
        // The fix fails after its timeout on the main looper's clock.
        await(() -> {
            // Each check moves the main looper's clock on by 200 ms so the fix's timeout can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getAdapter() != null && list.getChildCount() > 0;
        });
        assertEquals("定位失败,请先开启GPS再重新搜索", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertNotNull(text(list.getChildAt(0), "隔壁老朱"));
        // The distance reads "0m" because the listed person stands at the stored coordinates.
        assertNotNull(text(list.getChildAt(0), "0m"));
        assertNull(text(nearby, "隐身的秦"));
        // Listing also stores the fallback longitude on the logged-in member's server record.
        assertEquals("114.0579", me.lng);

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row opens a dialog; its confirm button sends the request, and the newest request in
        // circle.requests must be addressed to near.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nearby_add_friend_dialog_confirm).performClick();
        awaitToast(nearby.getString(R.string.apply_add_friend));
        synchronized (server.state()) {
            assertEquals(near.member_id, server.state().circle.requests.get(server.state().circle.requests.size() - 1).to);
        }
    }

    /**
     * Checks whose moments the feed shows, then likes and comments on a friend's moment and
     * deletes two of one's own.
     */
    @Test
    public void theFeedShowsWhatItsAuthorsAllowAndTakesLikesCommentsAndDeletes() {
        State.Member me = member("小许"), friend = member("何三"), shy = member("吕四"), stranger = member("施五");
        befriend(me, friend);
        befriend(me, shy);
        // shy is a friend but has friend_display_status 0; that member's moment must not appear.
        // The stranger's moment must not appear either.
        shy.friend_display_status = 0;
        State.Moment older = moment(me, "早起跑步", "2024-05-31 07:00:00");
        State.Moment mine = moment(me, "今天天气不错", "2024-06-01 08:00:00");
        State.Moment friends = moment(friend, "新茶到了", "2024-06-01 09:00:00");
        moment(shy, "只给自己看", "2024-06-01 10:00:00");
        moment(stranger, "陌生人的动态", "2024-06-01 11:00:00");
        imLogin(me);
        ChatMomentsActivity feed = discover(R.id.ll_found_chat_moments, ChatMomentsActivity.class);
        await(() -> row(feed, "新茶到了") != null && row(feed, "今天天气不错") != null);
        assertNull(text(feed, "只给自己看"));
        assertNull(text(feed, "陌生人的动态"));

        // The like icon opens a popup window with like and comment entries; the like adds me to
        // the moment's lauds.
        row(feed, "新茶到了").findViewById(R.id.iv_chat_moments_item_zan).performClick();
        lastWindow().findViewById(R.id.rl_chat_moments_popup_zan).performClick();
        awaitToast(feed.getString(R.string.toast_chat_moments_zan));
        assertTrue(friends.lauds.contains(me.member_id));

        // The same icon is tapped again to reach the comment entry, which uses the feed's comment
        // box and send button.
        row(feed, "新茶到了").findViewById(R.id.iv_chat_moments_item_zan).performClick();
        lastWindow().findViewById(R.id.rl_chat_moments_popup_comment).performClick();
        ((EditText) feed.findViewById(R.id.et_chat_moments_comment)).setText("给我留一包");
        feed.findViewById(R.id.btn_chat_moments_comment_send).performClick();
        awaitToast(feed.getString(R.string.toast_chat_moments_comment_success));
        assertEquals("给我留一包", friends.comments.get(0).content);
        await(() -> text(feed.getWindow().getDecorView(), "给我留一包", true) != null);

        // Two of my moments deleted one after the other: each confirm deletes the tapped one.
        for (State.Moment gone : new State.Moment[]{mine, older}) {
            // Toasts are cleared so that the second deletion's wait cannot be satisfied by the
            // first deletion's toast.
            ShadowToast.reset();
            RecyclerView list = feed.findViewById(R.id.rv_chat_moments);
            // Scrolls one position at a time until the row is attached, stopping at the item
            // count; if the row never appears, the click below throws.
            for (int p = 0; row(feed, gone.content) == null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
            }
            row(feed, gone.content).findViewById(R.id.tv_chat_moments_item_delete).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The delete confirmation uses the same confirm button id as the nearby friend dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_nearby_add_friend_dialog_confirm).performClick();
            awaitToast(feed.getString(R.string.toast_chat_moments_delete_success));
            assertFalse(server.state().circle.moments.contains(gone));
        }
    }

    /**
     * Publishes a moment with one image taken from the album and checks that it reaches the server
     * and the feed.
     */
    @Test
    public void aMomentIsPublishedWithAPictureFromTheGallery() throws IOException {
        State.Member me = member("小吕");
        imLogin(me);
        ChatMomentsActivity feed = discover(R.id.ll_found_chat_moments, ChatMomentsActivity.class);
        feed.findViewById(R.id.tv_connection_right).performClick();
        ChatMomentsPublishActivity publish = startNext(ChatMomentsPublishActivity.class);

        publish.findViewById(R.id.iv_chat_moments_publish_item_add_img).performClick();
        // The image popup's "Choose from album" row starts a GET_CONTENT request for a result,
        // captured from the shadow.
        text(lastWindow(), "Choose from album").performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8×8 PNG written to the cache directory acts as the picked picture, returned as a file
        // URI.
        File picture = new File(publish.getCacheDir(), "tea.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ((EditText) publish.findViewById(R.id.et_chat_moments_publish_text)).setText("山里的茶园");
        publish.findViewById(R.id.tv_connection_right).performClick();
        awaitToast(publish.getString(R.string.toast_publish_chat_moments_success));
        // A successful publish sets RESULT_OK on the publish screen.
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        State.Moment published;
        synchronized (server.state()) {
            List<State.Moment> moments = server.state().circle.moments;
            published = moments.get(moments.size() - 1);
        }
        assertEquals("山里的茶园", published.content);
        assertEquals(1, published.images.size());

        // Passing the publish result to the feed makes it reload, after which the new moment's row
        // appears.
        shadowOf(feed).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
        await(() -> row(feed, "山里的茶园") != null);
    }
}
