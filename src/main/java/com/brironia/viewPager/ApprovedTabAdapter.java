/*
 * Pages SelfHistory fragments with state-saving paging and forwards self-history updates from its
 * callback interface to the page it holds. Only position 0 produces a fragment.
 */
package com.brironia.viewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.brironia.fragments.SelfHistory;
import com.brironia.interfaces.MonthlyHistoryInterface;
import com.brironia.models.SelfRecodModel;

import java.util.ArrayList;

public class ApprovedTabAdapter extends FragmentStatePagerAdapter implements MonthlyHistoryInterface.SelfUpdate {
    /**
     * Stays 0 when the one-argument constructor is used, so the pager then shows no pages.
     */
    private int tabCount;
    private SelfHistory fragment;

    public ApprovedTabAdapter(FragmentManager fm, int NumberOfTabs) {
        super(fm);
        this.tabCount = NumberOfTabs;
    }
    public ApprovedTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position){
            case 0:
                fragment=new SelfHistory();
                    return fragment;
            default:
                // Any position past 0 gets no fragment, so the tab count must not exceed 1.
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page restored after recreation comes back without getItem, so the shown one is kept here
        fragment = (SelfHistory) super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    /**
     * A page must have been instantiated first; until then `fragment` is null.
     */
    @Override
    public void updateSelf(ArrayList<SelfRecodModel> selfRecodModels) {
        // fragment is the page the pager last instantiated, created by getItem(0) or restored.
        fragment.updateSelf(selfRecodModels);
    }

    @Override
    public void noDataSelf() {
        fragment.noDataSelf();
    }
}
