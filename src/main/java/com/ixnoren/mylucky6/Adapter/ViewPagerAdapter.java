package com.ixnoren.mylucky6.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixnoren.mylucky6.Tab1_Drawing;
import com.ixnoren.mylucky6.Tab2_Bet;
import com.ixnoren.mylucky6.Tab3_Profile;
import com.ixnoren.mylucky6.Tab4_Payout;

/**
 * FragmentPagerAdapter keeps created fragments, so getItem runs only when a page has none yet.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;
    }

    /**
     * Tab titles
     */
    private CharSequence Titles[];

    /*
     * Number of tabs
     */
    private int NumbOfTabs;

    //Return fragment with respect to Position .
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Tab1_Drawing();

            case 1:
                return new Tab2_Bet();

            case 2:
                return new Tab3_Profile();

            case 3:
                return new Tab4_Payout();

        }
        // Positions beyond 3 get another profile tab instead of failing.
        return new Tab3_Profile();
    }

    // Just reference Titles array to return tab title by passing position
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles needs at least NumbOfTabs entries, since position indexes it directly.
        return Titles[position];
    }

    // Return number of tabs created
    @Override
    public int getCount() {
        // Counts above four repeat the profile tab.
        return NumbOfTabs;
    }
}
