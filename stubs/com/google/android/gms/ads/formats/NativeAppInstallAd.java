// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd (see MobileAds): a test ad with an
// icon, a store and a star rating, no price and no video.
package com.google.android.gms.ads.formats;

import android.graphics.Color;

import com.google.android.gms.ads.VideoController;

public final class NativeAppInstallAd extends NativeAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    private final Image icon = new Image(Color.rgb(244, 67, 54));
    private final VideoController videoController = new VideoController();
    private final String store;
    private final Double starRating;

    public NativeAppInstallAd(String headline, String body, String callToAction, int imageColor,
                              String store, double starRating) {
        super(headline, body, callToAction, imageColor);
        this.store = store;
        this.starRating = starRating;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }
}
