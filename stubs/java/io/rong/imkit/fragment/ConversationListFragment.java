// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): the conversation list. Its uri
// names the types shown: rong://<pkg>/conversationlist?<type name>=true|false (true: all conversations of
// that type gathered into one row, which opens the sub list) or ...?type=<type name>. Rows come from the
// local store, pinned first then newest, and reload on every store or info change.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Registers on io.rong.eventbus from onCreate to onDestroy, builds a list with an empty-state text
 * in onCreateView (making the adapter through onResolveAdapter if none was set), and reads its uri
 * in initFragment, which UriFragment calls from onViewCreated, so the types are known before
 * onResume loads. The type parameter counts only when no type-name parameter is present, and load
 * does nothing while no type is known or the adapter is null. A failed store query shows an empty
 * list. Conversation events reload only when their type is listed; user and group events always
 * reload. Each gathered type becomes one row titled by gatheredTitle. Tapping a row opens it, and
 * a long press on an ungathered row offers pin/unpin or delete.
 */
public class ConversationListFragment extends UriFragment {
    private ConversationListAdapter mAdapter;
    private final List<Conversation.ConversationType> mTypes = new ArrayList<>();
    private final Set<Conversation.ConversationType> mGathered = new HashSet<>();

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    protected List<View> onAddHeaderView() {
        return new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAdapter == null) mAdapter = onResolveAdapter(getActivity());
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("No conversations");
        empty.setGravity(Gravity.CENTER);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setEmptyView(empty);
        for (View header : onAddHeaderView()) list.addHeaderView(header);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (!(item instanceof UIConversation)) return;
            UIConversation c = (UIConversation) item;
            if (c.getConversationGatherState()) {
                RongIM.getInstance().startSubConversationList(getActivity(), c.getConversationType());
            } else {
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getConversationTargetId(), c.getUIConversationTitle());
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (!(item instanceof UIConversation) || ((UIConversation) item).getConversationGatherState()) return false;
            final UIConversation c = (UIConversation) item;
            new AlertDialog.Builder(getActivity()).setItems(new String[]{c.isTop() ? "Unpin" : "Pin to top", "Delete"}, (d, which) -> {
                if (which == 0) {
                    RongIM.getInstance().setConversationToTop(c.getConversationType(), c.getConversationTargetId(), !c.isTop(), null);
                } else {
                    RongIM.getInstance().removeConversation(c.getConversationType(), c.getConversationTargetId(), null);
                }
            }).show();
            return true;
        });
        return root;
    }

    @Override
    protected void initFragment(Uri uri) {
        mTypes.clear();
        mGathered.clear();
        if (uri == null) return;
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            String value = uri.getQueryParameter(type.getName());
            if (value == null) continue;
            mTypes.add(type);
            if ("true".equals(value)) mGathered.add(type);
        }
        String single = uri.getQueryParameter("type");
        if (mTypes.isEmpty() && single != null) mTypes.add(Conversation.ConversationType.valueOf(single.toUpperCase(Locale.US)));
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    public void onEventMainThread(Conversation conversation) {
        if (mTypes.contains(conversation.getConversationType())) load();
    }

    public void onEventMainThread(UserInfo userInfo) {
        load();
    }

    public void onEventMainThread(Group group) {
        load();
    }

    private void load() {
        if (mAdapter == null || mTypes.isEmpty()) return;
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                show(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                show(new ArrayList<>());
            }
        }, mTypes.toArray(new Conversation.ConversationType[0]));
    }

    private void show(List<Conversation> conversations) {
        List<UIConversation> rows = new ArrayList<>();
        Map<Conversation.ConversationType, List<Conversation>> gathered = new LinkedHashMap<>();
        for (Conversation c : conversations) {
            if (!mGathered.contains(c.getConversationType())) {
                rows.add(UIConversation.obtain(Collections.singletonList(c), false, null));
            } else {
                if (!gathered.containsKey(c.getConversationType())) gathered.put(c.getConversationType(), new ArrayList<>());
                gathered.get(c.getConversationType()).add(c);
            }
        }
        for (Map.Entry<Conversation.ConversationType, List<Conversation>> e : gathered.entrySet()) {
            rows.add(UIConversation.obtain(e.getValue(), true, gatheredTitle(e.getKey())));
        }
        Collections.sort(rows, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getUIConversationTime(), a.getUIConversationTime()));
        mAdapter.clear();
        mAdapter.addCollection(rows);
        mAdapter.notifyDataSetChanged();
    }

    /** The app's string de_actionbar_sub_<type name> when it has one, else the type name. */
    private String gatheredTitle(Conversation.ConversationType type) {
        Context context = RongContext.getInstance();
        int id = context.getResources().getIdentifier("de_actionbar_sub_" + type.getName(), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : type.getName();
    }
}
