/*
 * Binds NewsChannelData items to RecyclerView rows that show a title and an image loaded through
 * the application's Universal Image Loader. The constructor casts the application context to
 * MultiDexApplication to borrow its shared ImageLoader. It also builds one set of display options
 * that every row reuses. Each bind plays a slide-in animation the first time a position appears
 * while scrolling forward, and wires the row to an optional click listener.
 */
package com.alrozo.modhmodisamaj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.R;
import com.alrozo.modhmodisamaj.multidex.MultiDexApplication;
import com.alrozo.modhmodisamaj.session.NewsChannelData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewChannelDashBoardAdapter extends RecyclerView.Adapter<NewChannelDashBoardAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private List<NewsChannelData> DashBoardAdapterList;

    private Context ctx;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public NewChannelDashBoardAdapter(Context ctx, List<NewsChannelData> DashBoardAdapterList) {
        this.ctx = ctx;
        this.DashBoardAdapterList = DashBoardAdapterList;

        // The cast throws ClassCastException if the app's Application class is not
        // MultiDexApplication.
        MultiDexApplication application = (MultiDexApplication) ctx.getApplicationContext();
        options = getImageOptions();
        imageLoader = application.getImageLoader();

    }

    private DisplayImageOptions getImageOptions() {
        // Images are cached in memory and on disk and decoded as RGB_565, which takes two bytes
        // per pixel instead of four and drops alpha. The same gray placeholder covers loading, an
        // empty URI and failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnLoading(R.drawable.default_gray_image)
                .showImageForEmptyUri(R.drawable.default_gray_image)
                .showImageOnFail(R.drawable.default_gray_image).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;

    }

    private void setAnimation(View view, int i) {
        // Example: binding 0, 1 and 2 animates each one, and lastPosition becomes 2. Scrolling
        // back to 1 does not animate, since 1 ≤ 2, while moving on to 3 does.
        if (i > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_bottom);
            view.startAnimation(animation);
            lastPosition = i;
        }
    }


    @Override
    public int getItemCount() {
        return DashBoardAdapterList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        NewsChannelData results = DashBoardAdapterList.get(position);

        holder.txtGridName.setText(results.getTitle());
        imageLoader.displayImage(results.getImage(), holder.imgGridImage, options);
        setAnimation(holder.itemView, position);

        // The listener is replaced on every bind and captures the bound position.
        // mOnItemClickListener is read at click time, so a listener set later still applies, and
        // with none set, clicks are ignored.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, v);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving attachment to RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_newschannel_dashsboard, parent, false));
    }

    public void setOnItemClickListener(final NewChannelDashBoardAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtGridName;
        public ImageView imgGridImage;
        public LinearLayout lyt_parent;


        public ViewHolder(View itemView) {
            super(itemView);
            txtGridName = itemView.findViewById(R.id.txtGridName);
            imgGridImage = itemView.findViewById(R.id.imgGridImage);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
        }
    }

    /**
     * Receives the adapter position captured at bind time and the clicked row layout.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
