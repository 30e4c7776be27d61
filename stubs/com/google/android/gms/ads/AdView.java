package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view: once loaded, a plain solid block of its AdSize.
 */
public class AdView extends View {
  private final StandInAd mAd = new StandInAd();
  private AdSize mAdSize;

  public AdView(Context context) {
    super(context);
    setVisibility(GONE);
    setOnClickListener(mAd);
  }

  public void setAdSize(AdSize adSize) {
    mAdSize = adSize;
  }

  public void setAdUnitId(String adUnitId) {
    mAd.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    mAd.adListener = adListener;
  }

  /**
   * @return true while a load is under way.
   */
  public boolean a() {
    return mAd.isLoading;
  }

  public void loadAd(AdRequest request) {
    mAd.load(new Runnable() {
      @Override
      public void run() {
        setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        setVisibility(VISIBLE);
      }
    });
  }

  /** Resumes the ad. */
  public void b() {
  }

  /** Pauses the ad. */
  public void c() {
  }

  /** Destroys the ad: it is no longer shown. */
  public void d() {
    setVisibility(GONE);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float density = getResources().getDisplayMetrics().density;
    int width = mAdSize.width > 0 ? Math.round(mAdSize.width * density) : MeasureSpec.getSize(widthMeasureSpec);
    int height = Math.round((mAdSize.height > 0 ? mAdSize.height : 50) * density);
    setMeasuredDimension(width, height);
  }
}
