/*
 * Shows one person's details, taken from the launching Intent's extras, and lists that person's
 * family members read from the Realtime Database. onCreate normalizes blank values to "-", fills
 * the text views, and wires three header layouts that work as tabs. Each tab shows one of three
 * panels: the member list, the residence details or the work details. The member query runs once
 * under "family_Members/<vibhag>", matching children whose family_no equals the passed number. The
 * results are copied into a list, which then backs a FamilyListDetailsAdapter.
 */
package com.alrozo.modhmodisamaj;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class FamilyMembersNextActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout linWorkDetailsLayout;
    FamilyListDetailsAdapter familyListAdapter;
    /**
     * Rebuilt on each query callback and handed to familyListAdapter, so it holds only the latest
     * result.
     */
    List<FamilyMembers> familyMembersList;
    RecyclerView familyRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private FirebaseAuth firebaseAuth;
    private FirebaseRecyclerAdapter<FamilyMembers, ShowDataViewHolder> mFirebaseAdapter;
    AVLoadingIndicatorView loadingIndicator;
    private TextView txt_name, txt_location, txt_mobile, txt_native, txt_bloodgroup, txt_dob, txt_marital, txt_education, txt_residence, txt_occupation;
    LinearLayout familyMembersLayout, residenceLayout, workLayout;
    /**
     * Root "family_Members" node; the vibhag extra picks the child under it, and the family number
     * filters within that child.
     */
    DatabaseReference membersReference;
    LinearLayout residenceListLayout;
    private DatabaseReference databaseReference;
    FirebaseDatabase firebaseDatabase;
    /**
     * Taken from the "vibhag" extra and used as the child key for the member query.
     */
    String vibhagName;

    @Override
    public void onBackPressed() {
        // Closes whichever drawer is open, checking the start side first; only when neither is
        // open does back fall through to the default behavior.
        int gravity = Gravity.START;
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            gravity = Gravity.END;
            if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                super.onBackPressed();
                return;
            }
        }
        drawerLayout.closeDrawer(gravity);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.family_members_next_activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set a toolbar to replace the action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupNavDrawer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Family Number: " +
                getIntent().getExtras().getString("family_no"));

        vibhagName = getIntent().getExtras().getString("vibhag");
        String fmy_number = getIntent().getExtras().getString("family_no");
        String samaj_number = getIntent().getExtras().getString("samaj_no");
        String name = getIntent().getExtras().getString("name");
        String location = getIntent().getExtras().getString("location");
        String village = getIntent().getExtras().getString("village");
        String b_group = getIntent().getExtras().getString("blood_group");
        String mob1 = getIntent().getExtras().getString("phone1");
        String mob2 = getIntent().getExtras().getString("phone2");
        String address = getIntent().getExtras().getString("address");
        String dob = getIntent().getExtras().getString("birthdate");
        String education = getIntent().getExtras().getString("education");
        String work = getIntent().getExtras().getString("work");
        String marital_status = getIntent().getExtras().getString("marital_status");
        String relation = getIntent().getExtras().getString("relation");

        // Stored "Not Know" blood groups are shown as "-"; any other value is displayed unchanged.
        if (b_group.equals("Not Know")) {
            b_group = "-";
        }

        // Only when both numbers are empty does mob1 become "-", so the mobile line reads "- "
        // (mob1, a space, then the empty mob2); if only mob1 is empty, the line starts with a
        // space before mob2.
        if (mob2.equals("") && mob1.equals("")) {
            mob1 = "-";
        }
        if (dob.equals("")) {
            dob = "-";
        }
        if (education.equals("")) {
            education = "-";
        }
        if (work.equals("")) {
            work = "-";
        }

        firebaseAuth = FirebaseAuth.getInstance();
        firebaseDatabase = FirebaseDatabase.getInstance();
        membersReference = firebaseDatabase.getReference("family_Members");

        familyRecyclerView = findViewById(R.id.show_data_recycler_view);
        txt_name = findViewById(R.id.txt_name);
        txt_location = findViewById(R.id.txt_location);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_native = findViewById(R.id.txt_native);
        txt_bloodgroup = findViewById(R.id.txt_bloodgroup);
        txt_dob = findViewById(R.id.txt_dob);
        txt_marital = findViewById(R.id.txt_marital);
        txt_residence = findViewById(R.id.txt_residence);
        txt_education = findViewById(R.id.txt_education);
        txt_occupation = findViewById(R.id.txt_occupation);
        familyMembersLayout = findViewById(R.id.linear_familymembers);
        residenceLayout = findViewById(R.id.linear_residence);
        workLayout = findViewById(R.id.linear_work);
        residenceListLayout = findViewById(R.id.lin_residence);
        linWorkDetailsLayout = findViewById(R.id.lin_work);
        loadingIndicator = findViewById(R.id.loading);

        // Same rules as above; repeating them changes nothing, since "-" matches none of the
        // tested values.
        if (b_group.equals("Not Know")) {
            b_group = "-";
        }

        if (mob2.equals("") && mob1.equals("")) {
            mob1 = "-";
        }
        if (dob.equals("")) {
            dob = "-";

        }
        if (education.equals("")) {
            education = "-";

        }
        if (work.equals("")) {
            work = "-";

        }
        // Village is normalized only here, so an empty native place shows "-".
        if (village.equals("")) {
            village = "-";

        }

        txt_name.setText(name);
        txt_location.setText(location);
        // Both numbers share one view, separated by a single space.
        txt_mobile.setText(mob1 + " " + mob2);
        txt_native.setText(village);
        txt_bloodgroup.setText(b_group);
        txt_dob.setText(dob);
        txt_marital.setText(marital_status);
        txt_residence.setText(address);
        txt_education.setText(education);
        txt_occupation.setText(work);

        familyMembersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped header gets the highlighted drawable and the other two get the plain
                // one; mutate() gives each view its own drawable state, so changing one view's
                // background does not alter the others loaded from the same resource.
                familyMembersLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gridview_background_color).mutate());
                residenceLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gridview_background).mutate());
                workLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gridview_background).mutate());
                // Exactly one of the three panels is visible after each tap; the two hidden ones
                // use GONE so they take no space.
                familyRecyclerView.setVisibility(View.VISIBLE);
                residenceListLayout.setVisibility(View.GONE);
                linWorkDetailsLayout.setVisibility(View.GONE);
            }
        });

        residenceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familyRecyclerView.setVisibility(View.GONE);
                residenceLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gridview_background_color).mutate());
                familyMembersLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gridview_background).mutate());
                workLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gridview_background).mutate());
                residenceListLayout.setVisibility(View.VISIBLE);
                linWorkDetailsLayout.setVisibility(View.GONE);
            }
        });

        workLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                familyRecyclerView.setVisibility(View.GONE);
                workLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gridview_background_color).mutate());
                familyMembersLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gridview_background).mutate());
                residenceLayout.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gridview_background).mutate());
                residenceListLayout.setVisibility(View.GONE);
                linWorkDetailsLayout.setVisibility(View.VISIBLE);
            }
        });


        // Stays visible until the query below either returns or fails.
        loadingIndicator.setVisibility(View.VISIBLE);

        // A single-value read: it fires once and does not follow later edits, so the list reflects
        // the data only at the moment the screen opened.
        membersReference.child(vibhagName).orderByChild("family_no").equalTo(fmy_number).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // A fresh list each time means results are never appended to an earlier load.
                familyMembersList = new ArrayList<>();

                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    // Maps the child's fields onto FamilyMembers; the values are then copied field
                    // by field into a new object, so the list never holds the deserialized
                    // instance itself.
                    FamilyMembers storedMember = dataSnapshot.getValue(FamilyMembers.class);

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

                // The indicator is hidden here and in onCancelled below.
                loadingIndicator.setVisibility(View.GONE);

                // The adapter and layout manager are attached only once the data has arrived; if
                // no child matched, the adapter gets an empty list and the panel shows no rows.
                familyListAdapter = new FamilyListDetailsAdapter(familyMembersList, FamilyMembersNextActivity.this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(FamilyMembersNextActivity.this);

                familyRecyclerView.setLayoutManager(layoutManager);
                familyRecyclerView.setItemAnimator(new DefaultItemAnimator());
                familyRecyclerView.setAdapter(familyListAdapter);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                loadingIndicator.setVisibility(View.GONE);
                // On failure the recycler is left without an adapter, and the error is only
                // logged.
                Log.w("Hello", "Failed to read value.", error.toException());
            }
        });

    }

    /**
     * Holds the views of a row layout containing a name, a city, edit and delete icons and a view;
     * Image_Title writes the name and city text into that row.
     */
    public static class ShowDataViewHolder extends RecyclerView.ViewHolder {
        private final TextView text_name, text_city, view;
        private final ImageView image_delete, image_edit;

        public ShowDataViewHolder(View itemView) {
            super(itemView);
            text_name = itemView.findViewById(R.id.text_name);
            text_city = itemView.findViewById(R.id.text_city);
            image_delete = itemView.findViewById(R.id.image_delete);
            image_edit = itemView.findViewById(R.id.image_edit);
            view = itemView.findViewById(R.id.view);
        }

        void Image_Title(String name, String city) {

            text_name.setText(name);
            text_city.setText(city);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button runs setupNavDrawer and consumes the event; every other item
        // goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                setupNavDrawer();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
