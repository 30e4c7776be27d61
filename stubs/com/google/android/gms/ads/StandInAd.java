package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ads SDK's loading and showing, shared by AdView, InterstitialAd and the rewarded
 * ad (h.b). Nothing is fetched: a request is answered later, on the main thread; an empty ad unit ID
 * fails with code 1, any other loads. A click on the ad reports clicked and left-application.
 */
public class StandInAd implements View.OnClickListener {
  public String adUnitId;
  public AdListener adListener;
  public boolean isLoaded;
  boolean isLoading;

  public void load(final Runnable onLoaded) {
    isLoading = true;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        isLoading = false;
        if (adUnitId == null || adUnitId.isEmpty()) {
          LoadAdError error = new LoadAdError(1, "The ad unit ID is empty.");
          adListener.onAdFailedToLoad(error);
          adListener.onAdFailedToLoad(error.a());
          return;
        }
        isLoaded = true;
        if (onLoaded != null) {
          onLoaded.run();
        }
        adListener.onAdLoaded();
      }
    });
  }

  /**
   * Shows the loaded ad full-screen as a dialog in one plain colour and reports it opened; closing
   * the dialog reports closed.
   */
  public void show(Context context, int color) {
    isLoaded = false;
    View ad = new View(context);
    ad.setBackgroundColor(color);
    ad.setOnClickListener(this);
    Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    dialog.setContentView(ad);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        adListener.onAdClosed();
      }
    });
    dialog.show();
    adListener.onAdOpened();
  }

  @Override
  public void onClick(View view) {
    adListener.onAdClicked();
    adListener.onAdLeftApplication();
  }
}
