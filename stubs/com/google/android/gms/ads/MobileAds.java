/*
 * Logs each applied list of test device IDs under the tag MobileAds.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the ads SDK's entry point: nothing is fetched, so initialising completes at once.
 */
public class MobileAds {
  private static RequestConfiguration sRequestConfiguration;

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    listener.onInitializationComplete(new InitializationStatus());
  }

  public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    sRequestConfiguration = requestConfiguration;
    Log.i("MobileAds", "Test device IDs: " + sRequestConfiguration.testDeviceIds);
  }
}
