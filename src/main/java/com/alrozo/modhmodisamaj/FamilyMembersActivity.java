/*
 * Lists the heads of families in one vibhag, read once from the Realtime Database, and lets the
 * user narrow the list by typing. onCreate takes the vibhag from the launching intent and uses it
 * as the toolbar title and as the child key to query. Each matching record is copied into a fresh
 * FamilyMembers, and the list is handed to a FamilyListAdapter on the RecyclerView. The search box
 * passes its lowercased text to that adapter's filter. Back first closes any open drawer before
 * leaving the screen.
 */
package com.alrozo.modhmodisamaj;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.modhmodisamaj.session.FamilyMembers;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("Registered")
public class FamilyMembersActivity extends BaseActivity implements View.OnClickListener {


    private FirebaseRecyclerAdapter<FamilyMembers, FamilyMembersActivity.ShowDataViewHolder> mFirebaseAdapter;
    private DatabaseReference databaseReference;
    private FirebaseAuth firebaseAuth;
    FirebaseDatabase firebaseDatabase;
    RecyclerView recyclerView;

    String vibhag;
    List<FamilyMembers> familyMembersList;
    FamilyListAdapter familyListAdapter;
    EditText searchInput;
    private LinearLayoutManager mLayoutManager;
    AVLoadingIndicatorView loadingIndicator;
    DatabaseReference membersReference;


    @Override
    public void onBackPressed() {
        // drawerLayout is inherited; the start drawer is checked before the end drawer, and only
        // when neither is open does back leave the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.family_members_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupNavDrawer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The launching intent must carry a "vibhag" extra, or getExtras()/getString leave this
        // null. With a value such as "X", the title reads "X" and the query below reads
        // family_Members/X.
        vibhag = getIntent().getExtras().getString("vibhag");
        getSupportActionBar().setTitle(vibhag);
        // instance for firebase authentication
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseDatabase = FirebaseDatabase.getInstance();
        membersReference = firebaseDatabase.getReference("family_Members");

        // Keeps only children whose "relation" field is exactly the string "I"; the match is
        // case-sensitive, so "i" or "Self" records are left out.
        Query mainHead = membersReference.child(vibhag).orderByChild("relation").equalTo("I");

        recyclerView = findViewById(R.id.show_data_recycler_view);
        loadingIndicator = findViewById(R.id.loading);
        // The spinner stays visible until onDataChange hides it.
        loadingIndicator.setVisibility(View.VISIBLE);

        // A single-value listener reads the data once, so later changes in the database do not
        // update this list while the screen is open.
        mainHead.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                familyMembersList = new ArrayList<>();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    FamilyMembers storedMember = dataSnapshot.getValue(FamilyMembers.class);
                    // Only the fields copied below reach the object the adapter shows; any other
                    // field of the stored record is dropped.
                    FamilyMembers member = new FamilyMembers();
                    member.setId(storedMember.getId());
                    member.setVibhag(storedMember.getVibhag());
                    member.setFamily_no(storedMember.getFamily_no());
                    member.setSamaj_no(storedMember.getSamaj_no());
                    member.setBirthdate(storedMember.getBirthdate());
                    member.setEducation(storedMember.getEducation());
                    member.setWork(storedMember.getWork());

                    member.setName(storedMember.getName());
                    member.setLocation(storedMember.getLocation());
                    member.setVillage(storedMember.getVillage());
                    member.setBlood_group(storedMember.getBlood_group());
                    member.setPhone1(storedMember.getPhone1());
                    member.setPhone2(storedMember.getPhone2());
                    member.setAddress(storedMember.getAddress());
                    member.setMarital_status(storedMember.getMarital_status());
                    member.setRelation(storedMember.getRelation());
                    familyMembersList.add(member);
                }
                loadingIndicator.setVisibility(View.GONE);
                // The adapter exists only from this point, which is why the search watcher checks
                // it for null.
                familyListAdapter = new FamilyListAdapter(familyMembersList, FamilyMembersActivity.this);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(FamilyMembersActivity.this);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(familyListAdapter);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("Hello", "Failed to read value.", error.toException());

            }
        });


        searchInput = findViewById(R.id.input_search_query);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // familyListAdapter is null until the first read has finished, and there is nothing
                // to filter. The query is lowercased with the device locale before filtering.
                if (familyListAdapter == null) {
                    return;
                }
                // Reads the box itself rather than s; both hold the same text here.
                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                familyListAdapter.filter(text);
                // After filtering, the change is announced and the adapter is set again so the
                // RecyclerView redraws with only the matching rows.
                familyListAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(familyListAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Holds the views of one row: name and city text, edit and delete icons, and a further text
     * view. Image_Title fills just the name and city.
     */
    public static class ShowDataViewHolder extends RecyclerView.ViewHolder {


        private final TextView text_name;
        private final TextView text_city;
        final ImageView image_edit;
        final ImageView image_delete;
        private final TextView view;


        public ShowDataViewHolder(View v) {
            super(v);
            text_name = v.findViewById(R.id.text_name);
            text_city = v.findViewById(R.id.text_city);
            image_delete = v.findViewById(R.id.image_delete);
            image_edit = v.findViewById(R.id.image_edit);
            view = v.findViewById(R.id.view);
        }

        void Image_Title(String name, String city) {
            text_name.setText(name);
            text_city.setText(city);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button runs setupNavDrawer again and consumes the event instead of
            // finishing the activity.
            case android.R.id.home:
                setupNavDrawer();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
