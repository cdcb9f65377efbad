/*
 * Lays out camp entries two per row in square images sized from the screen width, with padding
 * that depends on which side the item is on. The image has rounded corners, and the title comes
 * from the item map.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.utils.GlideRoundTransform;

import java.util.List;
import java.util.Map;

public class CampAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {


    public CampAdapter(Context context, List<Map<String, String>> data) {
        super(R.layout.camp_item_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        ImageView imageView = helper.getView(R.id.iv_camp_item_img);
        TextView tvCampItemTitle = helper.getView(R.id.tv_camp_item_title);
        LinearLayout layoutll = helper.getView(R.id.item_list_layout_ll);

        //获取屏幕分辨率
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;
        int densityDpi = outMetrics.densityDpi;

        // This is half the screen width after 45 dp is taken off, which equals the side paddings
        // 15+8 and 7+15. For example, 1080 px at density 3 gives (360−45)×3/2 = 472 px.
        int size = (int) (((widthPixels / density) - 45) * density / 2);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));

        // Even layout positions get the left-side padding and odd positions get the right-side
        // padding, so this only lines up in a two-column grid.
        if (helper.getLayoutPosition()%2==0){ //靠左间距设置成左边距15 右边距8
            layoutll.setPadding((int)(density*15),0,(int)(density*8),0);
        }else { //靠右间距设置成右边距15 左边距7
            layoutll.setPadding((int)(density*7),0,(int)(density*15),0);
        }

        GlideRoundTransform roundTransform = new GlideRoundTransform(mContext,20);

        RequestOptions options=new RequestOptions();
        options.transform(roundTransform);
        // The corner flags are set after the transform is added to options, and they take effect
        // because it is the same object.
        roundTransform.setExceptCorner(false, false, true, true);

        Glide.with(mContext)
                .load(item.get("camp_image"))
                .apply(options)
                .into(imageView);
        tvCampItemTitle.setText(item.get("camp_title"));
    }


}
