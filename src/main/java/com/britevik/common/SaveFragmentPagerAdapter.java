package com.britevik.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentPagerAdapter that keeps every page fragment handed to saveFragment().
 */
public abstract class SaveFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    protected SaveFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void saveFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
