/*
 * Lists every member of one group, fetched once through APIRetrofit's groupMemberList using the
 * token and the "TargetId" group id. A successful reply refills the shared members list, tells
 * MemberAdapter to redraw and calls initTitle again so the count in the title matches. Tapping a
 * row opens UserDetailActivity for that member, passing the group name and the FROM_GROUP_TYPE
 * value along.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.db.connection.GroupMember;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全部群成员 of the group "TargetId" (Circle/query_group). A row opens the member's profile, with the
 * group's name ("groupName") for the friend request it may send.
 */
public class TotalGroupMemberActivity extends BaseActivity {
    /**
     * Sent as the "type" extra to UserDetailActivity for profiles opened from this list.
     */
    private static final int FROM_GROUP_TYPE = 2;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private String groupId;
    private String groupName;
    /**
     * Backing list shared by MemberAdapter and the row click handler; a list position indexes it
     * directly.
     */
    private final List<GroupMember.ListDataBean> members = new ArrayList<>();
    private MemberAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter because loadMembers calls the API itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_group_member;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        groupId = getIntent().getStringExtra("TargetId");
        groupName = getIntent().getStringExtra("groupName");
        ListView listView = findViewById(R.id.total_member_list);
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, UserDetailActivity.class);
            // The position equals the index in members because this list adds no header rows.
            intent.putExtra("friendId", members.get(position).getMember_id());
            intent.putExtra("groupName", groupName);
            intent.putExtra("type", FROM_GROUP_TYPE);
            startActivity(intent);
        });
        // The fetch is passed to isNetWorkConnected as a callback rather than started directly.
        isNetWorkConnected(this::loadMembers);
    }

    @Override
    protected void initTitle() {
        // members is empty until the reply arrives, so a title set earlier reads 0. showMembers
        // calls this again with the real size.
        mTvTitle.setText(getString(R.string.chat_group_members_count, members.size()));
    }

    private void loadMembers() {
        APIRetrofit.getApiWithSign().groupMemberList(mToken, groupId).enqueue(new Callback<HttpResult<GroupMember>>() {
            @Override
            public void onResponse(Call<HttpResult<GroupMember>> call, Response<HttpResult<GroupMember>> response) {
                HttpResult<GroupMember> result = response.body();
                // A missing body, a reply that isSuccess rejects, or null data leaves the list
                // unchanged and shows no message. Only transport failures reach the toast in
                // onFailure.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    showMembers(result.getData());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GroupMember>> call, Throwable t) {
                netWorkErrorToast();
            }
        });
    }

    private void showMembers(GroupMember data) {
        // Clearing first makes a repeat load replace the rows instead of appending them. A null
        // list_data ends with an empty list and a count of 0.
        members.clear();
        if (data.getList_data() != null) {
            members.addAll(data.getList_data());
        }
        adapter.notifyDataSetChanged();
        initTitle();
    }

    @OnClick(R.id.btn_left)
    public void onViewClicked() {
        finish();
    }

    private class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since the rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The shared contacts row's letter header is hidden once, at inflate. Recycled
                // views keep it hidden, so later binds need not repeat it.
                convertView = View.inflate(TotalGroupMemberActivity.this, R.layout.contacts_friend_item_layout, null);
                convertView.findViewById(R.id.tv_contacts_item_friend_top_letter).setVisibility(View.GONE);
            }
            // The name and avatar are set on every bind, recycled view or not, so a reused row
            // never keeps the previous member's data.
            GroupMember.ListDataBean member = members.get(position);
            ((TextView) convertView.findViewById(R.id.tv_contacts_item_friend_name)).setText(member.getMember_name());
            GlideUtils.load(TotalGroupMemberActivity.this, member.getMember_avatar(), (ImageView) convertView.findViewById(R.id.frienduri));
            return convertView;
        }
    }
}
