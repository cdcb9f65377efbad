/*
 * Supplies a ViewPager's pages and tab titles from two caller-owned parallel lists, with the
 * fragments typed as TopLineBaseFragment and each title sharing its fragment's index.
 */
package com.lorrovik.shopping.adapter.viewpager;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrovik.shopping.base.TopLineBaseFragment;

import java.util.List;

public class TopLineViewPagerAdapter extends FragmentPagerAdapter {
    private List<TopLineBaseFragment> pageFragments ;

    private List<String> pageTitles ;

    public TopLineViewPagerAdapter(FragmentManager fm, List<TopLineBaseFragment> pageFragments, List<String> pageTitles) {
        super(fm);
        this.pageFragments = pageFragments ;
        this.pageTitles = pageTitles ;
    }

    @Override
    public Fragment getItem(int position) {
        // The element is returned as a plain Fragment, the type the pager expects.
        return pageFragments.get(position);
    }


    @Override
    public int getCount() {
        // Only the fragment list sets the page count.
        return pageFragments.size();
    }



    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Needs a title for every index below getCount(); a shorter title list throws
        // IndexOutOfBoundsException here.
        return pageTitles.get(position);
    }


}
