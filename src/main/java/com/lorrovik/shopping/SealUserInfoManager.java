package com.lorrovik.shopping;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.db.connection.GroupMember;
import com.lorrovik.shopping.mvp.model.activity.connection.Groups;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.utils.LogUtils;
import com.lorrovik.shopping.utils.SPUtils;

import org.litepal.LitePal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import retrofit2.Call;

/**
 * 本地好友/群组缓存: the signed-in user's friends, groups and group members, fetched from the
 * server and kept in the local database (LitePal), where the IM kit's user and group info comes
 * from. Network and database work runs on one worker thread, in the order asked; callbacks come
 * on the main thread.
 */
public class SealUserInfoManager {

    private static SealUserInfoManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService worker;

    public static synchronized SealUserInfoManager getInstance() {
        if (instance == null) {
            instance = new SealUserInfoManager();
        }
        return instance;
    }

    /**
     * Starts the worker that reads and writes the local store (done once, after the IM login, or
     * on first use).
     */
    public synchronized void openDB() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * After login: replaces the local friends, groups and group members with the server's.
     */
    public void getAllUserInfo() {
        execute(() -> {
            try {
                fetchFriends();
                for (Groups group : fetchGroups()) {
                    fetchGroupMembers(group.getCg_id());
                }
            } catch (IOException e) {
                LogUtils.e("SealUserInfoManager getAllUserInfo ---> " + e.getMessage());
            }
        });
    }

    /**
     * The friend list from the server (stored locally as well). Without an answer from the server
     * the stored friends are given, and onError only when there are none.
     */
    public void getFriends(ResultCallback<List<FriendList.ListDataBean>> callback) {
        execute(() -> {
            try {
                List<FriendList.ListDataBean> friends = fetchFriends();
                mainHandler.post(() -> callback.onSuccess(friends));
            } catch (IOException e) {
                List<FriendList.ListDataBean> stored = LitePal.findAll(FriendList.ListDataBean.class);
                if (stored.isEmpty()) {
                    mainHandler.post(() -> callback.onError(e.getMessage()));
                } else {
                    mainHandler.post(() -> callback.onSuccess(stored));
                }
            }
        });
    }

    /**
     * The stored friend with this member id, or null.
     */
    public FriendList.ListDataBean getFriendByID(String userId) {
        List<FriendList.ListDataBean> friends = LitePal.where("member_id = ?", userId).find(FriendList.ListDataBean.class);
        return friends.isEmpty() ? null : friends.get(0);
    }

    /**
     * Stores a new friend (replacing an older row for the same member) and updates the IM kit's
     * info for them.
     */
    public void addFriend(FriendList.ListDataBean friend) {
        LitePal.deleteAll(FriendList.ListDataBean.class, "member_id = ?", friend.getMember_id());
        friend.save();
        String avatar = friend.getMember_avatar();
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(friend.getMember_id(), friend.getMember_name(),
                TextUtils.isEmpty(avatar) ? Uri.EMPTY : Uri.parse(avatar)));
    }

    /**
     * Stores a group (replacing an older row with the same id).
     */
    public void addGroup(Groups group) {
        LitePal.deleteAll(Groups.class, "cg_id = ?", group.getCg_id());
        group.save();
    }

    /**
     * Fetches the members of a group and stores them in place of the old ones.
     */
    public void getGroupMember(String groupId) {
        execute(() -> {
            try {
                fetchGroupMembers(groupId);
            } catch (IOException e) {
                LogUtils.e("SealUserInfoManager getGroupMember ---> " + e.getMessage());
            }
        });
    }

    private void execute(Runnable task) {
        openDB();
        worker.execute(task);
    }

    private List<FriendList.ListDataBean> fetchFriends() throws IOException {
        FriendList data = call(APIRetrofit.getApiWithSign().friendList(token(), null));
        List<FriendList.ListDataBean> friends = data == null || data.getList_data() == null
                ? new ArrayList<>() : data.getList_data();
        LitePal.deleteAll(FriendList.ListDataBean.class);
        LitePal.saveAll(friends);
        return friends;
    }

    private List<Groups> fetchGroups() throws IOException {
        List<Groups> data = call(APIRetrofit.getApiWithSign().groupList(token(), null));
        List<Groups> groups = data == null ? new ArrayList<>() : data;
        LitePal.deleteAll(Groups.class);
        LitePal.saveAll(groups);
        return groups;
    }

    private void fetchGroupMembers(String groupId) throws IOException {
        GroupMember data = call(APIRetrofit.getApiWithSign().groupMemberList(token(), groupId));
        List<GroupMember.ListDataBean> members = data == null || data.getList_data() == null
                ? new ArrayList<>() : data.getList_data();
        for (GroupMember.ListDataBean member : members) {
            member.setGroupId(groupId);
        }
        LitePal.deleteAll(GroupMember.ListDataBean.class, "groupId = ?", groupId);
        LitePal.saveAll(members);
    }

    /**
     * Runs the request here and gives its data; no answer or a refusal is an IOException with the
     * reason.
     */
    private static <T> T call(Call<HttpResult<T>> call) throws IOException {
        HttpResult<T> result = call.execute().body();
        if (result == null) {
            throw new IOException("no answer from the server");
        }
        if (!result.isSuccess()) {
            throw new IOException(result.getMsg());
        }
        return result.getData();
    }

    private static String token() {
        return SPUtils.getString("token", "");
    }

    public interface ResultCallback<T> {
        void onSuccess(T t);

        void onError(String errString);
    }
}
