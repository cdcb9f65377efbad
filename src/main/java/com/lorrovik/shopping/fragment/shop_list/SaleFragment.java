/*
 * Builds a shop-list fragment for a second id. Its initParams sorts on the store_sales field in
 * ascending order, taking the id from the arguments.
 */
package com.lorrovik.shopping.fragment.shop_list;

import android.os.Bundle;

import com.lorrovik.shopping.base.ShopListBaseFragment;

public class SaleFragment extends ShopListBaseFragment {

    public static SaleFragment newInstance(String secondId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("second_id",secondId);
        SaleFragment fragment = new SaleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initParams() {
        // getArguments() is null unless the fragment came from newInstance.
        mSecondId = getArguments().getString("second_id");
        mField = "store_sales";
        mIsAscOrDesc = "asc";
    }

}
