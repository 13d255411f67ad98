/*
 * Stand-in for Firebase Storage (not served here): keeps the uploaded files of the running
 * FirebaseApp in a folder of the app's own files. Its download URLs are file: URLs of that folder,
 * which Glide and Universal Image Loader load and getReferenceFromUrl takes back, as it takes gs:
 * URLs.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final FirebaseApp app;
    final File root;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
        this.root = new File(app.getApplicationContext().getFilesDir(), "firebase-storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) {
            instance = new FirebaseStorage(FirebaseApp.getInstance());
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri url = Uri.parse(fullUrl);
        String path = url.getPath() == null ? "" : url.getPath();
        if ("gs".equals(url.getScheme())) {
            return new StorageReference(this, path);
        }
        if ("file".equals(url.getScheme()) && path.startsWith(root.getPath() + "/")) {
            return new StorageReference(this, path.substring(root.getPath().length()));
        }
        throw new IllegalArgumentException("Not a storage URL: " + fullUrl);
    }
}
