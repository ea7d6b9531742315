/*
 * Runs the AdMob rewarded video for the host activity and reports the reward to the game through
 * the AdAdapter. The constructor registers this object as the listener and starts a load;
 * showVideo shows a loading dialog and the video when it is ready, otherwise it requests one.
 * loadRequested tracks a pending load so that only one runs at a time. onRewarded posts
 * setRewardGranted(true) and onRewardedVideoAdClosed posts setRewardGranted(false) to the libGDX
 * application thread, and closing also dismisses the dialog and starts the next load.
 */
package com.syrivo.common.b;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.syrivo.common.a.AdHostActivity;
import com.syrivo.common.ui.LoadingDialog;

@SuppressWarnings("ALL")
public final class RewardedVideoAdController implements RewardedVideoAdListener {
    private AdHostActivity activity;
    /**
     * Dialog shown just before the video opens and dismissed when it closes.
     */
    LoadingDialog loadingIndicator;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set when a video finishes loading and cleared as soon as it is shown.
     */
    private boolean videoLoaded=false;
    private boolean loadRequested=false;
    AdAdapter adapter;

    public RewardedVideoAdController(AdHostActivity activity, AdAdapter adapter){
        this.activity=activity;
        this.adapter=adapter;
        if(adapter==null) throw new IllegalStateException("RewardedVideoAdController AdAdapter is NULL.");
        loadingIndicator=new LoadingDialog(activity, "loading...");
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        requestVideo();
    }

    public boolean isVideoLoaded(){
        return videoLoaded;
    }

    public void showVideo() {
        Log.d("zorvan_rewardedvideo", "zorvan_rewardedvideo");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoAd.isLoaded()) {
                    // The dialog goes up before show so it is already there when the video closes
                    // and dismisses it.
                    loadingIndicator.show();
                    rewardedVideoAd.show();
                    // Both flags are cleared so isVideoLoaded reports false and the next
                    // requestVideo is not blocked.
                    videoLoaded=false;
                    loadRequested=false;
                } else {
                    requestVideo();
                }
            }
        });
    }

    public void requestVideo(){
        // Skips the request when a video is ready or a load is pending, so repeated calls start
        // only one load.
        if(rewardedVideoAd.isLoaded()||loadRequested) return;
        System.out.println("Gads:loadRewardedVideoAd a new");
        loadRequested=true;
        rewardedVideoAd.loadAd(AdHostActivity.rewardedVideoAdUnitId, new AdRequest.Builder().addTestDevice("771F4BC30CDFF471B673CC7315DCA148").build());
    }

    public void destroy() {
        rewardedVideoAd.destroy(activity);
    }

    public void resume() {
        rewardedVideoAd.resume(activity);
    }

    public void pause() {
        rewardedVideoAd.pause(activity);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        loadRequested=false;
        videoLoaded=true;
        System.out.println("onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Gdx.app.postRunnable runs the update on the libGDX application thread, so the adapter is
        // changed there and not on the SDK's callback thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                adapter.setRewardGranted(false);
            }
        });
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingIndicator.dismiss();
                // The next video starts loading right after the current one closes.
                requestVideo();
            }
        });
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The grant is posted to the libGDX application thread, like the reset in
        // onRewardedVideoAdClosed.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                adapter.setRewardGranted(true);
            }
        });
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Only the pending flag is cleared; no retry starts here, so the next load waits for a
        // showVideo or requestVideo call.
        loadRequested=false;
        System.out.println("onRewardedVideoAdFailedToLoad");
    }
}
