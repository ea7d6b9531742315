// Stand-in for the Google Mobile Ads SDK's InterstitialAd (see MobileAds): a filled ad is loaded
// until it is shown, and showing it reports it opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final AdEvents events = new AdEvents();
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        boolean filled = MobileAds.fill;
        events.post(() -> {
            loaded = filled;
            if (filled) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        events.post(listener::onAdOpened);
        events.post(listener::onAdClosed);
    }
}
