package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK: the state of its adapters once initialised (none here).
 */
public class InitializationStatus {
}
