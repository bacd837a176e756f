// Stand-in for the ads library's banner AdView: no ad network; once "loaded" it shows a
// light blue placeholder of the banner's size, and a click on it reports onAdLeftApplication().
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdLeftApplication();
        });
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        int width = size.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(size.width * density);
        setLayoutParams(new ViewGroup.LayoutParams(width, Math.round(size.height * density)));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFFB3E5FC);
        setVisibility(VISIBLE);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
