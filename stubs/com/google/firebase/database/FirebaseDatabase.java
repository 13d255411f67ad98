/*
 * Stand-in for the Firebase Realtime Database (not served here): one in-memory JSON tree for the
 * running FirebaseApp. Values are turned into maps, strings, numbers and booleans by Jackson, as
 * Firebase maps its POJOs; children keep key order; value listeners hear, on the main thread, the
 * current data at once and again after each write under or above their path, until removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static FirebaseDatabase instance;
    private final FirebaseApp app;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Object[]> listeners = new ArrayList<>();
    private final Map<String, Object> root = new TreeMap<>();
    private long lastPushTime;
    private int pushCounter;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) {
            instance = new FirebaseDatabase(FirebaseApp.getInstance());
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** A key that sorts after every key pushed before it, like Firebase's push ids. */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        return String.format("-%013d%04d", now, pushCounter);
    }

    /** A deep copy of the value at path, or null where there is none. */
    synchronized Object get(String path) {
        Object node = root;
        for (String key : DatabaseReference.keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    synchronized void set(String path, Object value) {
        List<String> keys = DatabaseReference.keys(path);
        Map<String, Object> parent = root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            if (!(parent.get(key) instanceof Map)) {
                parent.put(key, new TreeMap<String, Object>());
            }
            parent = (Map<String, Object>) parent.get(key);
        }
        parent.put(keys.get(keys.size() - 1), value == null ? null : copy(MAPPER.convertValue(value, Object.class)));
        prune(root);
        for (Object[] listener : new ArrayList<>(listeners)) {
            String listened = ((Query) listener[0]).path;
            if (listened.startsWith(path) || path.startsWith(listened)) {
                deliver((Query) listener[0], (ValueEventListener) listener[1]);
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        if (!once) {
            listeners.add(new Object[]{query, listener});
        }
        deliver(query, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.removeIf(entry -> entry[1] == listener);
    }

    private void deliver(Query query, final ValueEventListener listener) {
        final DataSnapshot snapshot = query.snapshot();
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Firebase keeps no empty nodes: drops the maps left empty by a removal. */
    private static Object prune(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = (Map<String, Object>) node;
        for (String key : new ArrayList<>(map.keySet())) {
            Object child = prune(map.get(key));
            if (child == null) {
                map.remove(key);
            } else {
                map.put(key, child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        return node instanceof Map ? copyMap((Map<?, ?>) node) : node;
    }

    private static Map<String, Object> copyMap(Map<?, ?> map) {
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = copy(entry.getValue());
            if (value != null) {
                copy.put(String.valueOf(entry.getKey()), value);
            }
        }
        return copy;
    }
}
