/*
 * Feeds a ViewPager from two parallel lists kept as given: the fragment at a position is that
 * page, and the string at the same position is its title. The page count comes from the fragment
 * list alone, so titles needs at least as many entries.
 */
package com.quavilia.guest.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages, one fragment per tab, titled by the tab texts.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles with the page's position, so a shorter titles list fails here.
        return titles.get(position);
    }
}
