/*
 * Checks the contacts, friend-request, search, profile, privacy and share screens against the
 * shared server state. Each test creates fresh members with member(), links them by writing
 * friendships, requests or blacklist entries into server.state() under its lock, and then calls
 * imLogin so the app holds a token, an IM connection and the local friend store. Screens are built
 * with Robolectric, or with startNext when the app itself opened them. Asynchronous results are
 * awaited through the shown views, toasts or member fields. The requested and friends helpers read
 * the same lock-guarded lists the app's requests change, so assertions see the server side of each
 * tap.
 */
package com.lorrovik.shopping.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.connection.ConnectionActivity;
import com.lorrovik.shopping.activity.connection.ContactListActivity;
import com.lorrovik.shopping.activity.connection.ConversationActivity;
import com.lorrovik.shopping.activity.connection.NewFriendListActivity;
import com.lorrovik.shopping.activity.connection.NoteInformationActivity;
import com.lorrovik.shopping.activity.connection.SearchFriendActivity;
import com.lorrovik.shopping.activity.connection.SecretSettingActivity;
import com.lorrovik.shopping.activity.connection.UserDetailActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;
import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts, friend requests, search, profile and remark, privacy, sharing. */
public class ContactsTest extends ChatTestBase {

    /**
     * Direction matters: this is true only for a request from the first member to the second that
     * is not yet accepted, so an accepted request no longer counts.
     */
    private boolean requested(State.Member from, State.Member to) {
        synchronized (server.state()) {
            for (State.FriendRequest q : server.state().circle.requests) {
                if (q.from.equals(from.member_id) && q.to.equals(to.member_id) && !q.accepted) return true;
            }
            return false;
        }
    }

    /**
     * Friend pairs are unordered lists of two ids, so the test passes whichever member was stored
     * first.
     */
    private boolean friends(State.Member a, State.Member b) {
        synchronized (server.state()) {
            for (List<String> pair : server.state().circle.friends) {
                if (pair.contains(a.member_id) && pair.contains(b.member_id)) return true;
            }
            return false;
        }
    }

    /** The applicant asks through the server's endpoint. */
    private void apply(State.Member from, State.Member to) {
        // Logs in with "abc12345", the password member() gives every new member; the request is
        // then sent with that fresh token, not the app's logged-in one.
        String token = APIRetrofit.getApiWithSign().login(from.member_mobile, "abc12345", "", "", "").blockingFirst().getData().getToken();
        assertTrue(APIRetrofit.getApiWithSign().applyAddFriend(token, to.member_id).blockingFirst().isSuccess());
    }

    /** Types the friend request's message into the app's edit dialog and confirms it. */
    private void confirmEditDialog(String message) {
        // The edit dialog's view is the EditText itself, so the cast and setText fill the request
        // message before the positive button sends it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contactsListFriendsByPinyinAndShowPendingRequests() {
        State.Member me = member("小周");
        // Each friend is a new member, so the pinyin order checked below depends only on these
        // three names.
        for (String name : new String[]{"张三", "阿花", "李四"}) befriend(me, member(name));
        // 王五 is never befriended, so this leaves one pending request for the contacts screen to
        // flag.
        apply(member("王五"), me);
        imLogin(me);
        ConnectionActivity connection = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        RecyclerView list = connection.findViewById(R.id.rv_contacts);
        // The adapter counts four items while its data holds three friends. The await also waits
        // for the last friend's name to be drawn, not just for the data.
        await(() -> list.getAdapter().getItemCount() == 4 && text(connection, "李四") != null);
        List<String> shown = new ArrayList<>();
        for (FriendList.ListDataBean friend : ((BaseQuickAdapter<FriendList.ListDataBean, ?>) list.getAdapter()).getData()) {
            shown.add(friend.getMember_name());
        }
        // Sorted by pinyin, a-hua, li-si and zhang-san give this order whatever order the
        // friendships were stored in.
        assertEquals(List.of("阿花", "李四", "张三"), shown);
        // The three friends were also saved in LitePal, the local store that imLogin filled
        // through SealUserInfoManager.
        assertEquals(3, LitePal.findAll(FriendList.ListDataBean.class).size());
        // The unread marker appears for 王五's pending request.
        await(() -> connection.findViewById(R.id.tv_contacts_item_unread).getVisibility() == View.VISIBLE);

        // Position 1 opens 阿花, the first data row, so the adapter's extra item sits at position 0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        UserDetailActivity detail = startNext(UserDetailActivity.class);
        // Type 2 marks a friend's profile; the stranger's profile further on is opened with type
        // 1.
        assertEquals(2, detail.getIntent().getIntExtra("type", 0));
        await(() -> text(detail, "阿花") != null);
    }

    @Test
    public void aFriendRequestIsAccepted() {
        State.Member me = member("小吴"), applicant = member("钱七");
        apply(applicant, me);
        imLogin(me);
        NewFriendListActivity requests = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        // The accept label comes from resources, so the lookup follows the app's strings.
        String accept = requests.getString(R.string.new_friends_receive);
        await(() -> text(requests, accept) != null);
        text(requests, accept).performClick();
        awaitToast(requests.getString(R.string.toast_new_friend_pass));
        assertTrue(friends(me, applicant));
        // After accepting, the row changes to "Added", which the await waits for.
        await(() -> text(requests, "Added") != null);
        // Accepting also stores the applicant in the local friend store under their member_id.
        assertEquals("钱七", LitePal.where("member_id = ?", applicant.member_id).find(FriendList.ListDataBean.class).get(0).getMember_name());
    }

    @Test
    public void aUserFoundByPhoneIsAskedToBeAFriendUnlessHeRefusesMe() {
        State.Member me = member("小郑"), stranger = member("孙八"), refuser = member("周九");
        synchronized (server.state()) {
            // Blacklist entries are keyed by the member who blocks, here the refuser blocking me;
            // the same layout is checked later for my own blacklist.
            server.state().circle.blacklist.put(refuser.member_id, new java.util.HashSet<>(List.of(me.member_id)));
        }
        imLogin(me);
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        EditText mobile = search.findViewById(R.id.search_edit);
        // Setting the text alone starts a search, so an unknown number produces the empty-result
        // toast with no button tap.
        mobile.setText("13999999999");
        awaitToast(search.getString(R.string.toast_search_friend_empty));

        mobile.setText(stranger.member_mobile);
        await(() -> "孙八".equals(((TextView) search.findViewById(R.id.search_name)).getText().toString()));
        search.findViewById(R.id.search_result).performClick();
        confirmEditDialog("我是小郑");
        awaitToast(search.getString(R.string.apply_add_friend));
        assertTrue(requested(me, stranger));

        mobile.setText(refuser.member_mobile);
        await(() -> "周九".equals(((TextView) search.findViewById(R.id.search_name)).getText().toString()));
        search.findViewById(R.id.search_result).performClick();
        confirmEditDialog("");
        // The refuser's blacklist turns the request away, and requested below confirms nothing was
        // recorded.
        awaitToast("对方拒绝了你的好友申请");
        assertFalse(requested(me, refuser));

        // A number nobody has, put in place of the shown one, leaves no earlier result to tap.
        mobile.setText("13999999999");
        awaitToast(search.getString(R.string.toast_search_friend_empty));
        // A failed search hides the earlier result, so a stale match cannot be tapped.
        assertEquals(View.GONE, search.findViewById(R.id.search_result).getVisibility());
    }

    @Test
    public void aProfileTakesARemarkABlacklistingAChatAndAFriendRequest() {
        State.Member me = member("小冯"), friend = member("陈十"), stranger = member("褚一");
        befriend(me, friend);
        imLogin(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra("type", 2).putExtra("friendId", friend.member_id);
        // The profile is opened directly as a friend's (type 2) rather than through the contacts
        // list.
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        await(() -> text(detail, "陈十") != null);
        detail.findViewById(R.id.ac_ll_note_name).performClick();
        NoteInformationActivity note = startNext(NoteInformationActivity.class);
        ((EditText) note.findViewById(R.id.notetext)).setText("老陈");
        note.findViewById(R.id.text_right).performClick();
        await(note::isFinishing);
        // The remark is written on my record, keyed by the friend's member_id.
        assertEquals("老陈", me.remarks.get(friend.member_id));
        // The note screen's result is handed back to the profile by hand, so the profile updates
        // its title from that result intent.
        shadowOf(detail).receiveResult(note.getIntent(), shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertEquals("老陈", ((TextView) detail.findViewById(R.id.contact_top)).getText().toString());

        detail.findViewById(R.id.btn_right).performClick();
        // The more button shows a popup window, found as the last window shown.
        await(() -> text(lastWindow(), "Add to blacklist") != null);
        text(lastWindow(), "Add to blacklist").performClick();
        awaitToast("Added to blacklist");
        // The entry is keyed by me and holds the friend, which is what later refuses the friend's
        // message to me.
        assertTrue(server.state().circle.blacklist.get(me.member_id).contains(friend.member_id));

        detail.findViewById(R.id.tv_user_detail_send_message).performClick();
        ConversationActivity chat = startNext(ConversationActivity.class);
        // The chat is opened through a URI whose targetId query parameter is the friend's id.
        assertEquals(friend.member_id, chat.getIntent().getData().getQueryParameter("targetId"));
        // The chat and its Messages row carry the remark.
        assertEquals("老陈", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("你好");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        // Page 1 of the messages tab lists private chats, and the row holding "你好" must show the
        // remark rather than the friend's name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_tab3).performClick();
        ((ViewPager) main.findViewById(R.id.vp_message)).setCurrentItem(1);
        await(() -> text(main, "你好") != null);
        // Going two parents up from the message text reaches the row, which must also hold the
        // remark text.
        assertNotNull(text((View) text(main, "你好").getParent().getParent(), "老陈"));

        Intent strangerIntent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra("type", 1).putExtra("friendId", stranger.member_id);
        UserDetailActivity other = Robolectric.buildActivity(UserDetailActivity.class, strangerIntent).setup().get();
        await(() -> text(other, "褚一") != null);
        // A stranger's profile hides the chat buttons and offers an add-friend button instead.
        assertEquals(View.GONE, other.findViewById(R.id.ac_ll_chat_button_group).getVisibility());
        other.findViewById(R.id.ac_bt_add_friend).performClick();
        confirmEditDialog("");
        awaitToast(other.getString(R.string.apply_add_friend));
        assertTrue(requested(me, stranger));

        // What the blacklisted friend sends me is refused.
        imLogin(friend);
        RongIM.getInstance().startPrivateChat(other, me.member_id, null);
        ConversationActivity toMe = startNext(ConversationActivity.class);
        ((EditText) toMe.findViewById(R.id.rc_edit_text)).setText("在吗");
        toMe.findViewById(R.id.rc_send_toggle).performClick();
        awaitToast("Send failed: rejected by blacklist");
    }

    @Test
    public void privacyIsSetFromTheMoreMenu() {
        State.Member me = member("小蒋");
        imLogin(me);
        ConnectionActivity connection = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        connection.findViewById(R.id.iv_connection_more).performClick();
        lastWindow().findViewById(R.id.re_setting).performClick();
        SecretSettingActivity privacy = startNext(SecretSettingActivity.class);
        // The nearby switch starts checked once the privacy settings have loaded.
        await(() -> ((CompoundButton) privacy.findViewById(R.id.sw_nearby)).isChecked());
        privacy.findViewById(R.id.ll_secret_friend).performClick();
        // Tapping the friend row sets friend_display_status on my record to 1; the nearby switch
        // then sets nearby_display_status to 1.
        await(() -> me.friend_display_status == 1);
        privacy.findViewById(R.id.sw_nearby).performClick();
        await(() -> me.nearby_display_status == 1);
    }

    @Test
    public void aCommodityIsSharedToAFriendInTheChat() {
        State.Member me = member("小沈"), friend = member("韩二");
        befriend(me, friend);
        imLogin(me);
        // The share extras describe a commodity at URLs on the test server's base URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)
                .putExtra("share_url", server.baseUrl() + "goods/101").putExtra("share_title", "明前龙井 250g")
                .putExtra("share_desc", "头采嫩芽").putExtra("share_img_url", server.baseUrl() + "img/goods-101.png");
        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class, intent).setup().get();
        ListView list = contacts.findViewById(R.id.rc_list);
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Idling the main looper lets the confirmation dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(text(dialog.getWindow().getDecorView(), "韩二"));
        dialog.findViewById(R.id.tv_connection_share_dialog_send).performClick();
        awaitToast("分享成功");
        // A successful share closes the contact picker.
        assertTrue(contacts.isFinishing());
        List<Message> sent = new ArrayList<>();
        // Reads up to ten private messages with the friend; exactly one, the shared card, must be
        // there, with the title that was passed in.
        RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, friend.member_id, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                sent.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        await(() -> sent.size() == 1);
        assertEquals("明前龙井 250g", ((RichContentMessage) sent.get(0).getContent()).getTitle());
    }
}
