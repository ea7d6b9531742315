/*
 * Shows an AdMob banner in the host's layout and, when it fails to load, swaps in a house banner
 * decoded from an image file that the AdAdapter picks. The constructor builds both views, starts
 * an AdMob request unless the host reports a buyer, and sets a listener whose failure callback
 * marks adFailed and calls loadHouseBanner. showBanner and hideBanner switch both views'
 * visibility on the UI thread. advanceRefreshTimer, fed with the caller's frame time, loads a
 * different house banner every 30 seconds while AdMob stays failed and the banner is visible.
 * resume, pause and destroy pass the host's lifecycle on to the AdView.
 */
package com.syrivo.common.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.marble.shoot.fun.R;
import com.syrivo.common.a.AdHostActivity;
import com.syrivo.common.ui.MaskImageView;

@SuppressWarnings("ALL")
public final class BannerAdController {
    /**
     * Parent layout that both the AdMob container and the house banner view are added to, each
     * with the adapter's banner layout params.
     */
    RelativeLayout container;
    private AdHostActivity activity;
    /**
     * House banner view, inflated once and then removed and re-added by loadHouseBanner each time
     * a new image is shown.
     */
    View bannerView;
    private AdView adView;
    private RelativeLayout adContainer;
    private AdAdapter adapter;
    private MaskImageView screenImage;

    public BannerAdController(final AdHostActivity activity, RelativeLayout container, AdAdapter adapter) {
        this.activity = activity;
        this.container = container;
        this.adapter = adapter;
        if (adapter == null) {
            throw new IllegalStateException("BannerAdController AdAdapter is NULL.");
        }

        // Inflated without a parent so that loadHouseBanner can attach it later with the adapter's
        // layout params.
        bannerView = LayoutInflater.from(activity).inflate(R.layout.cooyo_banner1, null);
        screenImage = bannerView.findViewById(com.facebook.R.id.screen);
        screenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("clickAd:" + currentBannerId);
                // currentBannerId is empty until loadHouseBanner has picked an id, so clicks
                // before that do nothing; otherwise the adapter records the click with a
                // placeholder position before the host opens the ad.
                if (currentBannerId != null && currentBannerId.length() > 0) {
                    BannerAdController.this.adapter.onBannerClicked(currentBannerId, "NoAdPos");
                    BannerAdController.this.activity.openAd(currentBannerId);
                }
            }
        });

        adView = new AdView(BannerAdController.this.activity);
        adView.setAdUnitId(AdHostActivity.bannerAdUnitId);
        adView.setAdSize(AdSize.BANNER);
        adContainer = new RelativeLayout(BannerAdController.this.activity);
        adContainer.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Buyers get no AdMob request; the container is still added, and adFailed stays true.
        if (!BannerAdController.this.activity.isBuyer()) {
            adView.loadAd(new AdRequest.Builder().addTestDevice("771F4BC30CDFF471B673CC7315DCA148").build());
        }
        container.addView(adContainer, createLayoutParams());

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Marks the failure so that showBanner and advanceRefreshTimer know the house
                // banner must take the slot.
                adFailed = true;
                log("onAdFailedToLoad" + errorCode);
                loadHouseBanner();
            }

            @Override
            public void onAdLoaded() {
                // Clearing the flag stops advanceRefreshTimer from replacing the AdMob banner with
                // house banners.
                adFailed = false;
                log("onAdLoaded");
                BannerAdController.this.activity.runOnUiThread(new BannerLoadedRunnable(BannerAdController.this));
            }
        });

    }

    /**
     * Bitmap shown by the house banner; it is recycled once the next one has replaced it.
     */
    private Bitmap bannerBitmap;
    /**
     * Starts true, so the house banner path is used until AdMob reports a successful load.
     */
    private boolean adFailed = true;
    /**
     * Accumulated time since the last refresh, in the units of deltaTime; compared against 30.
     */
    private float refreshElapsed = 0;

    @SuppressWarnings("deprecation")
    public RelativeLayout.LayoutParams createLayoutParams() {
        return adapter.getBannerLayoutParams();
    }

    private String currentBannerId = "";
    /**
     * Set after the first successful house banner and not reset here, so showBanner calls
     * loadHouseBanner only until one house banner has loaded.
     */
    private boolean houseBannerShown = false;

    public void loadHouseBanner() {
        Log.d("zorvan_banner", "zorvan_banner");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("start loadHouseBanner");
                // The view is removed before it is added again at the end, because adding a view
                // that already has a parent throws; on every early return below it stays removed.
                container.removeView(bannerView);
                // Copies the AdMob container's visibility so a house banner loaded while hidden
                // stays hidden.
                bannerView.setVisibility(adContainer.getVisibility());

                if (activity.isBuyer()) {
                    return;
                }
                if (!activity.isNetworkAvailable()) {
                    return;
                }

                String[] bannerPaths = adapter.getBannerPaths();
                if (bannerPaths == null || bannerPaths.length == 0) {
                    return;
                }
                currentBannerId = adapter.pickBannerId(true);

                // currentBannerId is already set to the new id here, even if the file then fails
                // to decode.
                Bitmap newBitmap = BitmapFactory.decodeFile(adapter.getBannerPath(currentBannerId));
                if (newBitmap == null) {
                    log("loadHouseBanner~" + currentBannerId + " fail bitmap is null");
                } else {

                    // The new bitmap is shown before the old one is recycled, so the image view
                    // never draws a recycled bitmap.
                    screenImage.setImageBitmap(newBitmap);

                    if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
                        bannerBitmap.recycle();
                    }
                    bannerBitmap = newBitmap;

                    container.addView(bannerView, createLayoutParams());
                    houseBannerShown = true;
                    // Resets the timer so the next automatic refresh comes a full 30 later than
                    // this load.
                    refreshElapsed = 0;
                    log("loadHouseBanner~" + currentBannerId + " okay");
                }

            }
        });

    }

    public void showBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acts only when the container is not already visible; if AdMob failed and no
                // house banner has succeeded yet, it tries one now.
                if (adContainer != null && adContainer.getVisibility() != RelativeLayout.VISIBLE) {
                    adContainer.setVisibility(RelativeLayout.VISIBLE);
                    bannerView.setVisibility(RelativeLayout.VISIBLE);
                    if (adFailed && !houseBannerShown) {
                        loadHouseBanner();
                    }
                }
            }
        });
    }

    public void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides both the AdMob container and the house banner, leaving the loaded ads in
                // place.
                if (adContainer != null && adContainer.getVisibility() != RelativeLayout.GONE) {
                    adContainer.setVisibility(RelativeLayout.GONE);
                    bannerView.setVisibility(RelativeLayout.GONE);
                }
            }
        });

    }

    public void resume() {
        adView.resume();
    }

    public void pause() {
        adView.pause();
    }

    public void destroy() {
        adView.destroy();
    }

    /**
     * Advances the refresh timer and reloads the house banner every 30 seconds
     * while the AdMob banner has failed.
     *
     * @param deltaTime time since last advanceRefreshTimer call
     */
    public void advanceRefreshTimer(float deltaTime) {
        // At 60 frames per second deltaTime is about 0.0167, so roughly 1800 calls reach 30; any
        // overshoot is dropped by resetting to 0.
        refreshElapsed += deltaTime;
        if (refreshElapsed >= 30) {
            // The timer resets even when the refresh is skipped below, so the next attempt is
            // another 30 later.
            refreshElapsed = 0;

            if (!activity.isNetworkAvailable()) {
                log("refreshhouseBannerAd Fail network is not available");
            } else if (activity.isBuyer()) {
                log("refreshhouseBannerAd Fail is buyer");
            } else if (!adFailed) {
                log("refreshhouseBannerAd Fail AdView admob not fail");
            } else if (bannerView == null || bannerView.getVisibility() != View.VISIBLE) {
                log("refreshhouseBannerAd Fail AdView is not visible");
            } else {
                loadHouseBanner();
            }
        }
    }

    private boolean logEnabled = true;

    /**
     * Every message is printed to standard output with a "bannerAd:" prefix while logEnabled is
     * true.
     */
    private void log(String text) {
        if (logEnabled) System.out.println("bannerAd:" + text);
    }

}
