package com.lorrovik.shopping.mvp.model.activity.my;

/**
 * 关于我们
 */
public class About {
}
