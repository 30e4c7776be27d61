/*
 * The Builder copies the given device list, so later changes to the caller's list are not seen.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK: the settings applied to every ad request.
 */
public class RequestConfiguration {
  final List<String> testDeviceIds;

  private RequestConfiguration(List<String> testDeviceIds) {
    this.testDeviceIds = testDeviceIds;
  }

  public static class Builder {
    private List<String> mTestDeviceIds = new ArrayList<>();

    public Builder setTestDeviceIds(List<String> testDeviceIds) {
      mTestDeviceIds = new ArrayList<>(testDeviceIds);
      return this;
    }

    public RequestConfiguration build() {
      return new RequestConfiguration(mTestDeviceIds);
    }
  }
}
