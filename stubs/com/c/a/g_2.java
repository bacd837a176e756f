// Stand-in for the platform's FirebaseApp (obfuscated name): keeps the app context before the database is used.
package com.c.a;

import android.content.Context;

public class g_2 {
    private static Context context;

    public static void a(Context appContext) {
        context = appContext;
    }
}
