/*
 * Robolectric tests that drive the chat screens against the stub server's state and the RongIM
 * client: creating a group from chosen friends, a private chat's settings, the group list and
 * details, and what an owner may do compared with a member. Each test seeds members, friendships
 * or groups, logs one member in, then walks the screens in the order a user would, taking each
 * newly launched screen with startNext before touching its views. Helpers add groups to the server
 * state under its lock, tap OK on the latest popup, type and send a message, and read stored
 * messages through RongIMClient's asynchronous callback. Assertions check both what the screens
 * show (toasts, texts) and the server objects the screens changed.
 */
package com.lorrovik.shopping.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.connection.ConnectionActivity;
import com.lorrovik.shopping.activity.connection.ConversationActivity;
import com.lorrovik.shopping.activity.connection.CreateGroupActivity;
import com.lorrovik.shopping.activity.connection.GroupDetailActivity;
import com.lorrovik.shopping.activity.connection.GroupListActivity;
import com.lorrovik.shopping.activity.connection.GroupNoticeActivity;
import com.lorrovik.shopping.activity.connection.PrivateChatDetailActivity;
import com.lorrovik.shopping.activity.connection.SealSearchChattingDetailActivity;
import com.lorrovik.shopping.activity.connection.SelectFriendsActivity;
import com.lorrovik.shopping.activity.connection.TotalGroupMemberActivity;
import com.lorrovik.shopping.api.APIRetrofit;

import org.junit.Test;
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
import io.rong.message.TextMessage;
import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a group chat, private chat settings, the group list and the group's details. */
public class GroupTest extends ChatTestBase {

    /**
     * Takes the id and appends the group while holding the state's monitor, as the other
     * synchronized reads of server.state() in these tests do. The owner goes into members first
     * and the others follow in argument order, which is the order later compared with List.of.
     */
    private State.ChatGroup group(String name, State.Member owner, State.Member... others) {
        synchronized (server.state()) {
            State.ChatGroup g = new State.ChatGroup();
            g.cg_id = server.state().nextId();
            g.cg_name = name;
            g.owner = owner.member_id;
            g.members.add(owner.member_id);
            for (State.Member m : others) g.members.add(m.member_id);
            server.state().circle.groups.add(g);
            return g;
        }
    }

    /**
     * Clicks OK on whichever dialog Robolectric saw last, so it must come right after the tap that
     * opens the confirmation; otherwise it would act on an older dialog.
     */
    private static void confirmPrompt() {
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_button_ok).performClick();
    }

    /**
     * Returns the same activity so the call can wrap startNext and hand the chat on.
     */
    private static ConversationActivity send(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText(text);
        chat.findViewById(R.id.rc_send_toggle).performClick();
        return chat;
    }

    /**
     * Asks RongIM for up to 100 latest messages. The callback fills the list and sets done[0]; a
     * one-element array is used because the anonymous class can only capture effectively final
     * locals.
     */
    private List<Message> messages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        boolean[] done = new boolean[1];
        RongIMClient.getInstance().getLatestMessages(type, targetId, 100, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                list.addAll(messages);
                done[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // The list is only filled once the callback has fired, so it is returned after done[0]
        // turns true.
        await(() -> done[0]);
        return list;
    }

    /**
     * Covers the menu route to friend selection, the name checks on the create screen and the
     * first message in the new group.
     */
    @Test
    public void aGroupChatIsCreatedWithTheChosenFriends() {
        State.Member me = member("老方"), tea = member("茶友甲"), cake = member("茶友乙");
        befriend(me, tea);
        befriend(me, cake);
        imLogin(me);
        ConnectionActivity connection = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        // The more button opens a popup window, taken with lastWindow, whose add-friends row leads
        // to friend selection.
        connection.findViewById(R.id.iv_connection_more).performClick();
        lastWindow().findViewById(R.id.re_addfriends).performClick();
        SelectFriendsActivity select = startNext(SelectFriendsActivity.class);
        ListView friends = select.findViewById(R.id.select_friends_list);
        // Both befriended members must be listed before the rows can be clicked by position.
        await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        friends.performItemClick(friends.getChildAt(1), 1, 1);
        select.findViewById(R.id.text_right).performClick();
        CreateGroupActivity create = startNext(CreateGroupActivity.class);

        // The name is tried three times. An empty name gives the not-null toast, a single
        // character ("茶") gives the size toast, and only "周末茶会" creates the group.
        EditText name = create.findViewById(R.id.create_groupname);
        create.findViewById(R.id.create_ok).performClick();
        awaitToast(create.getString(R.string.group_name_not_is_null));
        name.setText("茶");
        create.findViewById(R.id.create_ok).performClick();
        awaitToast(create.getString(R.string.group_name_size_is_one));
        name.setText("周末茶会");
        create.findViewById(R.id.create_ok).performClick();
        awaitToast(create.getString(R.string.toast_create_group_success));
        // The newly created group is taken as the last entry in circle.groups.
        State.ChatGroup created = server.state().circle.groups.get(server.state().circle.groups.size() - 1);
        assertEquals("周末茶会", created.cg_name);
        // The creator comes first and then the two friends in the order their rows were chosen.
        assertEquals(List.of(me.member_id, tea.member_id, cake.member_id), created.members);

        // After creation a conversation screen opens; its title must be the group name, and
        // exactly one message is then stored for the group's id.
        ConversationActivity chat = send(startNext(ConversationActivity.class), "大家好");
        assertEquals("周末茶会", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        await(() -> messages(Conversation.ConversationType.GROUP, created.cg_id).size() == 1);
    }

    /**
     * Pins and mutes a private chat from its detail screen, searches its history and clears it.
     */
    @Test
    public void aPrivateChatIsPinnedMutedSearchedAndCleared() {
        State.Member me = member("老高"), friend = member("老林");
        befriend(me, friend);
        imLogin(me);
        // Starting the private chat launches ConversationActivity, which startNext then picks up.
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), friend.member_id, "老林");
        ConversationActivity chat = send(startNext(ConversationActivity.class), "周末一起喝茶");
        await(() -> text(chat, "周末一起喝茶") != null);
        chat.findViewById(R.id.btn_right).performClick();
        PrivateChatDetailActivity detail = startNext(PrivateChatDetailActivity.class);
        assertEquals("老林", ((TextView) detail.findViewById(R.id.friend_name)).getText().toString());

        // The two switches are tapped once each: the first pins the chat, the second turns on
        // do-not-disturb.
        detail.findViewById(R.id.sw_freind_top).performClick();
        detail.findViewById(R.id.sw_friend_notfaction).performClick();
        Conversation.ConversationNotificationStatus[] status = new Conversation.ConversationNotificationStatus[1];
        boolean[] top = new boolean[1];
        // Each check queries RongIM again because both answers come back through callbacks. The
        // arrays keep the last values reported, and the condition holds only when the chat is
        // pinned and its status is DO_NOT_DISTURB.
        await(() -> {
            RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, friend.member_id, new Result<>(c -> top[0] = c.isTop()));
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, friend.member_id, new Result<>(s -> status[0] = s));
            return top[0] && status[0] == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        });

        detail.findViewById(R.id.ac_ll_search_messages).performClick();
        SealSearchChattingDetailActivity search = startNext(SealSearchChattingDetailActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("喝茶");
        ListView found = search.findViewById(R.id.search_list);
        // The search for "喝茶" must give exactly one hit, the message sent above.
        await(() -> found.getAdapter().getCount() == 1 && text(search, "周末一起喝茶") != null);
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Tapping the hit opens a conversation whose data URI names the friend as targetId.
        assertEquals(friend.member_id, startNext(ConversationActivity.class).getIntent().getData().getQueryParameter("targetId"));

        // Clearing needs the confirm popup; afterwards no private messages remain for the friend.
        detail.findViewById(R.id.clean_friend).performClick();
        confirmPrompt();
        awaitToast(detail.getString(R.string.clear_success));
        assertTrue(messages(Conversation.ConversationType.PRIVATE, friend.member_id).isEmpty());
    }

    /**
     * Seeds a group with a notice and a message from the other member, then follows the group list
     * into the chat and its details: the member count, the full member list, a new notice and a
     * rename.
     */
    @Test
    public void theGroupListOpensTheGroupWhoseDetailsShowMembersTakeANoticeAndANewName() {
        State.Member me = member("老黄"), other = member("老吴");
        State.ChatGroup g = group("老友茶话会", me, other);
        // The notice is set after group() returns, outside the state lock.
        g.cg_notice = "茶叶自带";
        // The other member logs in and sends first, so after switching to me the chat must show
        // that message along with the notice.
        imLogin(other);
        RongIM.getInstance().sendMessage(Message.obtain(g.cg_id, Conversation.ConversationType.GROUP, TextMessage.obtain("今晚有空吗")), null, null, null);
        imLogin(me);
        ConnectionActivity connection = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        connection.findViewById(R.id.rl_contacts_item_group).performClick();
        GroupListActivity groups = startNext(GroupListActivity.class);
        ListView list = groups.findViewById(R.id.group_listview);
        // Only the one seeded group should be listed.
        await(() -> list.getAdapter().getCount() == 1 && text(groups, "老友茶话会") != null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ConversationActivity chat = startNext(ConversationActivity.class);
        await(() -> text(chat, "茶叶自带") != null && text(chat, "今晚有空吗") != null);
        chat.findViewById(R.id.btn_right).performClick();
        GroupDetailActivity detail = startNext(GroupDetailActivity.class);
        // The expected label is the formatted members-count string for 2, the owner plus one
        // member.
        String count = detail.getString(R.string.chat_group_members_count, 2);
        await(() -> text(detail, "老友茶话会") != null && text(detail, count) != null);

        // The detail screen keeps being used after child screens open; each child is taken with
        // startNext.
        detail.findViewById(R.id.group_detail_members).performClick();
        TotalGroupMemberActivity members = startNext(TotalGroupMemberActivity.class);
        await(() -> text(members, "老黄") != null && text(members, "老吴") != null);

        detail.findViewById(R.id.group_detail_notice).performClick();
        GroupNoticeActivity notice = startNext(GroupNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.group_notice_edit)).setText("周六下午三点老地方");
        notice.findViewById(R.id.text_right).performClick();
        awaitToast(notice.getString(R.string.chat_group_notice_success));
        assertEquals("周六下午三点老地方", g.cg_notice);

        detail.findViewById(R.id.group_detail_name).performClick();
        // Renaming uses an AlertDialog whose custom view is the EditText itself, so
        // shadowOf(dialog).getView() is cast straight to EditText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("老友茶话会二群");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast(detail.getString(R.string.chat_group_rename_success));
        assertEquals("老友茶话会二群", g.cg_name);
        assertNotNull(text(detail, "老友茶话会二群"));
    }

    /**
     * Checks that the owner can add and remove members and dismiss the group, while a plain member
     * is refused removal and can only leave.
     */
    @Test
    public void theOwnerAddsRemovesAndDismissesWhileAMemberCanOnlyLeave() {
        // joins and stays are the owner's friends; goes is only a group member, so it can be
        // removed but never offered for adding.
        State.Member me = member("老谢"), stays = member("老邹"), goes = member("老喻"), joins = member("老柏");
        befriend(me, joins);
        befriend(me, stays);
        State.ChatGroup g = group("书法小组", me, stays, goes);
        imLogin(me);
        // The detail screen is opened directly by the "TargetId" extra; the same intent is reused
        // later for the member's view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("TargetId", g.cg_id);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        await(() -> text(detail, detail.getString(R.string.chat_group_members_count, 3)) != null);

        detail.findViewById(R.id.group_detail_add_member).performClick();
        SelectFriendsActivity add = startNext(SelectFriendsActivity.class);
        ListView candidates = add.findViewById(R.id.select_friends_list);
        // stays is also a friend but already in the group, so the candidates hold only 老柏 and the
        // count is 1.
        await(() -> candidates.getAdapter() != null && text(add, "老柏") != null);
        assertEquals(1, candidates.getAdapter().getCount());
        candidates.performItemClick(candidates.getChildAt(0), 0, 0);
        add.findViewById(R.id.text_right).performClick();
        awaitToast(add.getString(R.string.chat_group_member_added));
        assertTrue(g.members.contains(joins.member_id));
        // The add screen's result is handed back to the detail screen by hand, which then shows 4
        // members.
        shadowOf(detail).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        await(() -> text(detail, detail.getString(R.string.chat_group_members_count, 4)) != null);

        detail.findViewById(R.id.group_detail_remove_member).performClick();
        SelectFriendsActivity remove = startNext(SelectFriendsActivity.class);
        ListView removable = remove.findViewById(R.id.select_friends_list);
        await(() -> text(remove, "老喻") != null);
        // Selects position 1 without a row view; the member list asserted below shows that this
        // removes 老喻.
        removable.performItemClick(null, 1, 1);
        remove.findViewById(R.id.text_right).performClick();
        awaitToast(remove.getString(R.string.chat_group_member_removed));
        // Order after removal: the owner, stays, then joins, who was appended when added.
        assertEquals(List.of(me.member_id, stays.member_id, joins.member_id), g.members);

        // A member cannot remove others; his details offer to leave the group.
        String token = imLogin(stays);
        // The token returned by imLogin is used to call the API directly; the server answers with
        // the owner-only message.
        assertEquals("只有群主可以移除成员", APIRetrofit.getApiWithSign().removeMembersFromGroup(token, g.cg_id, joins.member_id).blockingFirst().getMsg());
        // Same intent, now built while stays is logged in, so the quit label is shown instead of
        // dismiss.
        GroupDetailActivity member = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        await(() -> text(member, member.getString(R.string.chat_group_quit)) != null);
        member.findViewById(R.id.group_detail_quit).performClick();
        confirmPrompt();
        awaitToast(member.getString(R.string.chat_group_quit_success));
        assertFalse(g.members.contains(stays.member_id));

        // The owner's same button dismisses the group; it is removed from circle.groups and the
        // screen finishes.
        detail.findViewById(R.id.group_detail_quit).performClick();
        confirmPrompt();
        awaitToast(detail.getString(R.string.chat_group_dismiss_success));
        assertFalse(server.state().circle.groups.contains(g));
        assertTrue(detail.isFinishing());
    }

    /** A result callback from a lambda. */
    private static class Result<T> extends RongIMClient.ResultCallback<T> {
        /**
         * Called only with non-null results; errors are dropped, so the captured values keep
         * whatever they held before.
         */
        private final java.util.function.Consumer<T> consumer;

        Result(java.util.function.Consumer<T> consumer) {
            this.consumer = consumer;
        }

        @Override
        public void onSuccess(T t) {
            // Null results are skipped, so the lambdas can call methods on the value without
            // checking it.
            if (t != null) consumer.accept(t);
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
        }
    }
}
