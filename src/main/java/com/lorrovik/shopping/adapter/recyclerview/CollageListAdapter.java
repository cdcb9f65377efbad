package com.lorrovik.shopping.adapter.recyclerview;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.mvp.model.activity.MoreCollage;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 拼团列表adapter
 */
public class CollageListAdapter extends BaseQuickAdapter<MoreCollage, BaseViewHolder> {

    /**
     * This format must match end_time, because the countdown stops once the current time string
     * compares equal to or past it.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private OnCollageLaunchClickListener launchClickListener;

    public CollageListAdapter(@Nullable List<MoreCollage> data) {
        super(R.layout.commodity_detail_collage_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MoreCollage collage) {
        GlideUtils.load(mContext, collage.getMember_avatar(), holder.getView(R.id.iv_commodity_detail_collage_photo));
        holder.setText(R.id.tv_commodity_detail_collage_name, collage.getMember_truename());
        // text color
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtils.getColorRes(R.color.shop_list_top_tab_text_color));
        // The span covers from index 2 to 3 + digits, which is the number plus the following "人".
        // Example: 12 gives "还差12人拼成", and the span covers 2 to 5, that is "12人".
        String people = String.valueOf(collage.getSurplus_number());
        SpannableString spannableString = new SpannableString("还差" + people + "人拼成");
        spannableString.setSpan(colorSpan, 2, 3 + people.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) holder.getView(R.id.tv_commodity_detail_collage_num)).setText(spannableString);
        // time difference
        holder.setText(R.id.tv_commodity_detail_collage_time, "还剩"+StringUtils.getTimeDifference(dateFormat.format(new Date()), collage.getEnd_time()));
        // time different change after 1 second
        View timeView = holder.getView(R.id.tv_commodity_detail_collage_time);
        Object oldHandler = timeView.getTag(R.id.tv_commodity_detail_collage_time);
        if (oldHandler instanceof Handler) {
            ((Handler) oldHandler).removeCallbacksAndMessages(null);
        }
        final Handler handler = new Handler();
        timeView.setTag(R.id.tv_commodity_detail_collage_time, handler);
        // The handler is bound to the thread that runs convert. Every bind stops the loop left
        // from the previous bind of this holder and starts a new one-second loop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String currentTime = dateFormat.format(new Date());
                String endTime = collage.getEnd_time();
                String timeDifference = StringUtils.getTimeDifference(currentTime, endTime);
                // The loop ends once the current time reaches or passes the end time. Otherwise it
                // refreshes the text and posts itself again after 1000 ms.
                if (endTime == null || currentTime.compareTo(endTime) >= 0) {
                    handler.removeCallbacksAndMessages(null);
                } else {
                    holder.setText(R.id.tv_commodity_detail_collage_time, "还剩" + timeDifference);
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
        // The position is read when the click happens, not at bind time, so later moves are taken
        // into account.
        holder.setOnClickListener(R.id.tv_commodity_detail_collage_go, view -> onLaunchClick(holder, view));
    }

    private void onLaunchClick(BaseViewHolder holder, View view) {
        // With no listener set, the click is ignored.
        if (launchClickListener != null)
            launchClickListener.collageLaunchClick(holder.getAdapterPosition());
    }

    /**
     * 点击listener
     */
    public interface OnCollageLaunchClickListener {
        /**
         * 点击item的去拼团按钮
         *
         * @param position item位置
         */
        void collageLaunchClick(int position);
    }

    public void setOnCollageLaunchClickListener(OnCollageLaunchClickListener listener) {
        this.launchClickListener = listener;
    }
}
