/*
 * Shows a fixed set of 13 English news sites as a two-column grid and opens the tapped site in
 * ActivityNewsChannelWebView. The list is filled at most once per fragment instance, on first
 * visibility. Visibility can arrive through setUserVisibleHint before or after onViewCreated, so
 * both methods run the same load under the same _hasLoadedOnce guard. Either way the load happens
 * only after onViewCreated has set the adapter that the load notifies. A tap reads the entry at
 * the tapped position from the same field list the adapter was given.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.ActivityNewsChannelWebView;
import com.alrozo.modhmodisamaj.R;
import com.alrozo.modhmodisamaj.adapter.NewChannelDashBoardAdapter;
import com.alrozo.modhmodisamaj.session.NewsChannelData;

import java.util.ArrayList;
import java.util.List;

public class FragmentEnglishNewsChanels extends Fragment {

    private RecyclerView recyclerView;
    /**
     * This is a field, so it survives view rebuilds and keeps its entries when a new view and
     * adapter are built for the same instance.
     */
    private List<NewsChannelData> NewsChannelEnglishList = new ArrayList<>();
    private NewChannelDashBoardAdapter mNewChannelDashBoardAdapter;
    /**
     * Set after the first fill and never cleared, so later visibility changes and rebuilt views do
     * not append the entries a second time.
     */
    private boolean _hasLoadedOnce = false;


    /**
     * Appends the 13 entries (logo image URL, title, site URL) without clearing first, so a second
     * call would double the list. The _hasLoadedOnce flag limits it to one call. It needs
     * mNewChannelDashBoardAdapter already set by onViewCreated, or the notify call at the end
     * throws NullPointerException.
     */
    private void AddEnglishNewsPaperData() {

        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2FTimes_of_India.png?alt=media&token=TOKEN_PLACEHOLDER", "Times of India", "http://timesofindia.indiatimes.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fthe_telegraph.png?alt=media&token=TOKEN_PLACEHOLDER", "The Telegraph", "https://www.telegraphindia.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fthehindu.png?alt=media&token=TOKEN_PLACEHOLDER", "The Hindu", "http://www.thehindu.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2FIndian_express.png?alt=media&token=TOKEN_PLACEHOLDER", "Indian Express", "http://indianexpress.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fhindustan_times.png?alt=media&token=TOKEN_PLACEHOLDER", "Hindustan times", "http://www.hindustantimes.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Feconomi_times.png?alt=media&token=TOKEN_PLACEHOLDER", "Economic Times", "http://economictimes.indiatimes.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2FDNA.png?alt=media&token=TOKEN_PLACEHOLDER", "DNA", "http://www.dnaindia.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fbusiness_standard.png?alt=media&token=TOKEN_PLACEHOLDER", "Business Standard", "http://www.business-standard.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fzee_news.png?alt=media&token=TOKEN_PLACEHOLDER", "Zee News", "http://zeenews.india.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fgoogle_news.png?alt=media&token=TOKEN_PLACEHOLDER", "Google News", "https://news.google.co.in/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2FNews_crab.png?alt=media&token=TOKEN_PLACEHOLDER", "News Crab", "https://www.newscrab.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2FNBCUniversal_News_Group_Logo.png?alt=media&token=TOKEN_PLACEHOLDER", "NBC News", "http://www.nbcnews.com/"));
        NewsChannelEnglishList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fimg_inditoday.png?alt=media&token=TOKEN_PLACEHOLDER", "India Today", "http://indiatoday.intoday.in/"));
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
        RecyclerView.LayoutManager mLayoutManager;
        // Two columns: positions 0 and 1 share the first row, 2 and 3 the second, and so on.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacesItemDecoration());
        // The adapter is built while the list is still empty. Entries arrive in
        // AddEnglishNewsPaperData once the page first becomes visible, below or later.
        mNewChannelDashBoardAdapter = new NewChannelDashBoardAdapter(getActivity(), NewsChannelEnglishList);
        recyclerView.setAdapter(mNewChannelDashBoardAdapter);

        mNewChannelDashBoardAdapter.setOnItemClickListener(new NewChannelDashBoardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Ignores a tap that comes before any entries exist, or on a row whose adapter
                // position is no longer known.
                if (NewsChannelEnglishList.size() > 0 && position != RecyclerView.NO_POSITION) {
                    NewsChannelData mNewsChannelData = NewsChannelEnglishList.get(position);

                    // Sends the entry's site URL, the fixed label "English" and the entry's title
                    // as string extras.
                    Intent mIntent = new Intent(getActivity(), ActivityNewsChannelWebView.class);
                    mIntent.putExtra("URL", mNewsChannelData.getUrl());
                    mIntent.putExtra("NewsType", "English");
                    mIntent.putExtra("NewsName", mNewsChannelData.getTitle());
                    startActivity(mIntent);
                }
            }
        });

        // A page made visible before its view existed loads here.
        if (getUserVisibleHint() && !_hasLoadedOnce) {
            AddEnglishNewsPaperData();
            this._hasLoadedOnce = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Load the list only the first time the page becomes visible
        if (isVisible() && isVisibleToUser && !_hasLoadedOnce) {
            AddEnglishNewsPaperData();
            this._hasLoadedOnce = true;
        }
    }

    /**
     * Adds pixel offsets around grid items. RecyclerView zeroes outRect before each call, so any
     * position not matched below gets no offset. For example, with 13 entries positions 0, 1 and 2
     * get 5 px above them, position 12 gets 0, and positions 3 to 11 get nothing.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        public SpacesItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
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
            // This check comes last, so it overrides the earlier ones when the list is short. With
            // exactly 3 entries, position 2 is also the last item and ends with top 0.
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {

                outRect.bottom = 0;
                outRect.top = 0;
            }

        }


    }
}
