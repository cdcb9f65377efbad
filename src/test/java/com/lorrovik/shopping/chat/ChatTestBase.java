package com.lorrovik.shopping.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.mvp.model.IMLogin;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import stub.server.State;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the chat tests: fresh members on the shared stand-in, and the IM login LoginActivity makes. */
public abstract class ChatTestBase extends AppTestBase {

    private static int mobiles;

    /** A new member with the seed password, so each test has its own friends, groups and chats. */
    protected State.Member member(String name) {
        State st = server.state();
        synchronized (st) {
            String mobile;
            do {
                mobile = String.format("1391%07d", ++mobiles);
            } while (st.memberByMobile(mobile) != null);
            State.Member m = st.newMember(mobile);
            m.member_truename = name;
            m.password = "abc12345";
            return m;
        }
    }

    protected void befriend(State.Member a, State.Member b) {
        synchronized (server.state()) {
            server.state().circle.friends.add(new ArrayList<>(List.of(a.member_id, b.member_id)));
        }
    }

    /**
     * Logs in, then connects to the IM with the server's token and stores what LoginActivity stores,
     * and loads the friends into the local store as the login does.
     */
    protected String imLogin(State.Member m) {
        String token = login(m.member_mobile);
        SPUtils.putString("mobile", m.member_mobile);
        IMLogin im = APIRetrofit.getApiWithSign().iMLogin(token).blockingFirst().getData();
        String[] userId = new String[1];
        RongIM.connect(im.getIm_token(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String id) {
                userId[0] = id;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        await(() -> userId[0] != null);
        SPUtils.putString("im_user_id", userId[0]);
        SPUtils.putString("im_token", im.getIm_token());
        SPUtils.putString("loginnickname", im.getMember_arr().getMember_name());
        SPUtils.putString("loginPortrait", im.getMember_arr().getMember_avatar());
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId[0], im.getMember_arr().getMember_name(),
                Uri.parse(im.getMember_arr().getMember_avatar())));
        boolean[] loaded = new boolean[1];
        SealUserInfoManager.getInstance().getFriends(new SealUserInfoManager.ResultCallback<List<FriendList.ListDataBean>>() {
            @Override
            public void onSuccess(List<FriendList.ListDataBean> friends) {
                loaded[0] = true;
            }

            @Override
            public void onError(String errString) {
                loaded[0] = true;
            }
        });
        await(() -> loaded[0]);
        return token;
    }

    /** Starts the activity the app asked for last (explicit, or a rong:// link through the manifest). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String name = next.getComponent() != null ? next.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
        if (!expected.getName().equals(name)) throw new AssertionError("started " + name + ", expected " + expected.getName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The window shown last (a popup window is one). */
    protected static View lastWindow() {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /** The first shown text view with this text, or null. */
    protected static TextView text(View view, String text) {
        return text(view, text, false);
    }

    /** The first shown text view with this text (or a text containing it), or null. */
    protected static TextView text(View view, String text, boolean part) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (part ? shown.contains(text) : shown.equals(text)) return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text, part);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }
}
