/*
 * Gives a ViewPager its pages: position 0 builds a MenuFragment, position 1 builds a NewsFragment,
 * and the caller fixes the page count. getItem passes the position to getFragment, which returns
 * null for any other position.
 */
package com.peltadex.tianqi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peltadex.tianqi.fragment.MenuFragment;
import com.peltadex.tianqi.fragment.NewsFragment;

public class MainTabFragmentAdapter extends FragmentPagerAdapter {
    private int mFragmentCount;
    public static final int FRAGMENT_WEATHER = 0;
    public static final int FRAGMENT_NEWS = 1;
    /**
     * count is returned unchanged by getCount and sets how many positions the pager asks getItem
     * for.
     */
    public MainTabFragmentAdapter(FragmentManager fm, int count) {
        super(fm);
        mFragmentCount = count;
    }


    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return mFragmentCount;
    }

    /**
     * The flag is matched against the two position constants, and a new fragment is created for
     * each call.
     */
    private Fragment getFragment(int flag) {
        Fragment fragment = null;
        switch (flag) {
            case FRAGMENT_WEATHER:
                fragment = new MenuFragment();
                break;
            case FRAGMENT_NEWS:
                fragment = new NewsFragment();
                break;
        }
        return fragment;
    }
}
