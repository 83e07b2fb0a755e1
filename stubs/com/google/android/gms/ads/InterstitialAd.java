// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): no ad is served, so every load
// tells the listener that it failed and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            // 3: no ad to fill the request.
            adListener.onAdFailedToLoad(3);
        }
    }

    public void show() {
    }
}
