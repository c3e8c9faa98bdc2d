/*
 * Stand-in for Firebase Realtime Database (a hosted service, not reachable here): an in-memory
 * tree that lives as long as the running application. Writes convert values as the real database
 * stores them, and value listeners hear of each change at their location on the main thread.
 */
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Context context;
    final TreeMap<String, Object> root = new TreeMap<>();
    final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(Context context) {
        this.context = context;
    }

    /**
     * A different application context gives a new, empty tree; the library keeps one instance per
     * app, with its data on the server.
     */
    public static synchronized FirebaseDatabase getInstance() {
        Context app = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    synchronized void addListener(Query query, final ValueEventListener listener, final boolean once) {
        final Registration registration = new Registration(query, listener);
        registration.last = query.evaluate();
        if (!once) {
            registrations.add(registration);
        }
        final Object value = registration.last;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (once || registrations.contains(registration)) {
                    registration.listener.onDataChange(new DataSnapshot(value));
                }
            }
        });
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.query.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String part : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        // Keys are not checked for the characters the library rejects, such as '.', '#', '$', '['
        // and ']', where the library throws DatabaseException.
        Object converted = convert(value);
        if (path.isEmpty()) {
            root.clear();
            if (converted instanceof Map) {
                root.putAll((Map<String, Object>) converted);
            }
        } else {
            List<TreeMap<String, Object>> parents = new ArrayList<>();
            TreeMap<String, Object> node = root;
            for (String part : path.subList(0, path.size() - 1)) {
                parents.add(node);
                Object next = node.get(part);
                if (!(next instanceof TreeMap)) {
                    if (converted == null) {
                        notifyListeners();
                        return;
                    }
                    next = new TreeMap<String, Object>();
                    node.put(part, next);
                }
                node = (TreeMap<String, Object>) next;
            }
            String last = path.get(path.size() - 1);
            if (converted == null) {
                node.remove(last);
                // Empty nodes are not kept, as in the real database.
                for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    parents.get(i).remove(path.get(i));
                    node = parents.get(i);
                }
            } else {
                node.put(last, converted);
            }
        }
        notifyListeners();
    }

    /**
     * Listeners hear only of writes made in this process, and onCancelled is never called here,
     * while the library calls it when a read is denied.
     */
    private void notifyListeners() {
        for (final Registration r : new ArrayList<>(registrations)) {
            final Object value = r.query.evaluate();
            if (!Objects.equals(value, r.last)) {
                r.last = value;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (registrations.contains(r)) {
                            r.listener.onDataChange(new DataSnapshot(value));
                        }
                    }
                });
            }
        }
    }

    /** Converts a value as the database stores it: whole numbers as Long, objects by their public fields. */
    static Object convert(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (value instanceof Double || value instanceof Float) {
                return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
            }
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            if (value.equals(ServerValue.TIMESTAMP)) {
                // Uses this device's clock, where the library has the server fill in its own time.
                return System.currentTimeMillis();
            }
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = convert(e.getValue());
                if (v != null) {
                    map.put(String.valueOf(e.getKey()), v);
                }
            }
        } else {
            // Only public fields are read; the library also maps objects through their public
            // getters.
            for (Field f : value.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    Object v = convert(f.get(value));
                    if (v != null) {
                        map.put(f.getName(), v);
                    }
                } catch (IllegalAccessException e) {
                    throw new DatabaseException(e.getMessage());
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    static List<String> join(List<String> base, String path) {
        List<String> parts = new ArrayList<>(base);
        parts.addAll(split(path));
        return Collections.unmodifiableList(parts);
    }

}
