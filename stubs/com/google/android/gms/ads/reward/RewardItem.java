// Stand-in for the Google Mobile Ads SDK's RewardItem (see MobileAds): the project reads none of
// the reward's details.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
