/*
 * Pages a caller-supplied list of ThemeDetailFragment instances. Both the page count and each page
 * come straight from that list, which is shared, not copied.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ThemeDetailPagerAdapter extends FragmentPagerAdapter {

    public List<ThemeDetailFragment> fragments;

    public ThemeDetailPagerAdapter(@NonNull FragmentManager fm, List<ThemeDetailFragment> fragments) {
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
