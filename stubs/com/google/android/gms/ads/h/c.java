package com.google.android.gms.ads.h;

/**
 * Stand-in for the ads SDK: the events of showing a rewarded ad.
 */
public interface c {
  void onRewardedAdOpened();

  void onRewardedAdClosed();

  void onUserEarnedReward(a rewardItem);

  void onRewardedAdFailedToShow(int errorCode);
}
