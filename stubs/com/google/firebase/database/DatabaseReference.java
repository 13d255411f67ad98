/*
 * Stand-in for the Firebase Realtime Database's DatabaseReference (not served here): a path of the
 * in-memory tree that can be written, removed and pushed under.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase, child accepts keys holding the characters Firebase forbids, such as '.', '#',
 * '$', '[' and ']'.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, String.join("/", keys(path + "/" + pathString)));
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        List<String> keys = keys(path);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        database.set(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
