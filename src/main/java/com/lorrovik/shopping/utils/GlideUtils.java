/*
 * Loads the image at a URL into an ImageView through Glide, bound to the given context.
 */
package com.lorrovik.shopping.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
