// Stand-in for the Google Mobile Ads SDK's native AdLoader (see MobileAds): filled loads hand out
// app-install and content test ads in turn.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    private static int turn;

    private final Builder builder;
    private final AdEvents events = new AdEvents();

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * In this stub the request is ignored and fill comes from MobileAds.fill when loadAd is
     * called, not from a network as in the SDK.
     */
    public void loadAd(AdRequest request) {
        boolean filled = MobileAds.fill;
        events.post(() -> {
            if (!filled) {
                builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            } else if (turn++ % 2 == 0) {
                builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("Test app",
                        "A game to install", "Install", Color.rgb(33, 150, 243), "Google Play", 4.5));
            } else {
                builder.contentListener.onContentAdLoaded(new NativeContentAd("Test content",
                        "An article to read", "Open", Color.rgb(76, 175, 80), "Test advertiser"));
            }
        });
    }

    public static final class Builder {
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        /**
         * The options are ignored here, unlike the SDK, which applies them to the native ads it
         * loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
