/*
 * Stand-in for the Firebase Realtime Database's Query (not served here): a path of the in-memory
 * tree, optionally narrowed to the children whose given child equals a value.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Children stay in key order even after orderByChild, where Firebase orders them by that child.
 */
public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final Object equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    /**
     * Removes the listener from every query, where Firebase removes it only from this one.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    DataSnapshot snapshot() {
        Object value = database.get(path);
        if (equalTo != null && value instanceof Map) {
            Map<String, Object> matching = new TreeMap<>();
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                Object field = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
                if (Objects.equals(field, equalTo)) {
                    matching.put(child.getKey(), child.getValue());
                }
            }
            value = matching.isEmpty() ? null : matching;
        }
        return new DataSnapshot(value);
    }
}
