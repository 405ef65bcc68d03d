/*
 * Supplies a ViewPager with fragment pages and their tab titles from two parallel lists. setdatas
 * swaps both lists in and asks the pager to refresh; after that, getCount, getItem and
 * getPageTitle all index into those lists by position.
 */
package com.syrario.distribution.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment pages with their tab titles, for a ViewPager under a TabLayout.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so getCount returns 0 until setdatas is called.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The two lists go in the same order: names.get(i) is the title of fragments.get(i).
     */
    public void setdatas(ArrayList<Fragment> fragments, ArrayList<String> names) {
        this.fragments = fragments;
        this.names = names;
        // Without this call the pager keeps its old page count and pages after the lists are
        // replaced.
        notifyDataSetChanged();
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
        // names must be at least as long as fragments, or the title lookup for a later page throws
        // IndexOutOfBoundsException.
        return names.get(position);
    }
}
