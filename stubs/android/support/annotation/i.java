// Stand-in for the support library's CallSuper annotation (obfuscated name).
package android.support.annotation;

public @interface i {
}
