/*
 * Stand-in for Firebase Authentication's FirebaseUser (not served here): an account of the
 * FirebaseAuth stand-in; reauthenticate checks the email and password, updatePassword changes the
 * password that sign-in checks.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    boolean hasPassword(String candidate) {
        return password.equals(candidate);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (email.equals(credential.email) && hasPassword(credential.password)) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new Exception("The email or the password is invalid."));
    }

    public Task<Void> updatePassword(String newPassword) {
        password = newPassword;
        return Tasks.forResult(null);
    }
}
