// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): the conversation list with its own
// adapter slot; by default a SubConversationListAdapter.
package io.rong.imkit.fragment;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;

public class SubConversationListFragment extends ConversationListFragment {
    private SubConversationListAdapter mAdapter;

    public void setAdapter(SubConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return mAdapter != null ? mAdapter : new SubConversationListAdapter(context);
    }
}
