// Stand-in for the realtime database's FirebaseDatabase: one in-memory tree of nested maps
// for the whole process.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    // The tree is the value under ROOT, so the root can be set and removed like any other path.
    static final String ROOT = "";
    final Map<String, Object> holder = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public DatabaseReference getReference() {
        ArrayList<String> path = new ArrayList<>();
        path.add(ROOT);
        return new DatabaseReference(path, null, null);
    }
}
