/*
 * Stand-in for Firebase Authentication (a sign-in service, not served here): accounts live in
 * memory for the running FirebaseApp, made by createUserWithEmailAndPassword; sign-in checks the
 * password for real. Results come as completed play-services Tasks.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Failures here are plain Exceptions, where Firebase raises typed auth exceptions such as
 * FirebaseAuthUserCollisionException.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final FirebaseApp app;
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) {
            instance = new FirebaseAuth(FirebaseApp.getInstance());
        }
        return instance;
    }

    /**
     * Unlike Firebase, this makes no check of the email's format or the password's strength.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString(), email, password);
        accounts.put(email, user);
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        if (user == null || !user.hasPassword(password)) {
            return Tasks.forException(new Exception("The email or the password is invalid."));
        }
        return signedIn(user);
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult((AuthResult) () -> user);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
