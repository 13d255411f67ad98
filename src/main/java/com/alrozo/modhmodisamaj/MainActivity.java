/*
 * Sets up the drawer, then builds three tabs from a ViewPager and a TabLayout. TAB_TITLES gives
 * the tab count, the titles and the offscreen limit, and getItem maps each position to its news
 * fragment, so the two must stay in the same order.
 */
package com.alrozo.modhmodisamaj;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrozo.modhmodisamaj.fragment.FragmentEnglishNewsChanels;
import com.alrozo.modhmodisamaj.fragment.FragmentGujartiNewsChanels;
import com.alrozo.modhmodisamaj.fragment.FragmentHindiNewsChanels;
import com.google.android.material.tabs.TabLayout;

/**
 * Home: the Gujarati, English and Hindi news papers, one tab each.
 */
public class MainActivity extends BaseActivity {

    /**
     * Order must match getItem: Gujarati at 0, English at 1, Hindi at 2.
     */
    private static final String[] TAB_TITLES = {"Gujarati", "English", "Hindi"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavDrawer();
        getSupportActionBar().setTitle(R.string.app_name);
        navigationView.getMenu().getItem(0).setChecked(true);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // All three pages stay alive, so none loads its papers twice.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        viewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Builds one tab per page, titled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    // The English and Hindi pages load when first shown, through setUserVisibleHint.
    private static class NewsPagerAdapter extends FragmentPagerAdapter {

        NewsPagerAdapter(FragmentManager fragmentManager) {
            // This behaviour keeps the setUserVisibleHint calls that the fragments rely on to load
            // when first shown.
            super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new FragmentGujartiNewsChanels();
            }
            // Any position other than 0 and 1 gets the Hindi page; getCount limits positions to 0
            // to 2.
            return position == 1 ? new FragmentEnglishNewsChanels() : new FragmentHindiNewsChanels();
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
