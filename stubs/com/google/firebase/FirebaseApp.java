/*
 * Stand-in for Firebase's FirebaseApp (Firebase is not served here): holds the application
 * context that the auth, database and storage stand-ins of this process belong to. The application
 * initializes it when it starts.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
