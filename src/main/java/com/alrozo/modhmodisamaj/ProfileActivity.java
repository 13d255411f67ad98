/*
 * Reads userProfileReference once into a UserProfile and fills five fields from it. On save, the
 * trimmed field values are copied into that same object, which is then written back whole, so
 * fields the form does not show, such as the admin id, go back as they were read. The profile
 * field is shared between the read callback and the click handler.
 */
package com.alrozo.modhmodisamaj;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows the signed-in user's profile and saves edits back; the admin flag is kept as it is.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    private EditText editTextFirstName, editTextLastName, editTextEmail, editTextMobile, editTextAddress;
    private Button buttonSave;
    /**
     * Null until the read finishes; then the stored profile, or an empty one if none is stored.
     */
    private UserProfile profile;

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavDrawer();
        getSupportActionBar().setTitle("Profile");
        // Marks the drawer item at index 1 as current; the index follows the menu's order.
        navigationView.getMenu().getItem(1).setChecked(true);

        editTextFirstName = findViewById(R.id.EditTextFirstName);
        editTextLastName = findViewById(R.id.EditTextLastName);
        editTextEmail = findViewById(R.id.EditTextEmail);
        editTextMobile = findViewById(R.id.EditTextMobile);
        editTextAddress = findViewById(R.id.EditTextAddress);
        buttonSave = findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(this);

        userProfileReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                profile = dataSnapshot.getValue(UserProfile.class);
                if (profile == null) {
                    // An empty profile lets a user with no stored profile save one from this form.
                    profile = new UserProfile();
                }
                editTextFirstName.setText(profile.getFirstname());
                editTextLastName.setText(profile.getLastname());
                editTextEmail.setText(profile.getEmail());
                editTextMobile.setText(profile.getPhone());
                editTextAddress.setText(profile.getAddress());
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed read is only logged, and profile stays null, so Save does nothing.
                Log.w("Hello", "Failed to read value.", error.toException());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Nothing is saved before the stored profile has been read, so its admin flag is not lost.
        if (view == buttonSave && profile != null) {
            hideSoftKeyboard();
            profile.setFirstname(editTextFirstName.getText().toString().trim());
            profile.setLastname(editTextLastName.getText().toString().trim());
            profile.setEmail(editTextEmail.getText().toString().trim());
            profile.setPhone(editTextMobile.getText().toString().trim());
            profile.setAddress(editTextAddress.getText().toString().trim());
            // setValue replaces the whole profile node with this object's fields.
            userProfileReference.setValue(profile);
            // The toast shows as soon as the write is issued, without waiting for it to complete.
            Toast.makeText(getApplicationContext(), "Profile Saved.", Toast.LENGTH_LONG).show();
        }
    }
}
