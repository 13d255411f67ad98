/*
 * Checks the news tabs on the main screen. Each tab's page is a RecyclerView of tiles that loads
 * its list only once the tab is shown, and a tile opens a web view screen for its page. One page
 * helper finds a fragment by its list position, which assumes that order follows the tabs, and the
 * other finds it by class.
 */
package com.alrozo.modhmodisamaj;

import static com.alrozo.modhmodisamaj.AppTest.follow;
import static com.alrozo.modhmodisamaj.AppTest.idle;
import static com.alrozo.modhmodisamaj.AppTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.fragment.FragmentEnglishNewsChanels;
import com.alrozo.modhmodisamaj.fragment.FragmentGujartiNewsChanels;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static RecyclerView page(MainActivity main, int position) {
        // The fragment's root view is cast to RecyclerView, so each page's root must be the list
        // itself.
        return (RecyclerView) main.getSupportFragmentManager().getFragments().get(position).getView();
    }

    @Test
    public void theTabsShowTheirPapersAndATileOpensItsPage() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        TabLayout tabs = main.findViewById(R.id.tabs);

        assertEquals("Gujarati", tabs.getTabAt(0).getText());
        // The first tab loads at once with 16 tiles, while the third stays empty until it is
        // selected.
        assertEquals(16, page(main, 0).getAdapter().getItemCount());
        assertEquals(0, page(main, 2).getAdapter().getItemCount());

        tabs.getTabAt(2).select();
        idle();
        RecyclerView hindi = page(main, 2);
        assertEquals(14, hindi.getAdapter().getItemCount());
        // Leaving a tab and coming back must not add tiles again, so both pages keep their counts.
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        idle();
        assertEquals(16, page(main, 0).getAdapter().getItemCount());
        assertEquals(14, hindi.getAdapter().getItemCount());

        // The fifth tile opens the web view screen. Its title and the URL loaded in the WebView,
        // the first child of the content view, come from that tile.
        View tile = row(hindi, 4);
        assertEquals("Aaj Tak", ((TextView) tile.findViewById(R.id.txtGridName)).getText());
        tile.performClick();
        ActivityNewsChannelWebView paper = (ActivityNewsChannelWebView) follow(main);
        assertEquals("Aaj Tak", paper.getSupportActionBar().getTitle());
        WebView webView = (WebView) ((ViewGroup) paper.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://aajtak.intoday.in/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theEnglishTabLoadsWhenChosenFirst() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();

        assertEquals(13, page(main, 1).getAdapter().getItemCount());
    }

    @Test
    public void aPageShownAsItIsMadeLoadsAndAPageMadeAgainLoadsOnce() throws Exception {
        AppTest.signInAdmin();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(1).select();
        controller.start().resume().visible();
        idle();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertEquals(13, tiles(page(fragments, FragmentEnglishNewsChanels.class)));

        Fragment gujarati = page(fragments, FragmentGujartiNewsChanels.class);
        // Detaching and attaching the same fragment rebuilds its view, and it must then hold 16
        // tiles, not a second copy.
        fragments.beginTransaction().detach(gujarati).commitNow();
        fragments.beginTransaction().attach(gujarati).commitNow();
        assertEquals(16, tiles(gujarati));
    }

    private static Fragment page(FragmentManager fragments, Class<?> type) {
        return fragments.getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static int tiles(Fragment page) {
        return ((RecyclerView) page.getView()).getAdapter().getItemCount();
    }
}
