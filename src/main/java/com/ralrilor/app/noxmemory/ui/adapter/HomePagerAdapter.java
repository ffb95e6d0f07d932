/*
 * Backs a ViewPager with a caller-supplied list of fragments. The page count is the list size, and
 * each position returns the fragment instance stored at that index.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrilor.app.noxmemory.common.network.BaseFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter{

    public List<BaseFragment> fragments;

    public HomePagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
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
