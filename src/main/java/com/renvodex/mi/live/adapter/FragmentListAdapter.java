package com.renvodex.mi.live.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, one page per fragment in list order. The context must be
 * the hosting FragmentActivity, whose fragment manager holds the pages.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public FragmentListAdapter(Context context, List<Fragment> fragmentList) {
        super(((FragmentActivity) context).getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
