/*
 * Holds one static method that turns an untyped success call into SplashView's Article-typed one.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.mvp.model.activity.Article;

public final class SplashView$_CC {
                /**
                 * The cast throws ClassCastException when paramT is not an Article; null passes
                 * through unchanged.
                 */
                public static void $default$success(SplashView $this, Object paramT) {
                    $this.success((Article) paramT);
                }
            }
