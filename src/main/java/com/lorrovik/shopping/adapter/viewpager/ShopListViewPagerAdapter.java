/*
 * Supplies a ViewPager's pages by position from one caller-owned fragment list, with the list size
 * as the page count and no page titles.
 */
package com.lorrovik.shopping.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ShopListViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> pageFragments ;

    public ShopListViewPagerAdapter(FragmentManager fm, List<Fragment> pageFragments) {
        super(fm);
        // Held by reference, not copied, so the caller still owns the list.
        this.pageFragments = pageFragments ;
    }

    @Override
    public Fragment getItem(int position) {
        return pageFragments.get(position);
    }

    @Override
    public int getCount() {
        return pageFragments.size();
    }

}
