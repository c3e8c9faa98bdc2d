/*
 * Stand-in for Google Mobile Ads' RewardedAdLoadCallback.
 */
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }
}
