// Stand-in for the realtime database's FirebaseDatabase (obfuscated name): one in-memory tree of nested maps
// for the whole process.
package com.google.firebase.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class h_2 {
    private static final h_2 INSTANCE = new h_2();

    // The tree is the value under ROOT, so the root can be set and removed like any other path.
    static final String ROOT = "";
    final Map<String, Object> holder = new HashMap<>();

    private h_2() {
    }

    public static h_2 a() {
        return INSTANCE;
    }

    public f_2 b(String path) {
        return c().a(path);
    }

    public f_2 c() {
        ArrayList<String> path = new ArrayList<>();
        path.add(ROOT);
        return new f_2(path, null, null);
    }
}
