/*
 * Shows a fixed set of Hindi news outlets as a two-column grid of tiles and opens the tapped
 * outlet's site in ActivityNewsChannelWebView. onViewCreated builds the RecyclerView, its spacing
 * decoration and the adapter, which is bound to the same list object the fragment later fills, so
 * appending to that list and notifying the adapter is enough to show the entries. The list is
 * filled at most once per fragment instance, guarded by _hasLoadedOnce, by whichever of
 * setUserVisibleHint or the end of onViewCreated first runs while the page is visible. A tap reads
 * the entry back from the list by adapter position and passes its link and title on as extras.
 */
package com.alrozo.modhmodisamaj.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.ActivityNewsChannelWebView;
import com.alrozo.modhmodisamaj.R;
import com.alrozo.modhmodisamaj.adapter.NewChannelDashBoardAdapter;
import com.alrozo.modhmodisamaj.session.NewsChannelData;

import java.util.ArrayList;
import java.util.List;

public class FragmentHindiNewsChanels extends Fragment {

    private NewChannelDashBoardAdapter mNewChannelDashBoardAdapter;
    private RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter created in onViewCreated; it starts empty, so the grid
     * shows nothing until AddHindiNewsPaperData runs.
     */
    private List<NewsChannelData> NewsChannelHindiList = new ArrayList<NewsChannelData>();

    /**
     * Needs mNewChannelDashBoardAdapter to be set. It is reached through setUserVisibleHint while
     * isVisible() is true, or at the end of onViewCreated, so the adapter exists. Each call appends
     * all entries again, so duplicates are avoided only by the callers' flag.
     */
    private void AddHindiNewsPaperData() {
        // Entries are appended in display order and the grid fills row by row, two per row, so the
        // first two entries form the top row.
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2FDainik%20Jagran.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Dainik Jagran", "http://www.jagran.com/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Fama_ujala.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Amar Ujala", "http://www.amarujala.com/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Fnavbharat_times.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Navbharat Times", "http://navbharattimes.indiatimes.com/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Fhindustan.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Hindustan", "http://www.livehindustan.com/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Faaj_tak.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Aaj Tak", "http://aajtak.intoday.in/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Fabp_live.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "ABP Live", "http://www.abplive.in/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2FNDTV%20_india.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "NDTV India", "http://www.ndtv.com/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Fnews18.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "News 18", "http://www.news18.com/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Fzee_news.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Zee News", "http://zeenews.india.com/hindi"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Fibn7.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "IBN7", "https://ibn7.in/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Flallantop_log.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "TheLallanTop", "http://www.thelallantop.com/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Fsumanasalogo.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Sumanasa News", "http://www.sumanasa.com/hindinews"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Fhindustan.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Live Hindustan", "http://www.livehindustan.com/"));
        NewsChannelHindiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/sample-news-bucket.example/o/news_upload%2Fprabhat_khabar.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                "Prabhat Khabar", "http://www.prabhatkhabar.com/"));

        // The adapter reads this same list, so this notify is what makes the newly appended
        // entries appear; without it the grid stays empty.
        mNewChannelDashBoardAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_newschannel_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        // A span count of 2 gives two tiles per row, so the 14 entries fill seven rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Tells RecyclerView that content changes do not alter its own size, so it can skip a full
        // relayout when the adapter is notified.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacesItemDecoration());
        // The adapter is assigned inside the setAdapter call, so mNewChannelDashBoardAdapter is
        // non-null only from here on; any call to AddHindiNewsPaperData has to come after this
        // line.
        recyclerView.setAdapter(mNewChannelDashBoardAdapter = new NewChannelDashBoardAdapter(getActivity(),NewsChannelHindiList));

        mNewChannelDashBoardAdapter.setOnItemClickListener(new NewChannelDashBoardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position comes from the adapter, which is bound to this list, so it indexes
                // NewsChannelHindiList directly.
                NewsChannelData newsChannelData = NewsChannelHindiList.get(position);
                if (NewsChannelHindiList.size() > 0) {
                    if (position != RecyclerView.NO_POSITION) {
                        Intent intent = new Intent(getActivity(), ActivityNewsChannelWebView.class);
                        intent.putExtra("URL", newsChannelData.getUrl());
                        // NewsType is the same fixed value for every tile on this page; only the
                        // link and the title vary per entry.
                        intent.putExtra("NewsType","Hindi");
                        intent.putExtra("NewsName",newsChannelData.getTitle());
                        startActivity(intent);
                    }
                }
            }
        });

        // A page made visible before its view existed loads here.
        if (getUserVisibleHint() && !_hasLoadedOnce) {
            // Uses the same flag as setUserVisibleHint, so whichever path runs first fills the
            // list and the other then skips it.
            AddHindiNewsPaperData();
            _hasLoadedOnce = true;
        }
    }

    /**
     * Sets per-tile vertical gaps by adapter position; RecyclerView zeroes outRect before each
     * call, so left and right stay at zero.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration() {
            // Converts 15 dp to pixels at the current screen density, for example 45 px at a
            // density of 3.0.
            this.space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Positions 0, 1 and 2 get a 5 px top gap (raw pixels, not dp) and no bottom gap; with
            // two columns, 0 and 1 are the first row and 2 starts the second.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 5;
                outRect.bottom = 0;
            }
            if (parent.getChildAdapterPosition(view) == 1) {
                outRect.top = 5;
                outRect.bottom = 0;
            }
            if (parent.getChildAdapterPosition(view) == 2) {
                outRect.top = 5;
                outRect.bottom = 0;
            }
            // Checked after the others so it wins: the final tile gets no top gap. With one item,
            // position 0 is also the last, so its 5 px is reset to 0; with 14 items this applies
            // to position 13.
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.bottom = 0;
                outRect.top = 0;
            }
        }
    }

    /**
     * Per-instance flag shared by both loading paths; it is never cleared, so the list is filled
     * at most once for the life of this fragment object.
     */
    private boolean _hasLoadedOnce= false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call records the hint that onViewCreated later reads back through
        // getUserVisibleHint. The check below also needs isVisible(), which is false until the
        // view is attached, so a hint that arrives before onViewCreated leaves the loading to that
        // method.
        super.setUserVisibleHint(isVisibleToUser);

        // Fill the list only the first time this page is shown
        if(this.isVisible() && isVisibleToUser)
        {
            if(!_hasLoadedOnce){
                AddHindiNewsPaperData();
                _hasLoadedOnce=true;
            }
        }
    }
}
