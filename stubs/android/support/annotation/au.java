// Stand-in for the support library's UiThread annotation (obfuscated name).
package android.support.annotation;

public @interface au {
}
