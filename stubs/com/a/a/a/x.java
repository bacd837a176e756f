// Stand-in for the HTTP library's Volley entry point (obfuscated name): hands out one shared queue.
package com.a.a.a;

import android.content.Context;

import com.a.a.n;

public class x {
    private static n queue;

    public static synchronized n a(Context context) {
        if (queue == null) queue = new n();
        return queue;
    }
}
