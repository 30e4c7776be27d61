/*
 * Robolectric tests that drive AdManager's static calls as a game script would. Sizes and
 * positions are passed as strings or as typed values. After the calls, AppLaunch runs the main
 * looper so the stubbed ads SDK answers, and the test compares the scripts sent back through the
 * JsBridge log. Each test calls AppLaunch.launch() first, which clears AdManager's static maps,
 * lists and fields. Loads are answered only when the looper idles, so loaded flags are checked
 * both before and after idle.
 */
package com.galvario.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppLaunch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

  @Test
  public void aTestDeviceIsKeptOnceAndTheWholeListApplied() throws Exception {
    // Launching clears the test-device list, so IDs added by an earlier test cannot leak into this
    // one.
    AppLaunch.launch();
    AdManager.addTestDevice("device-1");
    // Adding device-1 twice must keep one copy and must not apply the configuration again: the
    // MobileAds stub logs once per applied list, so two log lines are expected, not three.
    AdManager.addTestDevice("device-1");
    AdManager.addTestDevice("device-2");

    assertEquals(Arrays.asList("device-1", "device-2"), AdManager.testDeviceIds);
    List<String> applied = new ArrayList<>();
    // The MobileAds stub logs each list it receives under this tag, so the log order is the order
    // in which the lists were applied.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAds")) {
      applied.add(item.msg);
    }
    assertEquals(Arrays.asList("Test device IDs: [device-1]", "Test device IDs: [device-1, device-2]"), applied);
  }

  @Test
  public void aBannerFromScriptStringsLoadsShowsAndHidesAtItsEdge() throws Exception {
    Activity activity = AppLaunch.launch().get();
    // The checks below expect "ADAPTIVE" with "Top" to give a full-width banner at the top edge,
    // and "HUGE" with "Left" to give a 320 x 50 dp banner at the bottom edge.
    AdManager.createBanner("top", "ADAPTIVE", "Top");
    AdManager.createBanner("other", "HUGE", "Left");
    AdManager.loadBanner("top");
    AdManager.loadBanner("other");
    // The stub answers a load only through a main-looper post, so nothing counts as loaded until
    // idle runs.
    assertFalse(AdManager.isBannerLoaded("top"));
    AppLaunch.idle();
    assertTrue(AdManager.isBannerLoaded("top"));

    ViewGroup content = activity.findViewById(android.R.id.content);
    // The test expects each banner's container after the view already in the content, in creation
    // order: index 1 for the first banner, 2 for the second.
    ViewGroup top = (ViewGroup) content.getChildAt(1);
    ViewGroup other = (ViewGroup) content.getChildAt(2);
    assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);
    assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) other.getLayoutParams()).gravity);
    float density = activity.getResources().getDisplayMetrics().density;
    assertEquals(content.getWidth(), top.getChildAt(0).getWidth());
    // At density 1.5, for example, the 320 x 50 dp size measures Math.round(480.0) = 480 px wide
    // and 75 px high.
    assertEquals(Math.round(320 * density), other.getChildAt(0).getWidth());
    assertEquals(Math.round(50 * density), other.getChildAt(0).getHeight());

    // Once loaded, the banner's container stays INVISIBLE until showBanner is called, even though
    // the stub AdView inside it has turned VISIBLE.
    assertEquals(View.INVISIBLE, top.getVisibility());
    AdManager.showBanner("top");
    assertEquals(View.VISIBLE, top.getVisibility());
    top.getChildAt(0).performClick();
    AdManager.hideBanner("top");
    assertEquals(View.INVISIBLE, top.getVisibility());

    // Expected order: both loads, then the opened event from showBanner, then the click's two
    // events, then the closed event from hideBanner; "other" loads because its unit ID is not
    // empty.
    assertEquals(Arrays.asList(
        "admob.bannerBrige.onAdLoaded(\"top\")",
        "admob.bannerBrige.onAdLoaded(\"other\")",
        "admob.bannerBrige.onAdOpened(\"top\")",
        "admob.bannerBrige.onAdClicked(\"top\")",
        "admob.bannerBrige.onAdLeftApplication(\"top\")",
        "admob.bannerBrige.onAdClosed(\"top\")"), AppLaunch.scripts());
  }

  @Test
  public void aBannerCreatedAfterTheActivityIsRecreatedShowsInTheNewOne() throws Exception {
    ActivityController<? extends Activity> controller = AppLaunch.launch();
    // recreate() gives a new activity, and a banner created afterwards must attach to that new
    // one, not to the destroyed first instance.
    Activity activity = controller.recreate().get();
    AdManager.createBanner("again", "BANNER", "Top");
    AppLaunch.idle();

    ViewGroup content = activity.findViewById(android.R.id.content);
    // The view already in the content plus the new banner's container gives two children.
    assertEquals(2, content.getChildCount());
  }

  @Test
  public void failedLoadsReachTheScriptWithTheirCode() throws Exception {
    AppLaunch.launch();
    // The typed overloads are used here; an empty ad unit ID makes the stub fail every load with
    // code 1.
    AdManager.createBanner("", AdSize.BANNER, AdPosition.Top);
    AdManager.createInterstitial("");
    AdManager.createRewarded("");
    AdManager.loadBanner("");
    AdManager.loadInterstitial("");
    AdManager.loadRewarded("");
    AppLaunch.idle();

    assertFalse(AdManager.isBannerLoaded(""));
    assertFalse(AdManager.isInterstitialLoaded(""));
    assertFalse(AdManager.isRewardedLoaded(""));
    // Each kind of ad reports to its own bridge object, the rewarded one with its own method
    // names; the trailing 1 is the stub's error code.
    assertEquals(Arrays.asList(
        "admob.bannerBrige.onAdFailedToLoad(\"\",1)",
        "admob.interstitialBrige.onAdFailedToLoad(\"\",1)",
        "admob.rewardedBrige.onRewardedAdFailedToLoad(\"\",1)"), AppLaunch.scripts());
  }

  @Test
  public void anInterstitialLoadsShowsClosesAndLoadsAgain() throws Exception {
    AppLaunch.launch();
    AdManager.createInterstitial("full");
    // Showing before any load must do nothing and send no script.
    AdManager.showInterstitial("full");
    AdManager.loadInterstitial("full");
    AppLaunch.idle();
    assertTrue(AdManager.isInterstitialLoaded("full"));
    AdManager.showInterstitial("full");
    ViewGroup ad = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    ad.getChildAt(0).performClick();
    // closeAd dismisses the dialog and idles, so the closed event arrives; a shown ad is then no
    // longer loaded until it is loaded again.
    AppLaunch.closeAd();
    assertFalse(AdManager.isInterstitialLoaded("full"));
    AdManager.loadInterstitial("full");
    AppLaunch.idle();
    assertTrue(AdManager.isInterstitialLoaded("full"));

    assertEquals(Arrays.asList(
        "admob.interstitialBrige.onAdLoaded(\"full\")",
        "admob.interstitialBrige.onAdOpened(\"full\")",
        "admob.interstitialBrige.onAdClicked(\"full\")",
        "admob.interstitialBrige.onAdLeftApplication(\"full\")",
        "admob.interstitialBrige.onAdClosed(\"full\")",
        "admob.interstitialBrige.onAdLoaded(\"full\")"), AppLaunch.scripts());
  }

  @Test
  public void aRewardedAdLoadsShowsEarnsItsRewardAndCloses() throws Exception {
    AppLaunch.launch();
    AdManager.createRewarded("reward");
    AdManager.loadRewarded("reward");
    AppLaunch.idle();
    assertTrue(AdManager.isRewardedLoaded("reward"));
    AdManager.showRewarded("reward");
    // Closing the stub rewarded ad reports the reward before the closed event.
    AppLaunch.closeAd();
    assertFalse(AdManager.isRewardedLoaded("reward"));
    // With nothing loaded, this second show is expected to send no script at all.
    AdManager.showRewarded("reward");

    assertEquals(Arrays.asList(
        "admob.rewardedBrige.onRewardedAdLoaded(\"reward\")",
        "admob.rewardedBrige.onRewardedAdOpened(\"reward\")",
        "admob.rewardedBrige.onUserEarnedReward(\"reward\")",
        "admob.rewardedBrige.onRewardedAdClosed(\"reward\")"), AppLaunch.scripts());
  }

  @Test
  public void adsNeverCreatedDoNothing() throws Exception {
    // Every call names an ad unit that was never created; all of them must be no-ops, including
    // load, which then reports nothing.
    AppLaunch.launch();
    AdManager.loadBanner("none");
    AdManager.showBanner("none");
    AdManager.hideBanner("none");
    AdManager.loadInterstitial("none");
    AdManager.showInterstitial("none");
    AdManager.loadRewarded("none");
    AdManager.showRewarded("none");
    AppLaunch.idle();

    assertFalse(AdManager.isBannerLoaded("none"));
    assertFalse(AdManager.isInterstitialLoaded("none"));
    assertFalse(AdManager.isRewardedLoaded("none"));
    assertEquals(0, AppLaunch.scripts().size());
  }
}
