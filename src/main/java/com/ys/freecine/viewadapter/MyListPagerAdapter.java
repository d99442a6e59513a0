/*
 * Supplies the four rank pages to a ViewPager, building each on demand as a
 * RankContentListFragment with rankType position+1; e.g. position 0 gives rankType 1 and position
 * 3 gives 4.
 */
package com.ys.freecine.viewadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ys.freecine.ui.ranklist.RankContentListFragment;

import base.common.app.widget.menu.MenuItemClickListener;

/**
 * The rank page's four lists (top, seven days, month, all), for the page that holds them.
 */
public class MyListPagerAdapter extends FragmentPagerAdapter {

    public static final int RANK_COUNT = 4;

    public MyListPagerAdapter(FragmentManager fm, MenuItemClickListener host) {
        // Only the page on screen is resumed; the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return RankContentListFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return RANK_COUNT;
    }
}
