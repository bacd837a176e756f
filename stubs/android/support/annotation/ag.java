// Stand-in for the support library's Nullable annotation (obfuscated name).
package android.support.annotation;

public @interface ag {
}
