/*
 * Wraps one AdMob interstitial: the constructor creates it with the host's unit id, attaches an
 * InterstitialListener and starts the first load. showAd shows the ad on the UI thread when it has
 * loaded and otherwise asks for a new one. loadRequested keeps requestNewInterstitial from
 * starting a second load while one is pending.
 */
package com.syrivo.common.b;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.syrivo.common.a.AdHostActivity;

@SuppressWarnings("ALL")
public final class InterstitialAdController  {
    private InterstitialAd interstitialAd;
    private String logTag="AdsController";
    private AdHostActivity activity;
    AdAdapter adapter;

    public InterstitialAdController(AdHostActivity activity, AdAdapter adapter){
        this.activity=activity;
        this.adapter=adapter;
        if(adapter==null) throw new IllegalStateException("InterstitialAdsController AdAdapter is NULL.");
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(AdHostActivity.interstitialAdUnitId);
        interstitialAd.setAdListener(new InterstitialListener(this));

        requestNewInterstitial();
    }

    /**
     * Package-visible state; this class reads adDismissed only through isAdDismissed, while it
     * sets loadRequested on a request and clears it on show.
     */
    boolean adDismissed=false;
    boolean loadRequested=false;

    public void showAd() {
        Log.d("zorvan_InterstitialAds", "zorvan_InterstitialAds");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (interstitialAd.isLoaded()) {
                    System.out.println("InterstitialAdsController~showAd");
                    interstitialAd.show();
                    // Cleared after showing so the next requestNewInterstitial is not blocked by
                    // the request that produced this ad.
                    loadRequested=false;
                } else {
                    requestNewInterstitial();
                }
            }
        });
    }

    public boolean isAdDismissed(){
        return adDismissed;
    }

    public void requestNewInterstitial(){
        // Skips the request when an ad is ready or a load is already pending, so repeated showAd
        // calls start only one load.
        if(interstitialAd.isLoaded()||loadRequested) return;
        System.out.println("InterstitialAdsController~requestNewInterstitial");
        loadRequested=true;
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("771F4BC30CDFF471B673CC7315DCA148").build());
    }
}
