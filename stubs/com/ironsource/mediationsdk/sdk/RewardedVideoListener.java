package com.ironsource.mediationsdk.sdk;

/** Stand-in for the rewarded-video callbacks of the IronSource ad service (see IronSource). */
public interface RewardedVideoListener {

    void onRewardedVideoAdRewarded(String placement);
}
