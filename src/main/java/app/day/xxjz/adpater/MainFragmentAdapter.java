/*
 * Supplies the two home pages to a ViewPager: position 0 gets CarefullyFragment and every other
 * position gets JingXuanFragment. The titles array fixes both the page count and the tab labels.
 */
package app.day.xxjz.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.day.xxjz.fragment.CarefullyFragment;
import app.day.xxjz.fragment.JingXuanFragment;

public class MainFragmentAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"精选推荐", "兼职精选"};

    public MainFragmentAdapter(FragmentManager fm) {
        // With this behavior, only the page on screen is resumed. Off-screen pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created here only when the pager has none for that position, so page
        // state is kept across swipes.
        return position == 0 ? new CarefullyFragment() : new JingXuanFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
