package com.lorrovik.shopping.utils;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 初始化: layout manager, item decorations (in the given order), then the adapter.
 */
public class RecyclerViewUtils {

    public static void init(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter,
                            RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration... decorations) {
        recyclerView.setLayoutManager(layoutManager);
        for (RecyclerView.ItemDecoration decoration : decorations) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
    }
}
