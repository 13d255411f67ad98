/*
 * Lets a signed-in user change their Firebase password. The submit button hides the keyboard and
 * runs registerUser, which checks the four fields, re-authenticates with the entered email and old
 * password, and only on success sets the new password. Both steps are asynchronous. Success shows
 * a toast and replaces this screen with MainActivity; failure shows a toast and leaves the form in
 * place. The layout and drawer come from BaseActivity, with this screen's drawer entry marked as
 * checked.
 */
package com.alrozo.modhmodisamaj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.wang.avi.AVLoadingIndicatorView;

public class ChangePasswordActivity extends BaseActivity  implements View.OnClickListener {



    AVLoadingIndicatorView loadingIndicator;

    private FirebaseAuth firebaseAuth;

    private EditText editTextEmail, editTextOldPassword, editTextNewPassword, editTextConformPassword;
    private Button buttonRegister;

    /**
     * Same drawer-first back handling as the base class.
     */
    @Override
    public void onBackPressed() {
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
        return R.layout.change_password;
    }

    /**
     * setupNavDrawer must follow super.onCreate, because it needs the inflated layout, and must
     * precede the menu access below, which needs navigationView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupNavDrawer();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        // Menu.getItem counts hidden items too, so index 10 depends on the order of items in the
        // menu file, not on which ones are visible.
        navigationView.getMenu().getItem(10).setChecked(true);


        loadingIndicator = findViewById(R.id.loading);

        firebaseAuth = FirebaseAuth.getInstance();


        // This button starts the password change through onClick.
        this.buttonRegister = findViewById(R.id.buttonRegister);

        this.editTextEmail = findViewById(R.id.EditTextEmail);
        this.editTextOldPassword = findViewById(R.id.EditTextOldPassword);
        this.editTextNewPassword = findViewById(R.id.EditTextNewPassword);
        this.editTextConformPassword = findViewById(R.id.EditTextConformPassword);

        this.buttonRegister.setOnClickListener(this);

    }

    private void registerUser() {


        // All inputs are trimmed, so leading or trailing spaces in a password are never sent to
        // Firebase.
        final String email = this.editTextEmail.getText().toString().trim();
        final String oldpassword = this.editTextOldPassword.getText().toString().trim();
        final String newpassword = this.editTextNewPassword.getText().toString().trim();
        String conformpassword = this.editTextConformPassword.getText().toString().trim();




        // The non-short-circuit & still evaluates all four checks. The combined message appears
        // only when every field is empty; otherwise the first empty field below gets its own
        // message.
        if (TextUtils.isEmpty(email) & TextUtils.isEmpty(oldpassword) & TextUtils.isEmpty(newpassword) & TextUtils.isEmpty(conformpassword)) {
            Toast.makeText(this, "All Fields are required!!!", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "Email Id is required!!!", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(oldpassword)) {
            Toast.makeText(this, "Old Password is required!!!", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(newpassword)) {
            Toast.makeText(this, "New Password is required!!!", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(conformpassword)) {
            Toast.makeText(this, "Confirm Password is required!!!", Toast.LENGTH_LONG).show();
            return;
        }

        // Compares the trimmed strings, so "abc " and "abc" count as matching.
        if (!conformpassword.equals(newpassword)){
            Toast.makeText(this, "Both Password are not match!!!", Toast.LENGTH_LONG).show();
            return;

        }

        // Shown before the network calls and hidden again when re-authentication completes, which
        // can be before updatePassword finishes.
        loadingIndicator.setVisibility(View.VISIBLE);

        // Requires a signed-in user, since user is dereferenced right below.
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The credential uses the typed email, so re-authentication succeeds only if that email
        // and the old password belong to the current account.
        AuthCredential credential = EmailAuthProvider.getCredential(email, oldpassword);

        // Prompt the user to re-provide their sign-in credentials
        user.reauthenticate(credential)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {

                            // Runs only after re-authentication succeeds, because Firebase rejects
                            // password updates for sessions that signed in too long ago.
                            user.updatePassword(newpassword).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {

                                        Toast.makeText(getApplicationContext(), "Password Changed Succesfully.", Toast.LENGTH_LONG).show();
                                        // MainActivity is started and this screen finished, so
                                        // back does not return to the filled-in form.
                                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                        finish();

                                    } else {
                                        Toast.makeText(getApplicationContext(), "Authentication Failed. Please Check Email or Password.!!!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), "Authentication Failed. Please Check Email or Password.", Toast.LENGTH_LONG).show();
                        }

                        loadingIndicator.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled; any other view routed here is ignored.
        if (view == this.buttonRegister) {
             hideSoftKeyboard();
             registerUser();
        }

    }

    /**
     * Home taps that reach here re-run setupNavDrawer and are consumed; other items fall through
     * to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setupNavDrawer();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
