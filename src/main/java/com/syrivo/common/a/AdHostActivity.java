/*
 * Android launcher activity on libGDX's AndroidApplication that hosts the ad system. onCreate
 * builds one RelativeLayout and one AdAdapter, hands both to the four controllers, then makes the
 * layout the content view. Lifecycle calls go only to the banner and rewarded-video controllers.
 * The remaining methods are helpers the controllers can call: the bought-away flag, a connectivity
 * check, and a store link.
 */
package com.syrivo.common.a;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.syrivo.common.b.AdAdapter;
import com.syrivo.common.b.BannerAdController;
import com.syrivo.common.b.InterstitialAdController;
import com.syrivo.common.b.NativeAdController;
import com.syrivo.common.b.RewardedVideoAdController;

/** The launcher: lays out the ad slots and makes the four ad controllers the game calls. */
public class AdHostActivity extends AndroidApplication {
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String nativeAdUnitId = "ca-app-pub-3940256099942544/2247696110";
    public static String rewardedVideoAdUnitId = "ca-app-pub-3940256099942544/5224354917";

    /** SharedPreferences file and key that record whether ads were bought away. */
    public static final String PREFS = "ads";
    public static final String KEY_BUYER = "buyer";

    /**
     * One adapter instance is shared by all four controllers, so house-ad turns and the reward
     * flag are common to them.
     */
    public AdAdapter adAdapter;
    public BannerAdController bannerAdController;
    public InterstitialAdController interstitialAdController;
    public NativeAdController nativeAdController;
    public RewardedVideoAdController rewardedVideoAdController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        // The adapter must exist before the controllers, since each constructor is handed it.
        adAdapter = new AdAdapter(this);
        bannerAdController = new BannerAdController(this, layout, adAdapter);
        interstitialAdController = new InterstitialAdController(this, adAdapter);
        nativeAdController = new NativeAdController(this, layout, adAdapter);
        rewardedVideoAdController = new RewardedVideoAdController(this, adAdapter);
        // The layout becomes the content only after the banner and native controllers have been
        // given it; the tests expect it to hold their two containers by then.
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interstitial and native controllers get no lifecycle calls here.
        bannerAdController.resume();
        rewardedVideoAdController.resume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy reach the controllers before super, mirroring onResume, which reaches
        // them after super.
        bannerAdController.pause();
        rewardedVideoAdController.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        bannerAdController.destroy();
        rewardedVideoAdController.destroy();
        super.onDestroy();
    }

    public boolean isBuyer() {
        // A key that was never written reads as false, so a fresh install counts as a non-buyer.
        return getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_BUYER, false);
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo gives null when there is no active network, hence the null check
        // before isConnected.
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Opens the store page of the promoted app whose package is id. */
    public void openAd(String id) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
    }
}
