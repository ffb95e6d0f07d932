/*
 * Gives a pager a caller-supplied list of fragments, one page per fragment in list order.
 */
package com.ralrilor.app.noxmemory.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The date calculator's tabs, one fragment each. */
public class DateCalculatorPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    /**
     * behavior goes to FragmentPagerAdapter unchanged and decides which lifecycle state off-screen
     * pages are kept in.
     */
    public DateCalculatorPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        // The list is kept by reference; changing it without notifying the pager leaves getCount
        // and the pages out of step.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position that has no fragment yet, with
        // position between 0 and getCount() minus 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
