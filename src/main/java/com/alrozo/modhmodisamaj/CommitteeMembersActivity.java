/*
 * Shows the committee member list from the committee_members node in Firebase Realtime Database,
 * with a live search box. onCreate attaches a value listener whose callback copies each child into
 * a CommitteeMembers, hides the loading indicator and installs a fresh CommitteeListAdapter;
 * onDestroy detaches that same listener. Each keystroke in the search field passes the lowercased
 * query to the adapter's filter and refreshes the list. ShowDataViewHolder holds one row's views
 * and fills the name, city and mobile texts and a photo loaded with Glide. Back with no drawer
 * open goes to MainActivity instead of the previous screen.
 */
package com.alrozo.modhmodisamaj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.session.CommitteeMembers;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommitteeMembersActivity extends BaseActivity implements View.OnClickListener {

    private StorageReference storageReference;
    FirebaseDatabase database;


    private FirebaseAuth firebaseAuth;
    RecyclerView recyclerView;
    AVLoadingIndicatorView loadingIndicator;
    CommitteeListAdapter committeeAdapter;
    EditText searchInput;
    /**
     * Replaced on every data change, and the new adapter is built from this list instance.
     */
    List<CommitteeMembers> members;
    private LinearLayoutManager mLayoutManager;


    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            // Back starts a new MainActivity and finishes this one, no matter which screen opened
            // it.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both are set in onCreate and used together in onDestroy to detach the listener.
     */
    DatabaseReference committeeReference;
    ValueEventListener committeeListener;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Detaching stops database callbacks from reaching this activity's views after it is
        // destroyed. It relies on onCreate having reached the listener registration.
        committeeReference.removeEventListener(committeeListener);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.committee_members_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupNavDrawer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Committee Members");
        // Index 3 counts every menu item, hidden or not, so reordering the drawer menu changes
        // which entry is checked.
        navigationView.getMenu().getItem(3).setChecked(true);

        firebaseAuth = FirebaseAuth.getInstance();

        database = FirebaseDatabase.getInstance();
        committeeReference = database.getReference("committee_members");

        recyclerView = findViewById(R.id.show_data_recycler_view);
        loadingIndicator = findViewById(R.id.loading);

        // The listener stays attached until onDestroy and fires once with the current data, then on
        // every change; each call rebuilds the list and a new adapter from scratch.
        committeeListener = committeeReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A fresh list per callback, so records removed from the database disappear
                // instead of piling up.
                members = new ArrayList<CommitteeMembers>();

                for (DataSnapshot memberSnapshot : dataSnapshot.getChildren()) {

                    // Every field the list shows or hands on is copied into item; email and date
                    // keep their defaults.
                    CommitteeMembers storedMember = memberSnapshot.getValue(CommitteeMembers.class);
                    CommitteeMembers item = new CommitteeMembers();

                    item.setId(storedMember.getId());
                    item.setName(storedMember.getName());
                    item.setAddress(storedMember.getAddress());
                    item.setMobile(storedMember.getMobile());
                    item.setBirthdate(storedMember.getBirthdate());
                    item.setEducation(storedMember.getEducation());
                    item.setWork(storedMember.getWork());
                    item.setPosition(storedMember.getPosition());
                    item.setDepartment(storedMember.getDepartment());
                    item.setImage_URL(storedMember.getImage_URL());
                    members.add(item);
                }
                // Hidden on every callback, including one with no children, which leaves the list
                // empty.
                loadingIndicator.setVisibility(View.GONE);
                // A new adapter replaces the old one on each data change. A search typed earlier
                // is therefore not applied to the new data until the text changes again.
                committeeAdapter = new CommitteeListAdapter(members, CommitteeMembersActivity.this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CommitteeMembersActivity.this);

                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(committeeAdapter);

            }

            // On a read failure the loading indicator stays visible and only a warning is logged.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("Hello", "Failed to read value.", error.toException());
            }

        });

        searchInput = findViewById(R.id.input_search_query);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable input) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lowercased with the device locale before it is passed to the
                // adapter's filter; before the first data there is no list to filter.
                if (committeeAdapter == null) {
                    return;
                }
                // Reads the whole field rather than s; both hold the same text at this point. The
                // lowercased query is passed to the adapter's filter.
                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                committeeAdapter.filter(text);
                // Both notifyDataSetChanged and setAdapter refresh the rows after filtering.
                committeeAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(committeeAdapter);
            }
        });


    }


    /**
     * Looks up a row's views once at creation, so binding a row later only sets values on them.
     */
    public static class ShowDataViewHolder extends RecyclerView.ViewHolder {


        private final CircleImageView image_url;
        private final TextView text_name;
        private final TextView text_city;
        private final TextView text_mobile;
        final ImageView image_delete;
        final ImageView image_edit;
        private final TextView view;

        public ShowDataViewHolder(View itemView) {
            super(itemView);

            image_url = itemView.findViewById(R.id.imageView);
            text_name = itemView.findViewById(R.id.text_name);
            text_city = itemView.findViewById(R.id.text_city);
            text_mobile = itemView.findViewById(R.id.text_mobile);
            image_delete = itemView.findViewById(R.id.image_delete);
            image_edit = itemView.findViewById(R.id.image_edit);
            view = itemView.findViewById(R.id.view);

     }

        /**
         * Callers pass the member's name, city and mobile in that order.
         */
        void Image_Title(String title, String city, String mobile) {
            text_name.setText(title);
            text_city.setText(city);
            text_mobile.setText(mobile);
        }

        /**
         * Glide loads the URL asynchronously and binds the request to the image view's context, so
         * the load follows that context's lifecycle.
         */
        void Image_URL(String url) {
           Glide.with(image_url.getContext()).load(url).into(image_url);
        }
    }


    /**
     * Home taps that reach here re-run setupNavDrawer and are consumed; other items fall through
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setupNavDrawer();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
