/*
 * Wraps one interstitial ad for a single ad unit and relays each SDK listener event to JavaScript
 * as an admob.interstitialBrige call evaluated on the GL thread. mIsLoaded drives the cycle:
 * onAdLoaded sets it, load skips while it is set, show does nothing until it is set, and
 * onAdClosed clears it so the next load can fetch a fresh ad. The lifecycle methods are empty.
 */
package com.galvario.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdInterstitial {
  private AppActivity mAppActivity;
  private InterstitialAd mInterstitialAd;

  /**
   * Stays true while the ad is on screen, since show does not clear it; a failed load leaves it
   * unchanged.
   */
  private boolean mIsLoaded;

  /**
   * Only creates and configures the ad; no request is made until load is called.
   */
  public AdInterstitial(AppActivity appActivity, final String adUnitId) {
    // アクティビティを取得
    mAppActivity = appActivity;

    // インタースティシャル広告を生成
    mInterstitialAd = new InterstitialAd(mAppActivity);
    mInterstitialAd.setAdUnitId(adUnitId);

    // リスナ設定
    mInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClicked() {
        mAppActivity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            String commandString = String.format("admob.interstitialBrige.onAdClicked(\"%s\")", adUnitId);
            Cocos2dxJavascriptJavaBridge.evalString(commandString);
          }
        });
      }

      @Override
      public void onAdClosed() {
        // Clearing the flag here is what lets the next load request another ad after the shown one
        // is dismissed.
        mIsLoaded = false;
        mAppActivity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            String commandString = String
                    .format("admob.interstitialBrige.onAdClosed(\"%s\")", adUnitId);
            Cocos2dxJavascriptJavaBridge.evalString(commandString);
          }
        });
      }

      @Override
      public void onAdFailedToLoad(final int errorCode) {
        mAppActivity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            String commandString = String.format(
                    "admob.interstitialBrige.onAdFailedToLoad(\"%s\",%s)", adUnitId, errorCode);
            Cocos2dxJavascriptJavaBridge.evalString(commandString);
          }
        });
      }

      @Override
      public void onAdLeftApplication() {
        mAppActivity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            String commandString = String
                    .format("admob.interstitialBrige.onAdLeftApplication(\"%s\")", adUnitId);
            Cocos2dxJavascriptJavaBridge.evalString(commandString);
          }
        });
      }

      @Override
      public void onAdLoaded() {
        // Set before posting, so isInterstitialLoaded already reports true when JavaScript handles
        // onAdLoaded.
        mIsLoaded = true;
        mAppActivity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            String commandString = String
                    .format("admob.interstitialBrige.onAdLoaded(\"%s\")", adUnitId);
            Cocos2dxJavascriptJavaBridge.evalString(commandString);
          }
        });
      }

      @Override
      public void onAdOpened() {
        mAppActivity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            String commandString = String
                    .format("admob.interstitialBrige.onAdOpened(\"%s\")", adUnitId);
            Cocos2dxJavascriptJavaBridge.evalString(commandString);
          }
        });
      }
    });
  }

  /**
   * 広告がロード完了しているかどうかをチェック
   * @return 広告がロード完了している場合trueを返す。
   */
  public boolean isLoaded() {
    return mIsLoaded;
  }

  /**
   * 広告をロード。
   */
  public void load() {
    // Skipped while a loaded ad waits to be shown, and also when mInterstitialAd.a() returns true.
    if (mIsLoaded) {
      // 既にロード済み
      return;
    }
    if (mInterstitialAd.a()) {
      return;
    }
    AdRequest.Builder builder = new AdRequest.Builder();
    mInterstitialAd.loadAd(builder.build());
  }

  /**
   * 広告を破棄。
   */
  public void onDestroy() {
  }

  /**
   * 広告を一時停止。
   */
  public void onPause() {
  }

  /**
   * 広告を再開。
   */
  public void onResume() {
  }

  /**
   * 広告を表示する。
   */
  public void show() {
    // Without a loaded ad the call is dropped and JavaScript gets no event; isInterstitialLoaded
    // tells callers in advance whether show will act.
    if (!isLoaded()) {
      return;
    }
    mInterstitialAd.b();
  }
}
