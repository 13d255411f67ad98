/*
 * Shows a fixed set of 16 Gujarati news sites as a two-column grid and opens the tapped site in
 * ActivityNewsChannelWebView. Each onViewCreated builds a new adapter over the field list and then
 * refills that list. No visibility hint or once-only flag is involved, so the list is loaded every
 * time a view is created. Clearing inside the fill keeps the count at 16 across rebuilt views. A
 * tap looks up the entry by adapter position in that same list and passes its URL and title on.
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

public class FragmentGujartiNewsChanels extends Fragment {

    private RecyclerView recyclerView;
    /**
     * This field outlives each view, and every onViewCreated fills it again from scratch.
     */
    private List<NewsChannelData> NewsChannelGujaratiList = new ArrayList<>();
    private NewChannelDashBoardAdapter mNewChannelDashBoardAdapter;

    /**
     * Fills the field list with the 16 entries. The list outlives the view, so it is cleared
     * first and a new view does not add them again.
     */
    private void AddGujaratiNewsPaperData() {
        NewsChannelGujaratiList.clear();

        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fdivya_bhaskar.png?alt=media&token=TOKEN_PLACEHOLDER", "Divya Bhaskar", "https://m.divyabhaskar.co.in/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fsandesh_news.png?alt=media&token=TOKEN_PLACEHOLDER", "Sandesh News", "http://sandesh.com/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fgujarat_samachar.png?alt=media&token=TOKEN_PLACEHOLDER", "Gujarat Samachar", "http://m.gujaratsamachar.com/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fabp_asmita.jpg?alt=media&token=TOKEN_PLACEHOLDER", "ABP Asmita", "http://abpasmita.abplive.in/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fmumbai_samachar.png?alt=media&token=TOKEN_PLACEHOLDER", "Mumbai Samachar", "http://m.bombaysamachar.com/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fnavgujarat_samay.png?alt=media&token=TOKEN_PLACEHOLDER", "Navgujarat Samay", "http://navgujaratsamay.indiatimes.com/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fphulchhab.png?alt=media&token=TOKEN_PLACEHOLDER", "Phulchhab", "http://phulchhab.janmabhoominewspapers.com/news_home.aspx"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fjai_hind.png?alt=media&token=TOKEN_PLACEHOLDER", "Jai Hind", "http://jaihinddaily.in/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fmid_day.png?alt=media&token=TOKEN_PLACEHOLDER", "Mid Day", "http://www.gujaratimidday.com/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fnobat_news.png?alt=media&token=TOKEN_PLACEHOLDER", "Nobat News", "http://www.nobat.com/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fsambhav_news.png?alt=media&token=TOKEN_PLACEHOLDER", "Sambhav News", "http://sambhaavnews.com/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fsanj_samachar.png?alt=media&token=TOKEN_PLACEHOLDER", "Sanj Samachar", "http://sanjsamachar.in/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fsaurashtra_kranti.png?alt=media&token=TOKEN_PLACEHOLDER", "Saurashtra Kranti", "http://saurashtrakranti.com/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fakila_news.png?alt=media&token=TOKEN_PLACEHOLDER", "Akila News", "http://www.akilanews.com/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fchitralekha.png?alt=media&token=TOKEN_PLACEHOLDER", "Chitralekha", "http://m.chitralekha.com/"));
        NewsChannelGujaratiList.add(new NewsChannelData("https://firebasestorage.googleapis.com/v0/b/news-assets.example/o/news_upload%2Fnews18_guj.png?alt=media&token=TOKEN_PLACEHOLDER", "News18", "http://gujarati.news18.com/"));

        // The adapter must already exist here; the only caller runs after onViewCreated has
        // assigned it, otherwise this line would throw NullPointerException.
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
        // Two columns: positions 0 and 1 form the first row, 2 and 3 the second, and so on.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // Lets RecyclerView skip relayout of itself when adapter contents change, because its own
        // size does not depend on them.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacesItemDecoration());
        mNewChannelDashBoardAdapter = new NewChannelDashBoardAdapter(getActivity(), NewsChannelGujaratiList);
        recyclerView.setAdapter(mNewChannelDashBoardAdapter);

        mNewChannelDashBoardAdapter.setOnItemClickListener(new NewChannelDashBoardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Skips a tap that arrives while the list is empty, or on a row whose adapter
                // position is NO_POSITION.
                if (NewsChannelGujaratiList.size() > 0 && position != RecyclerView.NO_POSITION) {
                    NewsChannelData mNewsChannelData = NewsChannelGujaratiList.get(position);

                    // Passes the entry's site URL, the fixed label "Gujarati" and the entry's
                    // title as string extras.
                    Intent mIntent = new Intent(getActivity(), ActivityNewsChannelWebView.class);
                    mIntent.putExtra("URL", mNewsChannelData.getUrl());
                    mIntent.putExtra("NewsType", "Gujarati");
                    mIntent.putExtra("NewsName", mNewsChannelData.getTitle());
                    startActivity(mIntent);
                }
            }
        });
        // Runs after the adapter and listener are set, because the fill ends by notifying that
        // adapter. It runs on every view creation; the clear inside keeps a rebuilt view at 16
        // entries rather than 32.
        AddGujaratiNewsPaperData();

    }

    /**
     * Gives grid items pixel offsets. RecyclerView resets outRect to zero before each call, so any
     * position not matched below gets none. With 16 entries, positions 0, 1 and 2 get 5 px above
     * them, position 15 gets 0, and positions 3 to 14 get nothing.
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
            // Evaluated after the other checks, so it wins when one position matches two of them.
            // With 3 entries, position 2 is the last item and ends with top 0.
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {

                outRect.bottom = 0;
                outRect.top = 0;
            }

        }


    }
}
