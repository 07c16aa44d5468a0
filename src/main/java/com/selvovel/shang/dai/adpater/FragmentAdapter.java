/*
 * Feeds a pager from a caller-supplied list of BaseFgt pages: getItem returns the fragment at the
 * page position, getCount the list size.
 */
package com.selvovel.shang.dai.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvovel.shang.dai.app.BaseFgt;

import java.util.List;

/** Pager adapter with one page per fragment of the list, in list order. */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, not copied, so later edits to the caller's list change the pages.
     */
    private final List<BaseFgt> fragments;

    public FragmentAdapter(FragmentManager fm, List<BaseFgt> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
