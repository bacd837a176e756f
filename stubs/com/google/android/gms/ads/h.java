// Stand-in for the ads library's InterstitialAd (obfuscated name): no ad network; "showing" it just
// reports onAdClosed() on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        loaded = true;
    }

    public boolean c() {
        return loaded;
    }

    public void f() {
        if (!loaded) return;
        loaded = false;
        final a_2 closed = listener;
        if (closed != null) {
            new Handler(Looper.getMainLooper()).post(closed::onAdClosed);
        }
    }
}
