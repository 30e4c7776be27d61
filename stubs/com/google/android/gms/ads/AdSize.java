package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK: a banner size in dp. A width of zero or less fills the parent's width;
 * a height of zero or less is 50 dp.
 */
public class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);
  public static final AdSize FULL_BANNER = new AdSize(468, 60);
  public static final AdSize LARGE_BANNER = new AdSize(320, 100);
  public static final AdSize LEADERBOARD = new AdSize(728, 90);
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
  public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600);
  public static final AdSize SMART_BANNER = new AdSize(-1, -2);
  public static final AdSize FLUID = new AdSize(-3, -4);
  public static final AdSize INVALID = new AdSize(0, 0);
  public static final AdSize SEARCH = new AdSize(-3, 0);

  final int width;
  final int height;

  private AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * An adaptive banner size of the given width in dp.
   */
  public static AdSize a(Context context, int width) {
    return new AdSize(width, 50);
  }
}
