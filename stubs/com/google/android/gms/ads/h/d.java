package com.google.android.gms.ads.h;

import com.google.android.gms.ads.m;

/**
 * Stand-in for the ads SDK: the events of loading a rewarded ad.
 */
public interface d {
  void onRewardedAdLoaded();

  void onRewardedAdFailedToLoad(m error);
}
