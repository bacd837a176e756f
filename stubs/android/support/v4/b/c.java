// Stand-in for the support library's ContextCompat (obfuscated name): permission check and colour lookup.
package android.support.v4.b;

import android.content.Context;

public class c {
    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
