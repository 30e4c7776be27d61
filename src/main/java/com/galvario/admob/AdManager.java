/*
 * Keeps one banner, interstitial and rewarded wrapper per ad unit ID in three synchronized static
 * maps and routes each call to the wrapper for its ID. initialize must run first, because the
 * create, load, show and hide methods post their work through appActivity.runOnUiThread, which
 * needs the activity. Creating an ID that already exists does nothing, and calls naming an unknown
 * ID return quietly. The loaded-state queries and the pause, resume and destroy passes run on the
 * calling thread instead; onDestroy also empties the maps so the same IDs can be created again.
 */
package com.galvario.admob;

import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

/// 広告を管理するマネージャ。
public class AdManager {
  /**
   * Keyed by ad unit ID; every create task checks containsKey first, so each ID maps to at most
   * one wrapper.
   */
  static private Map<String, AdBanner> bannerMap = Collections.synchronizedMap(new HashMap<String, AdBanner>());
  static private Map<String, AdInterstitial> interstitialMap = Collections.synchronizedMap(new HashMap<String, AdInterstitial>());
  static private Map<String, AdRewarded> rewardedMap = Collections.synchronizedMap(new HashMap<String, AdRewarded>());

  /**
   * Set as soon as initialize starts the SDK, so a second call never starts it again.
   */
  static private boolean isInitialized;
  static private AppActivity appActivity;

  /**
   * Public and shared: every ID passed to addTestDevice accumulates here and is resent as a whole.
   */
  static public ArrayList<String> testDeviceIds = new ArrayList<>();

  /**
   * テストデバイスの追加。
   *
   * @param testDeviceId テストデバイスのID。
   */
  static public void addTestDevice(String testDeviceId) {
    // A repeated ID returns early, so the list holds each ID once and the configuration is rebuilt
    // only when it grows.
    if (testDeviceIds.contains(testDeviceId)) {
      return;
    }

    testDeviceIds.add(testDeviceId);

    // 設定を有効化する。
    RequestConfiguration requestConfiguration =
            new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build();
    // setRequestConfiguration replaces the global configuration, which is why the whole list is
    // passed rather than just the new ID.
    MobileAds.setRequestConfiguration(requestConfiguration);
  }

  /// バナー広告を生成する。
  ///
  /// [adUnitId]はバナー広告のユニットID。
  /// [adSize]は広告サイズ。
  /// [adPosition]は広告位置。
  static public void createBanner(
          final String adUnitId,
          final AdSize adSize,
          final AdPosition adPosition) {
    // AdBanner builds views, so construction is posted to the UI thread; the containsKey check
    // runs there too, so two calls for one ID still build only one banner.
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (bannerMap.containsKey(adUnitId)) {
          return;
        }
        AdBanner adBanner = new  AdBanner(appActivity, adUnitId, adSize, adPosition);
        bannerMap.put(adUnitId, adBanner);
      }
    });
  }

  /// バナー広告を生成する。
  ///
  /// [adUnitId]はバナー広告のユニットID。
  /// [adSize]は広告サイズ。
  /// [adPosition]は広告位置。
  static public void createBanner(
          final String adUnitId,
          final String adSize,
          final String adPosition) {
    // Name strings are converted on the UI thread, e.g. ("unit-1", "LEADERBOARD", "Top") builds an
    // AdSize.LEADERBOARD banner pinned to the top.
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (bannerMap.containsKey(adUnitId)) {
          return;
        }
        AdBanner adBanner = new  AdBanner(appActivity, adUnitId, getAdSize(adSize), getAdPosition(adPosition));
        bannerMap.put(adUnitId, adBanner);
      }
    });
  }

  /// インタースティシャル広告を生成する。
  ///
  /// [adUnitId]はインタースティシャル広告のユニットID。
  static public void createInterstitial(final String adUnitId) {
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (interstitialMap.containsKey(adUnitId)) {
          return;
        }
        AdInterstitial adInterstitial = new  AdInterstitial(appActivity, adUnitId);
        interstitialMap.put(adUnitId, adInterstitial);
      }
    });
  }

  /**
   * リワード広告を生成する。
   *
   * @param adUnitId リワード広告の広告ユニットID
   */
  static public void createRewarded(final String adUnitId) {
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (rewardedMap.containsKey(adUnitId)) {
          return;
        }
        AdRewarded adRewarded = new AdRewarded(appActivity, adUnitId);
        rewardedMap.put(adUnitId, adRewarded);
      }
    });
  }

  /**
   * 広告位置を取得。
   *
   * @param adPosition Javascript型の広告位置。
   * @return Android型の広告位置。
   */
  static private AdPosition getAdPosition(String adPosition) {
    // Matching is exact and case-sensitive: any other string, such as "top", falls back to Bottom,
    // and a null string throws NullPointerException from the switch.
    switch(adPosition) {
      case "Top": {
        return AdPosition.Top;
      }
      case "Bottom": {
        return AdPosition.Bottom;
      }
    }
    return AdPosition.Bottom;
  }

  /**
   * 広告サイズを取得。
   *
   * @param adSize 広告サイズ(文字列)
   * @return 広告サイズ(AdSize)
   */
  static private AdSize getAdSize(String adSize) {
    // Names must match exactly; an unrecognised one such as "banner" falls back to AdSize.BANNER,
    // and null throws NullPointerException.
    switch (adSize) {
      case "ADAPTIVE":
        // ADAPTIVE is computed from the display when the banner is created, not taken from a fixed
        // constant.
        return getAdaptiveAdSize();
      case "BANNER":
        return AdSize.BANNER;
      case "FULL_BANNER":
        return AdSize.FULL_BANNER;
      case "LARGE_BANNER":
        return AdSize.LARGE_BANNER;
      case "LEADERBOARD":
        return AdSize.LEADERBOARD;
      case "MEDIUM_RECTANGLE":
        return AdSize.MEDIUM_RECTANGLE;
      case "WIDE_SKYSCRAPER":
        return AdSize.WIDE_SKYSCRAPER;
      case "SMART_BANNER":
        return AdSize.SMART_BANNER;
      case "FLUID":
        return AdSize.FLUID;
      case "INVALID":
        return AdSize.INVALID;
      case "SEARCH":
        return AdSize.SEARCH;
    }
    return AdSize.BANNER;
  }

  /**
   * 画面幅のアダプティブ広告サイズを取得。
   *
   * @return アダプティブ広告サイズ。
   */
  static private AdSize getAdaptiveAdSize() {
    Display display = appActivity.getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;

    // Converts the screen width to density-independent units, truncating: 1080 px at density 2.75
    // gives 392.7, cast to 392.
    int adWidth = (int) (widthPixels / density);

    return AdSize.a(appActivity, adWidth);
  }

  /**
   * 広告を非表示にする。
   *
   * @param adUnitId 広告ID
   */
  static public void hideBanner(final String adUnitId) {
    // Calls made in order from one thread reach the UI thread in the same order, so a hide right
    // after createBanner finds the banner; an ID never created is ignored.
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!bannerMap.containsKey(adUnitId)) {
          return;
        }
        bannerMap.get(adUnitId).hide();
      }
    });
  }

  /**
   * 管理クラスを初期化。
   *
   * @param in_appActivity ゲームを実行しているAppActivity.
   */
  static public void initialize(AppActivity in_appActivity) {
    // Later calls only take the new activity, so a recreated activity gets every later task. The
    // SDK is initialised once.
    appActivity = in_appActivity;
    if (isInitialized) {
      return;
    }
    isInitialized = true;

    MobileAds.initialize(appActivity,
            new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
        isInitialized = true;
      }
    });
  }

  /**
   * 広告がロード完了状態かどうかを確認する。
   *
   * @param adUnitId 広告ID
   *
   * @return 広告がロード完了状態ならtrueを返す。
   */
  static public boolean isBannerLoaded(final String adUnitId) {
    // Read on the calling thread without posting, so an ID whose create task is still queued
    // reports false.
    if (!bannerMap.containsKey(adUnitId)) {
      return false;
    }
    return bannerMap.get(adUnitId).isLoaded();
  }

  /**
   * 広告がロード完了状態かどうかを確認する。
   *
   * @param adUnitId 広告ID
   *
   * @return 広告がロード完了状態ならtrueを返す。
   */
  static public boolean isInterstitialLoaded(final String adUnitId) {
    // Same rule as isBannerLoaded: an unknown or not yet created ID reports false.
    if (!interstitialMap.containsKey(adUnitId)) {
      return false;
    }
    return interstitialMap.get(adUnitId).isLoaded();
  }

  /**
   * 広告がロード完了状態かどうかを確認する。
   *
   * @param adUnitId 広告ID
   *
   * @return 広告がロード完了状態ならtrueを返す。
   */
  static public boolean isRewardedLoaded(final String adUnitId) {
    if (!rewardedMap.containsKey(adUnitId)) {
      return false;
    }
    return rewardedMap.get(adUnitId).isLoaded();
  }

  /**
   * 広告をロードする。
   *
   * @param adUnitId 広告ユニットID
   */
  static public void loadBanner(final String adUnitId) {
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // An ID is only known after its create task has run, so load must follow create.
        if (!bannerMap.containsKey(adUnitId)) {
          return;
        }
        bannerMap.get(adUnitId).load();
      }
    });
  }

  /**
   * 広告をロードする。
   *
   * @param adUnitId 広告ユニットID
   */
  static public void loadInterstitial(final String adUnitId) {
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!interstitialMap.containsKey(adUnitId)) {
          return;
        }
        interstitialMap.get(adUnitId).load();
      }
    });
  }

  /**
   * 広告をロードする。
   *
   * @param adUnitId 広告ユニットID
   */
  static public void loadRewarded(final String adUnitId) {
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!rewardedMap.containsKey(adUnitId)) {
          return;
        }
        rewardedMap.get(adUnitId).load();
      }
    });
  }

  /**
   * App アクティビティのonDestroyタイミングで呼ばれます。
   */
  static public void onDestroy() {
    // Each wrapper's onDestroy runs before the maps are cleared; AdInterstitial's is empty.
    for (Map.Entry<String, AdBanner> entry : bannerMap.entrySet()) {
      entry.getValue().onDestroy();
    }
    for (Map.Entry<String, AdInterstitial> entry : interstitialMap.entrySet()) {
      entry.getValue().onDestroy();
    }
    for (Map.Entry<String, AdRewarded> entry : rewardedMap.entrySet()) {
      entry.getValue().onDestroy();
    }
    // After clearing, every ID is unknown, so later show or load calls are ignored until the ads
    // are created again.
    bannerMap.clear();
    interstitialMap.clear();
    rewardedMap.clear();
  }

  /**
   * App アクティビティのonPauseタイミングで呼ばれます。
   */
  static public void onPause() {
    // Runs on the caller's thread, not posted to the UI thread; AdInterstitial.onPause is empty,
    // so for interstitials this does nothing.
    for (Map.Entry<String, AdBanner> entry : bannerMap.entrySet()) {
      entry.getValue().onPause();
    }
    for (Map.Entry<String, AdInterstitial> entry : interstitialMap.entrySet()) {
      entry.getValue().onPause();
    }
    for (Map.Entry<String, AdRewarded> entry : rewardedMap.entrySet()) {
      entry.getValue().onPause();
    }
  }

  /**
   * App アクティビティのonResumeタイミングで呼ばれます。
   */
  static public void onResume() {
    // Mirrors onPause on the caller's thread; interstitials again ignore it.
    for (Map.Entry<String, AdBanner> entry : bannerMap.entrySet()) {
      entry.getValue().onResume();
    }
    for (Map.Entry<String, AdInterstitial> entry : interstitialMap.entrySet()) {
      entry.getValue().onResume();
    }
    for (Map.Entry<String, AdRewarded> entry : rewardedMap.entrySet()) {
      entry.getValue().onResume();
    }
  }

  /**
   * 広告を表示する。
   *
   * @param adUnitId 広告ユニットID
   */
  static public void showBanner(final String adUnitId) {
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!bannerMap.containsKey(adUnitId)) {
          return;
        }
        // The banner is shown even when nothing has loaded, as AdBanner.show does not check.
        bannerMap.get(adUnitId).show();
      }
    });
  }

  /**
   * 広告を表示する。
   *
   * @param adUnitId 広告ユニットID
   */
  static public void showInterstitial(final String adUnitId) {
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!interstitialMap.containsKey(adUnitId)) {
          return;
        }
        // AdInterstitial.show drops the call itself when no ad has loaded, so this may have no
        // visible effect.
        interstitialMap.get(adUnitId).show();
      }
    });
  }

  /**
   * 広告を表示する。
   *
   * @param adUnitId 広告ユニットID
   */
  static public void showRewarded(final String adUnitId) {
    appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!rewardedMap.containsKey(adUnitId)) {
          return;
        }
        rewardedMap.get(adUnitId).show();
      }
    });
  }
}
