/*
 * Shows the discover tab: a fixed layout whose two rows open the moments screen and the
 * nearby-people screen. No data is loaded at start and no presenter is made, so createPresenter
 * returns null; taps reach onViewClicked through the listeners FoundFragment_ViewBinding sets on
 * the rows.
 */
package com.lorrovik.shopping.fragment.connection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.connection.ChatMomentsActivity;
import com.lorrovik.shopping.activity.connection.NearPeopleActivity;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.base.BasePresenter;

/**
 * <p>联系：发现 fragment</p>
 *
 */

public class FoundFragment extends BaseFragment {
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_found, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.ll_found_chat_moments, R.id.ll_found_chat_near_people})
    public void onViewClicked(View view) {
        // The row id picks the screen to open; any other id does nothing.
        switch (view.getId()) {
            case R.id.ll_found_chat_moments:
                startActivity(ChatMomentsActivity.class);
                break;
            case R.id.ll_found_chat_near_people:
                startActivity(NearPeopleActivity.class);
                break;
            default:
                break;
        }
    }
}
