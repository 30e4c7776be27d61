package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK: the request of a rewarded ad, built by e_2.a.
 */
public class e_2 {
  public static class a {
    public e_2 a() {
      return new e_2();
    }
  }
}
