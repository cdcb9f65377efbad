/*
 * Lists the user's groups from two sources in turn: initData shows the LitePal cache, and onResume
 * fetches the server list, which showGroups writes over the cache. groups holds the whole set.
 * filter copies the entries matching the search box into shownGroups, which the adapter and the
 * row click both read, so both index the same list. Each change of the source or of the search
 * text runs filter again, which also updates the empty notice and the count footer.
 */
package com.lorrovik.shopping.activity.connection;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.connection.Groups;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.NestedListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的群组. Shows the cached groups at once, then the server's list (Circle/get_group_list), which
 * replaces the cache. The search box filters by name; a row opens the group chat.
 */
public class GroupListActivity extends BaseActivity {

    @BindView(R.id.group_search)
    EditText mSearch;
    @BindView(R.id.show_no_group)
    TextView mNoGroups;
    @BindView(R.id.group_listview)
    NestedListView mGroupListView;
    @BindView(R.id.foot_group_size)
    TextView mGroupCount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The whole set, from the cache or the server; showGroups replaces it rather than editing it.
     */
    private List<Groups> groups = new ArrayList<>();
    /**
     * Final so the adapter and the click listener keep reading one instance; filter refills it.
     */
    private final List<Groups> shownGroups = new ArrayList<>();
    private GroupAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        adapter = new GroupAdapter();
        mGroupListView.setAdapter(adapter);
        mGroupListView.setOnItemClickListener((parent, view, position, id) -> {
            // Indexes shownGroups, the list the adapter shows, so a click during a search opens
            // the row that was tapped.
            Groups group = shownGroups.get(position);
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, group.getCg_id(), group.getCg_name());
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        // The cached copy is shown before the server answers.
        groups = LitePal.findAll(Groups.class);
        filter();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.chat_group_list_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a group left or created meanwhile shows up right.
        loadGroups();
    }

    private void loadGroups() {
        APIRetrofit.getApiWithSign().groupList(mToken, null).enqueue(new Callback<HttpResult<List<Groups>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<Groups>>> call, Response<HttpResult<List<Groups>>> response) {
                HttpResult<List<Groups>> result = response.body();
                // A successful answer with null data still goes through, and showGroups treats it
                // as no groups.
                if (result != null && result.isSuccess()) {
                    showGroups(result.getData());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<Groups>>> call, Throwable t) {
                netWorkErrorToast();
            }
        });
    }

    private void showGroups(List<Groups> list) {
        // Null data becomes an empty list, which also empties the cache below.
        groups = list != null ? list : new ArrayList<>();
        // The cache is wiped and then rewritten, so groups gone on the server are dropped locally.
        LitePal.deleteAll(Groups.class);
        LitePal.saveAll(groups);
        filter();
    }

    private void filter() {
        // For example, "  Ab " becomes "ab", and "Fab Club" matches through "fab club";
        // Locale.ROOT keeps the lowering the same under every device locale.
        String key = mSearch.getText().toString().trim().toLowerCase(Locale.ROOT);
        shownGroups.clear();
        for (Groups group : groups) {
            // A group with a null name is shown only while the box is empty.
            if (TextUtils.isEmpty(key) || (group.getCg_name() != null && group.getCg_name().toLowerCase(Locale.ROOT).contains(key))) {
                shownGroups.add(group);
            }
        }
        adapter.notifyDataSetChanged();
        mNoGroups.setVisibility(shownGroups.isEmpty() ? View.VISIBLE : View.GONE);
        mGroupCount.setText(getString(R.string.chat_group_count, shownGroups.size()));
    }

    @OnClick(R.id.btn_left)
    public void onViewClicked() {
        finish();
    }

    private class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return shownGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions in shownGroups, so they change whenever filter runs.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(GroupListActivity.this, R.layout.item_filter_group_list, null);
                // Set once at inflation: recycled rows keep these visibilities, so only the name
                // and the image change per row.
                convertView.findViewById(R.id.item_ll_group_contains_member).setVisibility(View.GONE);
                convertView.findViewById(R.id.item_tv_group_name_single).setVisibility(View.VISIBLE);
            }
            Groups group = shownGroups.get(position);
            ((TextView) convertView.findViewById(R.id.item_tv_group_name_single)).setText(group.getCg_name());
            GlideUtils.load(GroupListActivity.this, group.getCg_img(), (ImageView) convertView.findViewById(R.id.item_iv_group_image));
            return convertView;
        }
    }
}
