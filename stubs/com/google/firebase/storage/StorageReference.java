/*
 * Stand-in for Firebase Storage's StorageReference (not served here): a file under the storage
 * stand-in's folder.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Failures are plain IOExceptions here, where Firebase gives a StorageException.
 */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path.replaceAll("^/+", "");
    }

    private File file() {
        return new File(storage.root, path);
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path + "/" + pathString);
    }

    /**
     * Returns a plain Task, not Firebase's UploadTask, so there are no progress or pause
     * listeners.
     */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        try (InputStream in = storage.app.getApplicationContext().getContentResolver().openInputStream(uri)) {
            file().getParentFile().mkdirs();
            Files.copy(in, file().toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(new UploadTask.TaskSnapshot(this));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        if (!file().isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file()));
    }

    public Task<Void> delete() {
        if (!file().delete()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(null);
    }
}
