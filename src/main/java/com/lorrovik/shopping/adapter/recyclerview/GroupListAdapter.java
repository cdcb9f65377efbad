/*
 * Shows one ListView row per group id and looks up the group's name and image in the local LitePal
 * table on every getView call. The two member maps, keyed by the same id, decide which of two name
 * layouts a row shows: a single-name line or a block that holds members. Rows reuse their views
 * through a ViewHolder stored in each view's tag.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.db.connection.GroupMember;
import com.lorrovik.shopping.mvp.model.activity.connection.Groups;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.widget.SelectableRoundedImageView;

import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class GroupListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Group ids; each one is both the cg_id matched in the database and the key into the two
     * member maps.
     */
    private List<String> items;
    private Map<String, List<GroupMember>> groupMembers;
    /**
     * Checked before groupMembers, so an id present in both maps shows the single-name layout.
     */
    private Map<String, List<GroupMember>> singleMembers;
    private String filterKey;

    public GroupListAdapter(Context context, List<String> items, Map<String, List<GroupMember>> singleMembers
            , Map<String, List<GroupMember>> groupMembers, String filterKey) {
        this.context = context;
        this.items = items;
        this.singleMembers = singleMembers;
        this.groupMembers = groupMembers;
        this.filterKey = filterKey;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * 根据当前 position 查询对应的群组，并给子视图赋值显示的信息。
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = (String) getItem(position);
        // The cast holds because items holds strings; getItem returns null for a position past the
        // end.
        List<Groups> groupsList = LitePal.where("cg_id = ?", item).find(Groups.class);
        Groups groups = null;
        // Only the first match is used. With no match, the image and names are cleared on the
        // reused view.
        if (groupsList != null && groupsList.size() > 0) {
            groups = groupsList.get(0);
        }

        ViewHolder holder = null;
        // A new view is inflated and its child views are cached once in a ViewHolder set as the
        // tag. A recycled view gets its holder back from the tag, so findViewById runs only on
        // inflation.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_filter_group_list, null);

            holder.image = convertView.findViewById(R.id.item_iv_group_image);
            holder.containsMember = convertView.findViewById(R.id.item_ll_group_contains_member);
            holder.groupName = convertView.findViewById(R.id.item_tv_group_name);
            holder.friendDisplayName = convertView.findViewById(R.id.item_tv_friend_display_name);
            holder.groupNameSingle = convertView.findViewById(R.id.item_tv_group_name_single);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (groups != null) {
            String cg_img = groups.getCg_img();
            // The image and the maps are read only when the database has the group, and the map
            // lookups use the same id as the query.
            GlideUtils.load(context, cg_img, holder.image);
            List<GroupMember> memberList = groupMembers.get(item);
            List<GroupMember> singleMemberList = singleMembers.get(item);
            // Each branch shows one name view, hides the other and writes the group name into the
            // visible one.
            if (singleMemberList != null) {

                holder.groupNameSingle.setVisibility(View.VISIBLE);
                holder.containsMember.setVisibility(View.GONE);
                holder.groupNameSingle.setText(groups.getCg_name());
            } else if (memberList != null) {//群组存在群成员
                holder.containsMember.setVisibility(View.VISIBLE);
                holder.groupNameSingle.setVisibility(View.GONE);
                holder.groupName.setText(groups.getCg_name());
            }
        } else {
            holder.image.setImageDrawable(null);
            holder.groupName.setText("");
            holder.groupNameSingle.setText("");
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // 获取对应位置的条目
        if (items == null) {
            return null;
        } else if (position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids move whenever items change.
        return position;
    }

    /**
     * Caches the child views of one inflated row so getView can rebind it without searching the
     * view tree again.
     */
    class ViewHolder {
        SelectableRoundedImageView image;
        LinearLayout containsMember;
        TextView groupName;
        TextView groupNameSingle;
        TextView friendDisplayName;
    }
}
