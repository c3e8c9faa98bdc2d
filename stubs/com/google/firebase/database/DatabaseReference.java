/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory tree.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, FirebaseDatabase.join(this.path, path));
    }

    /** A child with a new key: eight characters of the time, then twelve random ones, so keys sort by time. */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder();
        synchronized (lastRandom) {
            long now = System.currentTimeMillis();
            if (now == lastPushTime) {
                int i = 11;
                while (i >= 0 && lastRandom[i] == 63) {
                    lastRandom[i--] = 0;
                }
                if (i >= 0) {
                    lastRandom[i]++;
                }
            } else {
                for (int i = 0; i < 12; i++) {
                    lastRandom[i] = random.nextInt(64);
                }
            }
            lastPushTime = now;
            for (int i = 7; i >= 0; i--) {
                key.insert(0, PUSH_CHARS.charAt((int) (now % 64)));
                now /= 64;
            }
            for (int r : lastRandom) {
                key.append(PUSH_CHARS.charAt(r));
            }
        }
        return child(key.toString());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Writes at once and returns nothing, while the library's setValue and removeValue return a
     * Task for the write.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }
}
