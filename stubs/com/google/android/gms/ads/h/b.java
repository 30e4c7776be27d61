package com.google.android.gms.ads.h;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAd;
import com.google.android.gms.ads.e_2;

/**
 * Stand-in for the ads SDK's rewarded ad: it loads like the interstitial and is shown the same way;
 * closing it earns the reward.
 */
public class b {
  /** The code of failed-to-show for an ad that is not loaded. */
  private static final int ERROR_NOT_READY = 3;

  private final StandInAd mAd = new StandInAd();

  public b(Context context, String adUnitId) {
    mAd.adUnitId = adUnitId;
  }

  /**
   * @return true when an ad is loaded and not yet shown.
   */
  public boolean a() {
    return mAd.isLoaded;
  }

  public void a(e_2 request, final d callback) {
    mAd.adListener = new AdListener() {
      @Override
      public void onAdLoaded() {
        callback.onRewardedAdLoaded();
      }

      @Override
      public void onAdFailedToLoad(LoadAdError error) {
        callback.onRewardedAdFailedToLoad(error);
      }
    };
    mAd.load(null);
  }

  public void a(Activity activity, final c callback) {
    if (!mAd.isLoaded) {
      callback.onRewardedAdFailedToShow(ERROR_NOT_READY);
      return;
    }
    mAd.adListener = new AdListener() {
      @Override
      public void onAdOpened() {
        callback.onRewardedAdOpened();
      }

      @Override
      public void onAdClosed() {
        callback.onUserEarnedReward(new a());
        callback.onRewardedAdClosed();
      }
    };
    mAd.show(activity, Color.rgb(0xEF, 0x6C, 0x00));
  }
}
