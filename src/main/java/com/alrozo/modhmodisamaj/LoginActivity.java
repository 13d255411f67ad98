/*
 * Checks that both fields are filled, signs in through FirebaseAuth, and only after a successful
 * sign-in reads user_profile/<uid> once, since the path needs the signed-in uid. The profile's
 * admin id, names and email go into UserSessionLoginDetails before MainActivity opens and this
 * screen finishes. The loading indicator shows from the sign-in request until a failure message or
 * the hand-off, so the nested callbacks are the only places that hide it.
 */
package com.alrozo.modhmodisamaj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alrozo.modhmodisamaj.session.UserSessionLoginDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The launcher: signs in with email and password, keeps the user's profile in the session and
 * opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText editTextEmail, editTextPassword;
    private Button buttonLogin;
    AVLoadingIndicatorView loadingIndicator;
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Login");

        editTextEmail = findViewById(R.id.EditTextEmail);
        editTextPassword = findViewById(R.id.EditTextPassword);
        buttonLogin = findViewById(R.id.buttonLogin);
        loadingIndicator = findViewById(R.id.loading);

        firebaseAuth = FirebaseAuth.getInstance();
        buttonLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == buttonLogin) {
            final String email = editTextEmail.getText().toString().trim();
            String password = editTextPassword.getText().toString().trim();
            if (email.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Email and Password are required!!!", Toast.LENGTH_LONG).show();
                return;
            }

            loadingIndicator.setVisibility(View.VISIBLE);
            // Passing the activity scopes the listener to it, so the listener is dropped if the
            // activity stops before sign-in completes.
            firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if (!task.isSuccessful()) {
                        loadingIndicator.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Login Failed. Please Check Email or Password.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The profile's admin flag decides which drawer items the screens show.
                    FirebaseDatabase.getInstance().getReference("user_profile").child(firebaseAuth.getCurrentUser().getUid())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    UserProfile profile = dataSnapshot.getValue(UserProfile.class);
                                    if (profile == null) {
                                        // A missing profile becomes an empty one, so the user
                                        // still gets in, as a non-admin with null names.
                                        profile = new UserProfile();
                                    }
                                    // A missing admin id is stored as "0"; the adapters show admin
                                    // icons only for "1".
                                    String adminId = profile.getAdmin_id() == null ? "0" : profile.getAdmin_id();
                                    new UserSessionLoginDetails(getApplicationContext())
                                            .createLoginSession(adminId, profile.getFirstname(), profile.getLastname(), profile.getEmail());
                                    loadingIndicator.setVisibility(View.GONE);
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    // finish() keeps Back from returning to the login form.
                                    finish();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    loadingIndicator.setVisibility(View.GONE);
                                    // The user stays on this screen and can press Login again.
                                    Toast.makeText(getApplicationContext(), databaseError.toException().getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                }
            });
        }
    }
}
