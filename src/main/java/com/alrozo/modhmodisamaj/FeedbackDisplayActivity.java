/*
 * Reads the feedback node once, turns each entry into a User holding the sender's name and
 * message, and hands the list to DisplayListAdapter. The loading indicator shows from the start of
 * the read until the list is set.
 */
package com.alrozo.modhmodisamaj;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alrozo.modhmodisamaj.adapter.DisplayListAdapter;
import com.alrozo.modhmodisamaj.session.Feedback;
import com.alrozo.modhmodisamaj.session.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the feedback entries for admins: the sender's name and the message.
 */
public class FeedbackDisplayActivity extends BaseActivity {

    ListView listView;
    AVLoadingIndicatorView loadingIndicator;

    @Override
    protected int getLayoutResId() {
        return R.layout.feedback_display;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavDrawer();
        getSupportActionBar().setTitle("Feedback List");
        // Marks the drawer item at index 9 as current; the index follows the menu's order.
        navigationView.getMenu().getItem(9).setChecked(true);

        listView = findViewById(R.id.listView);
        loadingIndicator = findViewById(R.id.loading);
        loadingIndicator.setVisibility(View.VISIBLE);

        // A single read, so feedback sent while the screen is open appears only when it is opened
        // again.
        FirebaseDatabase.getInstance().getReference("feedback").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<User> entries = new ArrayList<>();
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    Feedback feedback = entry.getValue(Feedback.class);
                    // User serves here only as a pair of name and message, the shape
                    // DisplayListAdapter takes.
                    entries.add(new User(feedback.getName(), feedback.getMessage()));
                }
                loadingIndicator.setVisibility(View.GONE);
                listView.setAdapter(new DisplayListAdapter(FeedbackDisplayActivity.this, entries));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed read is only logged, under the tag "Hello".
                Log.w("Hello", "Failed to read value.", error.toException());
            }
        });
    }
}
