// Stand-in for the ads library's AdListener (obfuscated name): empty callbacks to override.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
