/*
 * Wraps one banner ad for a single ad unit and reports its events to the game's JavaScript. The
 * constructor lays a vertical LinearLayout holding the AdView over the activity content at the top
 * or bottom edge, starting invisible, and show and hide only toggle that container. load requests
 * an ad until the listener's onAdLoaded sets mIsLoaded. JavaScript's onAdOpened and onAdClosed
 * come from show and hide, not from the listener, whose matching callbacks are empty.
 */
package com.galvario.admob;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdBanner {
  private AppActivity mAppActivity;
  private String mAdUnitId;
  private AdView mAdView;
  private LinearLayout mBannerLayout;

  /**
   * Set to true by onAdLoaded and never reset here, so once a banner has loaded, load returns
   * without making another request.
   */
  private boolean mIsLoaded;

  /**
   * バナー広告。
   * コンストラクタ中で、バナー広告は生成されるが、表示されない。
   * @param appActivity アプリアクティビティ
   * @param adUnitId 広告ユニットID
   * @param adSize 広告サイズ
   * @param adPosition 広告位置
   */
  public AdBanner(AppActivity appActivity, final String adUnitId, AdSize adSize, AdPosition adPosition) {
    // アクティビティを取得
    mAppActivity = appActivity;

    // 広告ユニットIDを保持
    mAdUnitId = adUnitId;

    // 広告表示用レイアウトを生成
    mBannerLayout = new LinearLayout(mAppActivity);
    mBannerLayout.setOrientation(LinearLayout.VERTICAL);

    // バナー広告オブジェクトを生成
    mAdView = new AdView(mAppActivity);
    mAdView.setAdSize(adSize);
    mAdView.setAdUnitId(adUnitId);
    mBannerLayout.addView(mAdView);

    // Full width with wrap-content height makes a strip as tall as the banner, which the gravity
    // below pins to one edge.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    // Only Bottom maps to Gravity.BOTTOM; Top, and a null position, give Gravity.TOP.
    params.gravity = (adPosition == AdPosition.Bottom) ? Gravity.BOTTOM : Gravity.TOP;
    mAppActivity.addContentView(mBannerLayout, params);

    // 非表示にしておく
    mBannerLayout.setVisibility(View.INVISIBLE);

    // リスナ設定
    mAdView.setAdListener(new AdListener() {
      @Override
      public void onAdClicked() {
        // Posted to the GL thread so that evalString runs on the thread that owns the JavaScript
        // engine.
        mAppActivity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            // For ad unit ID unit-1 this evaluates admob.bannerBrige.onAdClicked("unit-1"); the ID
            // is quoted as is, so it must not contain a double quote.
            String commandString = String.format("admob.bannerBrige.onAdClicked(\"%s\")", adUnitId);
            Cocos2dxJavascriptJavaBridge.evalString(commandString);
          }
        });
      }

      @Override
      public void onAdClosed() {

      }

      @Override
      public void onAdFailedToLoad(LoadAdError error) {
        Log.i("AdBanner", error.b());
        mAppActivity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            // The value from error.a() follows the quoted ID without quotes, so JavaScript reads
            // it as an expression, not a string.
            String commandString = String.format("admob.bannerBrige.onAdFailedToLoad(\"%s\",%s)", adUnitId, error.a());
            Cocos2dxJavascriptJavaBridge.evalString(commandString);
          }
        });
      }

      @Override
      public void onAdLeftApplication() {
        mAppActivity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            String commandString = String.format("admob.bannerBrige.onAdLeftApplication(\"%s\")", adUnitId);
            Cocos2dxJavascriptJavaBridge.evalString(commandString);
          }
        });
      }

      @Override
      public void onAdLoaded() {
        // Set before the event is posted, so the flag is already true when the JavaScript
        // onAdLoaded call is queued.
        mIsLoaded = true;
        mAppActivity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            String commandString = String.format("admob.bannerBrige.onAdLoaded(\"%s\")", adUnitId);
            Cocos2dxJavascriptJavaBridge.evalString(commandString);
          }
        });
      }

      @Override
      public void onAdOpened() {
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {

      }
    });
  }

  /**
   * 広告を非表示にする。
   */
  public void hide() {
    // Any loaded ad stays in the AdView, so show can display it again without a new load.
    mBannerLayout.setVisibility(View.INVISIBLE);
    mAppActivity.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        String commandString = String.format("admob.bannerBrige.onAdClosed(\"%s\")", mAdUnitId);
        Cocos2dxJavascriptJavaBridge.evalString(commandString);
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
    if (mIsLoaded) {
      // 既にロード済み
      return;
    }
    if (mAdView.a()) {
      return;
    }
    // Test device IDs from AdManager.addTestDevice reach this request through the SDK's global
    // request configuration.
    AdRequest.Builder builder = new AdRequest.Builder();
    mAdView.loadAd(builder.build());
  }

  /**
   * 広告を破棄。
   */
  public void onDestroy() {
    mAdView.d();
  }

  /**
   * 広告を一時停止。
   */
  public void onPause() {
    mAdView.c();
  }

  /**
   * 広告を再開。
   */
  public void onResume() {
    mAdView.b();
  }

  /**
   * 広告を表示する。
   */
  public void show() {
    // Shows the container even when no ad has loaded, and JavaScript receives onAdOpened either
    // way.
    mBannerLayout.setVisibility(View.VISIBLE);
    mAppActivity.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        String commandString = String.format("admob.bannerBrige.onAdOpened(\"%s\")", mAdUnitId);
        Cocos2dxJavascriptJavaBridge.evalString(commandString);
      }
    });
  }
}
