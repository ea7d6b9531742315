// Stand-in for the Google Mobile Ads SDK, which no registry here serves and whose ad network is out
// of reach: loads fail with AdRequest.ERROR_CODE_NO_FILL unless a test sets fill, and then fill
// with plain test ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    /** The stand-in's one switch: whether loads fill. */
    public static boolean fill;

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
