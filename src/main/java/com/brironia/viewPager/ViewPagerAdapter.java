/*
 * Supplies three fixed tabs: Today's Tasks, In Progress and Completed. Each pairs a fragment made
 * once in the constructor with the title at the same index in a parallel list.
 */
package com.brironia.viewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brironia.fragments.Frag_CompletedTask;
import com.brironia.fragments.Frag_InProgress;
import com.brironia.fragments.Frag_todaysTask;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragment=new ArrayList<>();
    ArrayList<String> tab=new ArrayList<>();
    int focus=0;
    public ViewPagerAdapter(FragmentManager fm,int focus) {
        super(fm);
        // Only the Today's Tasks fragment receives the focus value.
        fragment.add(new Frag_todaysTask(focus));
        fragment.add(new Frag_InProgress());
        fragment.add(new Frag_CompletedTask());
        // The titles must stay in the same order as the fragments above, because getPageTitle and
        // getItem share an index.
        tab.add("Today's Tasks");
        tab.add("In Progress");
        tab.add("Completed");
        this.focus=focus;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.get(position);
    }
    @Override
    public int getCount() {
        // This is always 3, since both lists are filled only in the constructor.
        return fragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab.get(position);
    }
}
