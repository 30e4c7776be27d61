package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK: a request with default parameters.
 */
public class AdRequest {
  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
