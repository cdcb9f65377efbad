/*
 * Sets up a Banner carousel with a fixed style and indicator position, depth-page animation, and
 * autoplay every 3000 ms, loading each image through Glide.
 */
package com.lorrovik.shopping.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BannerUtils {

    public static void init(Banner banner, List<String> list) {
        // A null banner is ignored and nothing is configured.
        if (banner != null) {
            //设置banner模式
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new BannerImgGlideLoader());
            //设置图片集合
            banner.setImages(list);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }


    }

    /**
     * Passes each image-list entry to Glide unchanged, so the list may hold any model Glide can
     * load, such as URL strings.
     */
    private static class BannerImgGlideLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            Glide.with(context).load(path).into(imageView);
        }
    }
}
