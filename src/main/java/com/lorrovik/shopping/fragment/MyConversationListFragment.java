/*
 * Extends the RongCloud sub-conversation list so that one extra TextView with fixed text is added
 * after whatever header views the parent supplies.
 */
package com.lorrovik.shopping.fragment;

import android.view.View;
import android.widget.TextView;

import io.rong.imkit.fragment.SubConversationListFragment;

import java.util.List;

/**
 * 自定义一个融云会话列表 fragment
 */
public class MyConversationListFragment extends SubConversationListFragment {

    /**
     *
     * @return 从父类继续下来融云的消息列表数据
     */
    @Override
    protected List<View> onAddHeaderView() {
        // Adds to the parent's own list, so the parent's headers keep their place first.
        List<View> list = super.onAddHeaderView();
        TextView textView = new TextView(getActivity());
        textView.setText("1111");
        list.add(textView);

        return list;
    }
}
