// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): the adapter of the
// sub-conversation list; rows as in ConversationListAdapter.
package io.rong.imkit.widget.adapter;

import android.content.Context;

public class SubConversationListAdapter extends ConversationListAdapter {

    public SubConversationListAdapter(Context context) {
        super(context);
    }
}
