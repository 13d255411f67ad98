/*
 * Reads galary_photos once, maps each child to NewsChannelData, and shows the result in a
 * two-column grid through NewChannelDashBoardAdapter, the same record type and adapter used for
 * news tiles. The loading indicator shows from the start of the read until the adapter is set.
 */
package com.alrozo.modhmodisamaj;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.adapter.NewChannelDashBoardAdapter;
import com.alrozo.modhmodisamaj.session.NewsChannelData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The melap list: the uploaded photos in two columns, each titled with its category.
 */
public class GalaryActivity extends BaseActivity {

    RecyclerView recyclerView;
    AVLoadingIndicatorView loadingIndicator;

    @Override
    protected int getLayoutResId() {
        return R.layout.galary_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavDrawer();
        getSupportActionBar().setTitle("Melap List");
        // Marks the drawer item at index 2 as current; the index follows the menu's order.
        navigationView.getMenu().getItem(2).setChecked(true);

        recyclerView = findViewById(R.id.recyclerView);
        // Two columns, so photos fill the rows left to right.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        loadingIndicator = findViewById(R.id.loading);
        loadingIndicator.setVisibility(View.VISIBLE);

        // A single read, so photos uploaded while the screen is open appear only when it is opened
        // again.
        FirebaseDatabase.getInstance().getReference("galary_photos").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<NewsChannelData> photos = new ArrayList<>();
                for (DataSnapshot photo : dataSnapshot.getChildren()) {
                    // Children arrive in key order, which for pushed keys is the order they were
                    // added.
                    photos.add(photo.getValue(NewsChannelData.class));
                }
                loadingIndicator.setVisibility(View.GONE);
                recyclerView.setAdapter(new NewChannelDashBoardAdapter(GalaryActivity.this, photos));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed read is only logged, under the tag "Hello".
                Log.w("Hello", "Failed to read value.", error.toException());
            }
        });
    }
}
