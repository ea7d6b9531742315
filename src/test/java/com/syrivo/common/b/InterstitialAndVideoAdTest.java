/*
 * Robolectric tests of the interstitial and rewarded-video controllers on the ad stubs, reusing
 * start and idle from the banner tests. They check the open/close cycle and that closing asks for
 * the next ad, and that showing with nothing loaded asks only once. They also cover the loading
 * dialog and the two game-thread posts that set and clear the reward, and pause/resume/destroy
 * reaching the video and the banner.
 */
package com.syrivo.common.b;

import static com.syrivo.common.b.BannerAndNativeAdTest.idle;
import static com.syrivo.common.b.BannerAndNativeAdTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.MobileAds;
import com.syrivo.common.a.AdHostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAndVideoAdTest {

    @After
    public void noFill() {
        // Resets the static fill flag so later tests start unfilled.
        MobileAds.fill = false;
    }

    @Test
    public void interstitialShowsAndIsDismissedThenTheNextIsLoaded() {
        MobileAds.fill = true;
        InterstitialAdController interstitial = start().interstitialAdController;
        // Two rounds show that the request made on close readies the next interstitial.
        for (int i = 0; i < 2; i++) {
            interstitial.showAd();
            // runOneTask delivers only the first queued callback, the open, so the close is still
            // pending at the check below.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertFalse(interstitial.isAdDismissed());
            idle();
            assertTrue(interstitial.isAdDismissed());
        }
    }

    @Test
    public void showingWithoutAnInterstitialAsksForOneOnce() {
        // Fill goes on only after start, so the interstitial asked for at creation will not fill.
        InterstitialAdController interstitial = start().interstitialAdController;
        MobileAds.fill = true;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured so the controller's printed request lines can be counted, then
        // restored in finally even if showAd throws.
        System.setOut(new PrintStream(printed));
        try {
            interstitial.showAd();
            interstitial.showAd();
        } finally {
            System.setOut(out);
        }
        // A limit of -1 keeps trailing empty pieces, so pieces minus one counts occurrences: one
        // "requestNewInterstitial" gives two pieces and a count of 1.
        assertEquals(1, printed.toString().split("requestNewInterstitial", -1).length - 1);
        idle();
        // idle has delivered the fill, so this show opens and then closes the ad.
        interstitial.showAd();
        idle();
        assertTrue(interstitial.isAdDismissed());
    }

    @Test
    public void rewardedVideoShowsTheLoadingDialogAndGrantsTheRewardUntilClosed() {
        MobileAds.fill = true;
        AdHostActivity activity = start();
        RewardedVideoAdController video = activity.rewardedVideoAdController;
        assertTrue(video.isVideoLoaded());
        List<Runnable> gameThread = new ArrayList<>();
        // Gdx.app is swapped for a collector, so the test runs the game-thread posts itself, in
        // order.
        Gdx.app = gameThread::add;

        video.showVideo();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(video.isVideoLoaded());
        idle();
        assertFalse(dialog.isShowing());
        // Two posts arrive: the first grants the reward, the second clears it.
        assertEquals(2, gameThread.size());
        gameThread.get(0).run();
        assertTrue(activity.adAdapter.isRewardGranted());
        gameThread.get(1).run();
        assertFalse(activity.adAdapter.isRewardGranted());

        // The next video was asked for on close.
        video.showVideo();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lifecycleReachesTheVideoAndTheBanner() {
        MobileAds.fill = true;
        ActivityController<AdHostActivity> started = Robolectric.buildActivity(AdHostActivity.class).setup();
        AdHostActivity activity = started.get();
        // The stub holds ad callbacks while paused, so nothing closes the dialog until resume
        // releases them.
        started.pause();
        // A paused video reports nothing until resumed, so the loading dialog stays up.
        activity.rewardedVideoAdController.showVideo();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        assertTrue(dialog.isShowing());
        started.resume();
        idle();
        assertFalse(dialog.isShowing());

        ViewGroup adContainer = (ViewGroup) activity.bannerAdController.container.getChildAt(0);
        // A background on the banner's ad view marks a live AdMob banner; destroy clears it.
        assertNotNull(adContainer.getChildAt(0).getBackground());
        started.pause().stop().destroy();
        assertNull(adContainer.getChildAt(0).getBackground());
        // After destroy, no loading dialog appears.
        activity.rewardedVideoAdController.showVideo();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
