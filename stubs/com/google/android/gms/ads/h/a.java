package com.google.android.gms.ads.h;

/**
 * Stand-in for the ads SDK: the reward a rewarded ad earns.
 */
public class a {
}
