// Stand-in for the ads library's banner AdView (obfuscated name): no ad network; once "loaded" it shows a
// light blue placeholder of the banner's size, and a click on it reports onAdLeftApplication().
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class e_2 extends View {
    private String adUnitId;
    private a_2 listener;

    public e_2(Context context) {
        super(context);
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdLeftApplication();
        });
    }

    public void setAdSize(d_2 size) {
        float density = getResources().getDisplayMetrics().density;
        int width = size.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(size.width * density);
        setLayoutParams(new ViewGroup.LayoutParams(width, Math.round(size.height * density)));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(c_2 request) {
        setBackgroundColor(0xFFB3E5FC);
        setVisibility(VISIBLE);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }
}
