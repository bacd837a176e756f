// Stand-in for the view-binding library's Utils (obfuscated name): required-view lookups.
package butterknife.a;

import android.view.View;

public final class e {
    public static View a(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T b(View source, int id, String who, Class<T> cls) {
        View view = a(source, id, who);
        try {
            return cls.cast(view);
        } catch (ClassCastException ex) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " is a "
                    + view.getClass().getName() + ", not a " + cls.getName() + ".", ex);
        }
    }
}
