// Stand-in for the support library's ActivityCompat (obfuscated name): permission check and request.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class b_2 {
    public static int b(Context context, String permission) {
        return android.support.v4.b.c.b(context, permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
