/*
 * Builds a shop-list fragment that carries a second id in its arguments. On setup it reads that id
 * back and sets an empty sort field with ascending order.
 */
package com.lorrovik.shopping.fragment.shop_list;

import android.os.Bundle;

import com.lorrovik.shopping.base.ShopListBaseFragment;

public class ComprehensiveFragment extends ShopListBaseFragment {

    public static ComprehensiveFragment newInstance(String secondId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("second_id",secondId);
        ComprehensiveFragment fragment = new ComprehensiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initParams() {
        // This only works for a fragment built by newInstance; otherwise getArguments() is null
        // and this line throws.
        mSecondId = getArguments().getString("second_id");
        mField = "";
        mIsAscOrDesc = "asc";
    }

}
