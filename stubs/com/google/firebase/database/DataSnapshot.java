/*
 * Stand-in for the Firebase Realtime Database's DataSnapshot (not served here): a copy of the data
 * at a location, read back into POJOs by Jackson.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.MAPPER.convertValue(value, valueType);
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String child : DatabaseReference.keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(child) : null;
        }
        return new DataSnapshot(node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }
}
