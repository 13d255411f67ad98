/*
 * Collects feedback from a signed-in user and stores it under the "feedback" node. onCreate sends
 * users who are not signed in to LoginActivity; otherwise it binds the form and the save button.
 * onStart then reads the inherited userProfileReference once and pre-fills the city and mobile
 * fields from that profile. A save validates the four fields, adds the user's email and a
 * formatted timestamp, pushes the entry, and returns to MainActivity.
 */
package com.alrozo.modhmodisamaj;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alrozo.modhmodisamaj.session.Feedback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText editTextName;
    private EditText editTextMobile;
    private EditText editTextCity, EditTextMessage;
    private Button buttonSave;
    DatabaseReference userFeedbackReference;
    private FirebaseAuth firebaseAuth;

    private DatabaseReference databaseReference;
    AVLoadingIndicatorView loadingIndicator;

    /**
     * Reads and trims the form fields, rejecting the save with a toast if any is empty; otherwise
     * it writes a Feedback entry and leaves the screen.
     */
    private void SaveUserInformation() {

        loadingIndicator.setVisibility(View.VISIBLE);
        // Combined stamp: weekday, day, month, year and a trailing comma, then 12-hour time with
        // its AM/PM marker.
        SimpleDateFormat tsdf = new SimpleDateFormat("EEE, dd MMM yyyy,");
        SimpleDateFormat dtf = new SimpleDateFormat("hh:mm:ss a");
        String date1 = tsdf.format(new Date());
        Calendar calendar = Calendar.getInstance();
        // Adding zero minutes leaves the calendar at the current time.
        calendar.add(Calendar.MINUTE, 0);

        String currentTime = dtf.format(calendar.getTime());

        String dateTime = date1 + " " + currentTime;

        //getting values to store
        String name = editTextName.getText().toString().trim();
        String mobile = editTextMobile.getText().toString().trim();
        String city = editTextCity.getText().toString().trim();
        String message = EditTextMessage.getText().toString().trim();
        loadingIndicator.setVisibility(View.GONE);

        //every field must be filled in
        if (name.isEmpty() || mobile.isEmpty() || city.isEmpty() || message.isEmpty()) {
            Toast.makeText(getApplicationContext(), "All fields are required!!!", Toast.LENGTH_LONG).show();
            return;
        }

        // Non-null here, since onCreate returns early without a signed-in user; the stored email
        // comes from the account, not from the form.
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        Feedback feedbackRequest = new Feedback(name, currentUser.getEmail(), mobile, city, message, dateTime);

        // Each entry gets its own pushed key, so entries under the same name are all kept; the
        // toast and navigation below do not wait for the write to finish.
        databaseReference.push().setValue(feedbackRequest);

        Toast.makeText(this, "Your Feedback is Send.", Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.feed_back_activity;
    }

    @Override
    public void onBackPressed() {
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
    public void onClick(View v) {
        // Compares view identity, so only the save button triggers a write.
        if (v == buttonSave) {
            SaveUserInformation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set a toolbar to replace the action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupNavDrawer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Feedback");
        navigationView.getMenu().getItem(13).setChecked(true);

        loadingIndicator = findViewById(R.id.loading);
        loadingIndicator.setVisibility(View.VISIBLE);

        ArrayList<UserProfile> memberList = new ArrayList<>();

        firebaseAuth = FirebaseAuth.getInstance();

        //if the user is not logged in
        //that means current user will return null
        if (firebaseAuth.getCurrentUser() == null) {
            //closing this activity
            finish();
            //starting login activity
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            return;
        }

        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();

        buttonSave = findViewById(R.id.buttonSave);

        editTextName = findViewById(R.id.EditTextName);
        editTextMobile = findViewById(R.id.EditTextMobile);
        editTextCity = findViewById(R.id.EditTextCity);
        EditTextMessage = findViewById(R.id.EditTextMessage);

        buttonSave.setOnClickListener(this);

        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        // The "feedback" node that each save pushes new entries under.
        databaseReference = FirebaseDatabase.getInstance().getReference("feedback");

        //logging the signed-in user's id
        String userId = currentUser.getUid();
        Log.i("userId", userId);

        // Points at the signed-in user's profile; onStart reads this same path.
        userFeedbackReference = userProfileReference;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setupNavDrawer();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Any exception thrown while attaching the listener, including a null reference, is
            // caught and printed, so the form simply stays unfilled.
            userFeedbackReference = userProfileReference;

            userFeedbackReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    loadingIndicator.setVisibility(View.GONE);

                    // Profile children are read as strings; a missing child yields null and leaves
                    // the matching field empty.
                    String name = (String) dataSnapshot.child("firstname").getValue();
                    String lastName = (String) dataSnapshot.child("lastname").getValue();
                    String mCity = (String) dataSnapshot.child("address").getValue();
                    String mMobile = (String) dataSnapshot.child("phone").getValue();

                    // Only city (from "address") and mobile (from "phone") are pre-filled; the
                    // name field is left for the user to type.
                    editTextCity.setText(mCity);
                    editTextMobile.setText(mMobile);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs right after the listener is attached, so the indicator is hidden without waiting
        // for the profile callback.
        loadingIndicator.setVisibility(View.GONE);

    }
}
