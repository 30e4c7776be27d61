package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK: the error of a failed ad load.
 */
public class LoadAdError extends m {
  public LoadAdError(int code, String message) {
    super(code, message);
  }
}
