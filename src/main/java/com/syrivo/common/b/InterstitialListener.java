package com.syrivo.common.b;

import com.google.android.gms.ads.AdListener;

/** Tracks an interstitial's load and dismissal, and asks for the next one once it is closed. */
final class InterstitialListener extends AdListener {
    private final InterstitialAdController controller;

    InterstitialListener(InterstitialAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded() {
        controller.loadRequested = false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        controller.loadRequested = false;
    }

    @Override
    public void onAdOpened() {
        controller.adDismissed = false;
    }

    @Override
    public void onAdClosed() {
        controller.adDismissed = true;
        controller.requestNewInterstitial();
    }
}
