// Stand-in for the Google Mobile Ads SDK's NativeContentAd (see MobileAds): a test ad with a logo
// and an advertiser.
package com.google.android.gms.ads.formats;

import android.graphics.Color;

public final class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    private final Image logo = new Image(Color.rgb(156, 39, 176));
    private final String advertiser;

    public NativeContentAd(String headline, String body, String callToAction, int imageColor,
                           String advertiser) {
        super(headline, body, callToAction, imageColor);
        this.advertiser = advertiser;
    }

    public Image getLogo() {
        return logo;
    }

    public String getAdvertiser() {
        return advertiser;
    }
}
