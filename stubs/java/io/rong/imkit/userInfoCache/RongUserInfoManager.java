// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): the user and group info caches.
// A miss returns null and asks the app's provider on a worker thread; what it answers is cached and posted
// on io.rong.eventbus from the main thread (as every refresh is), so screens showing that user or group
// update, also a screen that registers later in the same main-thread pass that asked.
package io.rong.imkit.userInfoCache;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager sInstance = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RongUserInfoManager");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile RongIM.UserInfoProvider userInfoProvider;
    private volatile RongIM.GroupInfoProvider groupInfoProvider;
    private volatile UserInfo currentUserInfo;

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider) {
        groupInfoProvider = provider;
    }

    public UserInfo getUserInfo(final String userId) {
        UserInfo info = userId == null ? null : users.get(userId);
        final RongIM.UserInfoProvider provider = userInfoProvider;
        if (info == null && userId != null && provider != null) {
            worker.execute(() -> {
                UserInfo fetched = provider.getUserInfo(userId);
                if (fetched != null) main.post(() -> setUserInfo(fetched));
            });
        }
        return info;
    }

    public Group getGroupInfo(final String groupId) {
        Group group = groupId == null ? null : groups.get(groupId);
        final RongIM.GroupInfoProvider provider = groupInfoProvider;
        if (group == null && groupId != null && provider != null) {
            worker.execute(() -> {
                Group fetched = provider.getGroupInfo(groupId);
                if (fetched != null) main.post(() -> setGroupInfo(fetched));
            });
        }
        return group;
    }

    public void setUserInfo(UserInfo info) {
        users.put(info.getUserId(), info);
        EventBus.getDefault().post(info);
    }

    public void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
        EventBus.getDefault().post(group);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setCurrentUserInfo(UserInfo info) {
        currentUserInfo = info;
        setUserInfo(info);
    }
}
