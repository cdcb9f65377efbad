/*
 * Builds a shop-list fragment for a second id. Its initParams sorts on the store_credit field in
 * ascending order and reads the id back from the arguments bundle.
 */
package com.lorrovik.shopping.fragment.shop_list;

import android.os.Bundle;

import com.lorrovik.shopping.base.ShopListBaseFragment;

public class CreditFragment extends ShopListBaseFragment {

    public static CreditFragment newInstance(String secondId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("second_id",secondId);
        CreditFragment fragment = new CreditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initParams() {
        // The key must match the "second_id" used in newInstance, or the id reads as null.
        mSecondId = getArguments().getString("second_id");
        mField = "store_credit";
        mIsAscOrDesc = "asc";
    }

}
