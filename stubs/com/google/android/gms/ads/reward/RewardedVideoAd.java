// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd (see MobileAds): a filled video is
// loaded until it is shown, and showing it reports it opened, started, rewarded, then closed.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdEvents;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public final class RewardedVideoAd {
    private final AdEvents events = new AdEvents();
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        boolean filled = MobileAds.fill;
        events.post(() -> {
            loaded = filled;
            if (filled) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /**
     * Unlike the SDK, this stub never calls onRewardedVideoAdLeftApplication, which the SDK raises
     * when a user clicks through the video.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        events.post(listener::onRewardedVideoAdOpened);
        events.post(listener::onRewardedVideoStarted);
        events.post(() -> listener.onRewarded(new RewardItem() {
        }));
        events.post(listener::onRewardedVideoAdClosed);
    }

    public void resume(Context context) {
        events.resume();
    }

    public void pause(Context context) {
        events.pause();
    }

    public void destroy(Context context) {
        events.destroy();
        loaded = false;
    }
}
