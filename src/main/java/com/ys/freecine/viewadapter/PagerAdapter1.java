/*
 * Serves a caller-supplied list of fragments, with a parallel list of titles, to a ViewPager, one
 * page per fragment.
 */
package com.ys.freecine.viewadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Pages of given fragments with their titles; only the page shown is resumed.
 */
public class PagerAdapter1 extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public PagerAdapter1(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
        // Keeps the caller's list itself, not a copy, and does not notify the pager, so changes
        // show up only when the pager next asks.
        this.fragments = fragments;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    @NonNull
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
        // titles needs at least as many entries as fragments, matched by index.
        return titles.get(position);
    }
}
