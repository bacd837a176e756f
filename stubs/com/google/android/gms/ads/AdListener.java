// Stand-in for the ads library's AdListener: empty callbacks to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
