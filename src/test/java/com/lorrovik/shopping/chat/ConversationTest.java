/*
 * Covers the messages tab, its unread counts, the system-notice list and the customer-service chat
 * on top of the shared server state and IM connection. Messages are produced by logging in as the
 * sender with imLogin, or by paying into a group buy through the API. The test then logs in as the
 * receiver and opens the MainActivity messages page that lists them. Rows are found by their text
 * and tapped through tapRow. Each screen the app opens is built with startNext, and unread counts
 * are read back from the IM client.
 */
package com.lorrovik.shopping.chat;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.LaunchCollageActivity;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.connection.ConversationActivity;
import com.lorrovik.shopping.activity.connection.SubConversationListActivity;
import com.lorrovik.shopping.api.APIRetrofit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.MultipartBody;
import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The conversation list, system notices, a chat, customer service. */
public class ConversationTest extends ChatTestBase {

    /**
     * Page 1 of the view pager lists private chats and page 0 lists system notices, as the tests
     * below use them.
     */
    private MainActivity messagesTab(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab3).performClick();
        ((ViewPager) main.findViewById(R.id.vp_message)).setCurrentItem(page);
        return main;
    }

    /** Taps the list row that shows this text. */
    private static void tapRow(TextView text) {
        // The text must lie inside an AdapterView row: this climbs to the ancestor that is a
        // direct child of the list so the click uses that row's real position and id.
        View row = text;
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static int unread(Conversation.ConversationType type, String targetId) {
        // -1 marks a count that never arrived, whether from an error or a callback not yet run, so
        // awaits on a count of 0 keep waiting.
        int[] count = {-1};
        RongIMClient.getInstance().getUnreadCount(type, targetId, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer n) {
                count[0] = n;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // Idling the main looper delivers the callback before the count is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return count[0];
    }

    @Test
    public void aReceivedMessageIsReadAndAnsweredFromTheConversationList() {
        State.Member me = member("阿明"), friend = member("阿红");
        befriend(me, friend);
        imLogin(friend);
        RongIM.getInstance().sendMessage(Message.obtain(me.member_id, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗？")), null, null, null);
        imLogin(me);
        MainActivity main = messagesTab(1);
        await(() -> text(main, "在吗？") != null);
        View row = (View) text(main, "在吗？").getParent().getParent();
        assertNotNull(text(row, "阿红"));
        // The row shows a badge of 1 for the one unread message.
        assertNotNull(text(row, "1"));

        // Opening the chat reads the message: the unread count is cleared.
        tapRow(text(main, "在吗？"));
        ConversationActivity chat = startNext(ConversationActivity.class);
        assertEquals("阿红", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // Opening the chat must both show the message and bring the IM client's unread count for
        // the friend to 0.
        await(() -> text(chat, "在吗？") != null && unread(Conversation.ConversationType.PRIVATE, friend.member_id) == 0);

        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("在的");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        await(() -> text(chat, "在的") != null && text(main, "在的") != null);
        // My reply updates the list row, which no longer carries the unread badge.
        assertNull(text((View) text(main, "在的").getParent().getParent(), "1"));
    }

    /** Pays for the goods from the logged-in member's balance as the pay screen does, in the group when one is given. */
    private static String pay(String specId, String groupId) {
        // Pays from the predeposit balance with address_id "-1"; group_id is added only when a
        // group is given, so a null group pays outside any group.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("address_id", "-1")
                .addFormDataPart("cart_id", specId + "|1").addFormDataPart("pay_type", "predeposit").addFormDataPart("ifcart", "0");
        if (groupId != null) form.addFormDataPart("group_id", groupId);
        return APIRetrofit.getApiWithSign().shopCartPay(form.build()).blockingFirst().getMsg();
    }

    /**
     * A pay password and a balance of 1000 let buyer() members pay through pay().
     */
    private State.Member buyer(String name) {
        State.Member m = member(name);
        m.member_paypwd = "123456";
        m.predeposit = 1000;
        return m;
    }

    @Test
    public void aNoticeOfTheBackendIsGatheredAndItsLinkOpensItsScreen() {
        State.Member leader = buyer("阿强"), joiner = buyer("阿伟");
        String token = login(leader.member_mobile);
        // The leader opens a group buy on goods 2001, and its group_id is reused by both payments.
        String group = APIRetrofit.getApiWithSign().launchCollage(token, "2001", "2").blockingFirst().getData().get("group_id");
        assertEquals("操作成功", pay("2001", group));
        imLogin(leader);
        // The messages screen is already open when the joiner pays, so the notice must reach a
        // screen that is showing.
        MainActivity main = messagesTab(0);
        // pay sends no token of its own, so logging in as the joiner makes the second payment the
        // joiner's.
        login(joiner.member_mobile);
        assertEquals("操作成功", pay("2001", group));
        String system = main.getString(R.string.de_actionbar_sub_system);
        await(() -> text(main, system) != null);
        // The system row carries an unread badge of 1 for the single join notice.
        assertNotNull(text((View) text(main, system).getParent().getParent(), "1"));

        tapRow(text(main, system));
        SubConversationListActivity sub = startNext(SubConversationListActivity.class);
        // Partial matching is used because the notice text holds more than the joiner's line.
        await(() -> text(sub.getWindow().getDecorView(), "阿伟 参加了您的拼团", true) != null);
        tapRow(text(sub.getWindow().getDecorView(), "阿伟 参加了您的拼团", true));
        ConversationActivity chat = startNext(ConversationActivity.class);
        await(() -> text(chat.getWindow().getDecorView(), "还差 1 人成团，点击查看", true) != null);
        TextView notice = text(chat.getWindow().getDecorView(), "还差 1 人成团，点击查看", true);
        Spanned shown = (Spanned) notice.getText();
        // Clicking the notice's first ClickableSpan opens LaunchCollageActivity with collage_id
        // set to the same group id.
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(notice);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchCollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(group, next.getStringExtra("collage_id"));
    }

    @Test
    public void theMyTabOpensTheCustomerServiceChat() {
        imLogin(member("阿亮"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab5).performClick();
        // The customer-service member is the one named by kefu_member_id in the server settings.
        State.Member kefu = server.state().member(server.state().settings.kefu_member_id);
        await(() -> text(main, "阿亮") != null);
        main.findViewById(R.id.rl_my_fragment_custom_service).performClick();
        ConversationActivity chat = startNext(ConversationActivity.class);
        // The chat title is that member's nickName from the server state, and the chat URI's
        // targetId is their member_id.
        assertEquals(server.state().nickName(kefu), ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(kefu.member_id, chat.getIntent().getData().getQueryParameter("targetId"));
    }
}
