/*
 * Stand-in for Firebase Realtime Database's Query: the children of a location ordered by one of
 * their children's values, filtered by equalTo, startAt and endAt.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;
    final Object start, end;

    Query(FirebaseDatabase database, List<String> path, String orderBy, Object start, Object end) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, start, end);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderBy, value, value);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderBy, value, value);
    }

    /**
     * Nothing here stops startAt, endAt or equalTo from being combined or repeated; the library
     * throws IllegalArgumentException for these.
     */
    public Query startAt(double value) {
        return new Query(database, path, orderBy, value, end);
    }

    public Query endAt(double value) {
        return new Query(database, path, orderBy, start, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    Object evaluate() {
        Object node = database.read(path);
        // Filters set without orderByChild are ignored here; the library applies them to its
        // default order by priority.
        if (orderBy == null || !(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            Object v = new DataSnapshot(e.getValue()).child(orderBy).getValue();
            if ((start == null || compare(v, start) >= 0) && (end == null || compare(v, end) <= 0)) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) e;
                children.add(entry);
            }
        }
        children.sort((a, b) -> {
            int c = compare(new DataSnapshot(a.getValue()).child(orderBy).getValue(),
                    new DataSnapshot(b.getValue()).child(orderBy).getValue());
            return c != 0 ? c : a.getKey().compareTo(b.getKey());
        });
        if (children.isEmpty()) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children) {
            result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    /** The database's order: null, false, true, numbers, strings, then nodes. */
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
