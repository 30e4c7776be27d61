package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

/**
 * Stand-in for the ads SDK's interstitial: once loaded, b() shows it full-screen as a plain dialog.
 */
public class InterstitialAd {
  private final StandInAd mAd = new StandInAd();
  private final Context mContext;

  public InterstitialAd(Context context) {
    mContext = context;
  }

  public void setAdUnitId(String adUnitId) {
    mAd.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    mAd.adListener = adListener;
  }

  /**
   * @return true while a load is under way.
   */
  public boolean a() {
    return mAd.isLoading;
  }

  public void loadAd(AdRequest request) {
    mAd.load(null);
  }

  /** Shows the loaded ad; without one it does nothing. */
  public void b() {
    if (mAd.isLoaded) {
      mAd.show(mContext, Color.rgb(0x2E, 0x7D, 0x32));
    }
  }
}
