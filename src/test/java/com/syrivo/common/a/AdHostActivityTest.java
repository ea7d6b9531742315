/*
 * Robolectric tests of AdHostActivity. They check that creating the activity builds all four
 * controllers, puts two containers on the layout and registers the activity as Gdx.app. They also
 * check the buyer flag in shared preferences, the store intent openAd starts, and both ways
 * isNetworkAvailable can answer false.
 */
package com.syrivo.common.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdHostActivityTest {

    @Test
    public void startsWithTheFourControllersOnItsLayout() {
        // setup drives the activity through create, start and resume.
        AdHostActivity activity = Robolectric.buildActivity(AdHostActivity.class).setup().get();

        assertNotNull(activity.bannerAdController);
        assertNotNull(activity.interstitialAdController);
        assertNotNull(activity.nativeAdController);
        assertNotNull(activity.rewardedVideoAdController);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layout holds the banner's and the native ad's containers.
        assertEquals(2, ((ViewGroup) content.getChildAt(0)).getChildCount());
        // The AndroidApplication superclass sets Gdx.app during onCreate.
        assertSame(activity, Gdx.app);
    }

    @Test
    public void buyerOpenAdAndNetworkChecks() {
        AdHostActivity activity = Robolectric.buildActivity(AdHostActivity.class).setup().get();
        assertFalse(activity.isBuyer());
        // commit writes synchronously, and isBuyer reads the preferences on every call, so the
        // next line sees true.
        activity.getSharedPreferences(AdHostActivity.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(AdHostActivity.KEY_BUYER, true).commit();
        assertTrue(activity.isBuyer());

        activity.openAd("com.example.game");
        // Robolectric records the started intent instead of launching anything;
        // getNextStartedActivity hands it back.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.game", intent.getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network counts as connected.
        assertTrue(activity.isNetworkAvailable());
        // A network that exists but is disconnected fails the isConnected half of the check.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(activity.isNetworkAvailable());
        // With no active network, the null half of the check answers false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkAvailable());
    }
}
