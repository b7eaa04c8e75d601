package com.telvovik.clkgraphs.Slide;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of SlideActivity, one SingleChartFragment per position. SlideActivity builds a new adapter
 * with new fragments on every rebuild; getItemPosition makes the pager drop the old pages.
 */
public class InfinitivePagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "clk_InfinitivePagerAdapter";

    private List<SingleChartFragment> fragments = new ArrayList<>();

    public InfinitivePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Removes every page.
     */
    public void removeView() {
        fragments.clear();
        notifyDataSetChanged();
    }

    public void setData(List<SingleChartFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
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
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
