package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK: an error, with its code (a()) and message (b()).
 */
public class m {
  private final int mCode;
  private final String mMessage;

  public m(int code, String message) {
    mCode = code;
    mMessage = message;
  }

  public int a() {
    return mCode;
  }

  public String b() {
    return mMessage;
  }
}
