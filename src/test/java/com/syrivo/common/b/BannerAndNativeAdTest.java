/*
 * Robolectric tests of the banner and native controllers, run against PNG house ads written into
 * the files dir and the ad stubs. In these stubs MobileAds.fill decides whether AdMob fills, and
 * callbacks wait on the main looper until idle runs them. The tests cover an AdMob fill replacing
 * a house view, house-banner rotation on the refresh timer, and house ads staying away with no
 * files, no network or a buyer. They also cover native ads of both kinds and the house native ad's
 * show/hide.
 */
package com.syrivo.common.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.syrivo.common.a.AdHostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BannerAndNativeAdTest {

    @After
    public void noFill() {
        // fill is static, so it is reset after each test to keep a filled run from leaking into
        // the next.
        MobileAds.fill = false;
    }

    /** Writes a small PNG house ad, files/dir/id. */
    static void writeHouseAd(String dir, String id) throws IOException {
        // This is the same files dir and subfolder the adapter lists, so a controller built after
        // this call finds the ad.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, id))) {
            // A blank 8x8 bitmap is enough for an image file; PNG is lossless, so the quality
            // argument has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static AdHostActivity start() {
        return Robolectric.buildActivity(AdHostActivity.class).setup().get();
    }

    static void idle() {
        // Runs every queued main-looper task, which is where stub ad callbacks and posted
        // runnables wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clickOpens(AdHostActivity activity, View houseView) {
        houseView.findViewById(R.id.screen).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void bannerFilledByAdMobReplacesTheHouseBanner() throws IOException {
        writeHouseAd("banner", "com.example.a");
        AdHostActivity activity = start();
        // Fill is turned on after start, so the activity's own controllers had already asked with
        // fill off; only the banner built below fills.
        MobileAds.fill = true;
        RelativeLayout layout = new RelativeLayout(activity);
        BannerAdController banner = new BannerAdController(activity, layout, activity.adAdapter);
        // Before AdMob answers, showing the banner again puts up the house banner.
        banner.hideBanner();
        banner.showBanner();
        assertSame(layout, banner.bannerView.getParent());

        // idle delivers the load callback, whose runnable takes the house banner off the layout.
        idle();
        assertNull(banner.bannerView.getParent());
        // A background on the ad view inside the first container is the test's sign that the AdMob
        // banner was filled.
        assertNotNull(((ViewGroup) layout.getChildAt(0)).getChildAt(0).getBackground());
    }

    @Test
    public void houseBannerShowsClicksRefreshesAndHides() throws IOException {
        writeHouseAd("banner", "com.example.a");
        writeHouseAd("banner", "com.example.b");
        AdHostActivity activity = start();
        BannerAdController banner = activity.bannerAdController;
        // With files on disk and no fill, the house banner starts inside the controller's
        // container.
        assertSame(banner.container, banner.bannerView.getParent());
        assertEquals("market://details?id=com.example.a", clickOpens(activity, banner.bannerView));

        // Rotation with two files: after 20 the banner is still a, at 30 in total it moves to b,
        // and at 60 it returns to a, so the turn advances every 30 and wraps modulo 2.
        banner.advanceRefreshTimer(20);
        assertEquals("market://details?id=com.example.a", clickOpens(activity, banner.bannerView));
        banner.advanceRefreshTimer(10);
        assertEquals("market://details?id=com.example.b", clickOpens(activity, banner.bannerView));
        banner.advanceRefreshTimer(30);
        assertEquals("market://details?id=com.example.a", clickOpens(activity, banner.bannerView));

        // Hiding sets the banner GONE rather than removing it, as the later VISIBLE check shows.
        banner.hideBanner();
        assertEquals(View.GONE, banner.bannerView.getVisibility());
        // A hidden banner is not refreshed.
        banner.advanceRefreshTimer(30);
        assertEquals("market://details?id=com.example.a", clickOpens(activity, banner.bannerView));
        banner.showBanner();
        assertEquals(View.VISIBLE, banner.bannerView.getVisibility());
    }

    @Test
    public void noHouseAdsForABuyerWithoutNetworkOrWithoutFiles() throws IOException {
        AdHostActivity activity = start();
        // No house-ad files exist yet, so neither house view is ever added.
        assertNull(activity.bannerAdController.bannerView.getParent());
        assertNull(activity.nativeAdController.houseView.getParent());

        writeHouseAd("banner", "com.example.a");
        writeHouseAd("native", "com.example.a");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no network, the files written above still give no house ads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RelativeLayout layout = new RelativeLayout(activity);
        BannerAdController banner = new BannerAdController(activity, layout, activity.adAdapter);
        NativeAdController nativeAd = new NativeAdController(activity, layout, activity.adAdapter);
        idle();
        assertNull(banner.bannerView.getParent());
        assertNull(nativeAd.houseView.getParent());

        // The network is restored, so only the buyer flag explains what follows.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        activity.getSharedPreferences(AdHostActivity.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(AdHostActivity.KEY_BUYER, true).commit();
        // Fill is on while the banner is built, so it would fill if it asked AdMob. It is off for
        // the native ad, so only the buyer flag keeps the house native away.
        MobileAds.fill = true;
        layout = new RelativeLayout(activity);
        banner = new BannerAdController(activity, layout, activity.adAdapter);
        MobileAds.fill = false;
        nativeAd = new NativeAdController(activity, layout, activity.adAdapter);
        idle();
        assertNull(banner.bannerView.getParent());
        assertNull(nativeAd.houseView.getParent());
        // A buyer's banner never asks AdMob.
        assertNull(((ViewGroup) layout.getChildAt(0)).getChildAt(0).getBackground());
    }

    @Test
    public void nativeAdsFromAdMobFillTheContainerInTurn() throws IOException {
        writeHouseAd("native", "com.example.a");
        AdHostActivity activity = start();
        MobileAds.fill = true;
        RelativeLayout layout = new RelativeLayout(activity);
        NativeAdController nativeAd = new NativeAdController(activity, layout, activity.adAdapter);
        // Hide then show before idle puts the house native ad up, as with the banner.
        nativeAd.hideContainer();
        nativeAd.showContainer();
        assertSame(layout, nativeAd.houseView.getParent());
        idle();
        assertNull(nativeAd.houseView.getParent());
        assertTrue(nativeAd.isLoaded());

        ViewGroup container = (ViewGroup) layout.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // The container is 280 by 250 dp; density 1.5 gives 420 by 375 px.
        assertEquals(Math.round(280 * density), container.getLayoutParams().width);
        assertEquals(Math.round(250 * density), container.getLayoutParams().height);
        View first = container.getChildAt(0);
        // Clearing the loaded flag lets requestNewNativeAd ask again. The stub loader alternates
        // app-install and content ads, so first and second are one of each.
        nativeAd.clearLoaded();
        nativeAd.requestNewNativeAd();
        idle();
        View second = container.getChildAt(0);
        // The stub's turn counter is static and shared across tests, so which kind came first is
        // not fixed; instanceof sorts them out.
        NativeAppInstallAdView appInstall = (NativeAppInstallAdView) (first instanceof NativeAppInstallAdView ? first : second);
        NativeContentAdView content = (NativeContentAdView) (first instanceof NativeContentAdView ? first : second);
        assertFalse(((TextView) appInstall.getHeadlineView()).getText().toString().isEmpty());
        // By these checks, the app-install test ad carries a star rating but no price.
        assertEquals(View.INVISIBLE, appInstall.getPriceView().getVisibility());
        assertEquals(View.VISIBLE, appInstall.getStarRatingView().getVisibility());
        assertFalse(((TextView) content.getAdvertiserView()).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, content.getLogoView().getVisibility());

        // The end of an app-install ad's video lets the next show ask for a fresh ad.
        nativeAd.requestNewNativeAd();
        // The callback clears the loaded flag at once, with no idle needed.
        new VideoLifecycleCallback(nativeAd).onVideoEnd();
        assertFalse(nativeAd.isLoaded());
    }

    @Test
    public void houseNativeAdShowsClicksHidesAndAsksAgain() throws IOException {
        writeHouseAd("native", "com.example.n");
        AdHostActivity activity = start();
        NativeAdController nativeAd = activity.nativeAdController;
        // A house native file with no fill puts the house view straight into the parent layout.
        assertSame(nativeAd.parentLayout, nativeAd.houseView.getParent());
        assertEquals("market://details?id=com.example.n", clickOpens(activity, nativeAd.houseView));

        nativeAd.hideContainer();
        assertEquals(View.GONE, nativeAd.houseView.getVisibility());
        // Fill is turned on after hiding, so showing brings the house view back, and idle then
        // loads the AdMob ad.
        MobileAds.fill = true;
        nativeAd.showContainer();
        assertEquals(View.VISIBLE, nativeAd.houseView.getVisibility());
        idle();
        assertTrue(nativeAd.isLoaded());
    }
}
