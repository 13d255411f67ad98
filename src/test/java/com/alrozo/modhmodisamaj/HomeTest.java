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

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static RecyclerView page(MainActivity main, int position) {
        return (RecyclerView) main.getSupportFragmentManager().getFragments().get(position).getView();
    }

    @Test
    public void theTabsShowTheirPapersAndATileOpensItsPage() throws Exception {
        MainActivity main = (MainActivity) follow(AppTest.signInAdmin());
        TabLayout tabs = main.findViewById(R.id.tabs);

        assertEquals("Gujarati", tabs.getTabAt(0).getText());
        assertEquals(16, page(main, 0).getAdapter().getItemCount());
        assertEquals(0, page(main, 2).getAdapter().getItemCount());

        tabs.getTabAt(2).select();
        idle();
        RecyclerView hindi = page(main, 2);
        assertEquals(14, hindi.getAdapter().getItemCount());
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        idle();
        assertEquals(16, page(main, 0).getAdapter().getItemCount());
        assertEquals(14, hindi.getAdapter().getItemCount());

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
}
