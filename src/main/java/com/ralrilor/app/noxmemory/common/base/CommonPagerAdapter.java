/*
 * Supplies pager pages from a held list of BaseFragment: the page count is the list size and
 * position n returns element n of that list.
 */
package com.ralrilor.app.noxmemory.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrilor.app.noxmemory.common.network.BaseFragment;

import java.util.List;

public class CommonPagerAdapter extends FragmentPagerAdapter {
    public List<BaseFragment> fragments;

    /**
     * Stores the caller's list itself, so later changes to it show through; it must be non-null
     * and every position must be below its size.
     */
    public CommonPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
