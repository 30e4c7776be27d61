package org.cocos2dx.javascript;

import com.galvario.admob.AdManager;
import com.galvario.iap.PurchasingBrige;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example, run by name (see README): it launches the game from its launcher intent, makes
 * a game script's calls and prints each script call that the Java side hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        AppLaunch.launch();
        AdManager.addTestDevice("TEST-DEVICE-ID");

        AdManager.createBanner("banner-unit", "ADAPTIVE", "Top");
        AdManager.loadBanner("banner-unit");
        AppLaunch.idle();
        AdManager.showBanner("banner-unit");

        AdManager.createInterstitial("interstitial-unit");
        AdManager.loadInterstitial("interstitial-unit");
        AppLaunch.idle();
        AdManager.showInterstitial("interstitial-unit");
        AppLaunch.closeAd();

        AdManager.createRewarded("rewarded-unit");
        AdManager.loadRewarded("rewarded-unit");
        AppLaunch.idle();
        AdManager.showRewarded("rewarded-unit");
        AppLaunch.closeAd();

        PurchasingBrige.create("PUBLIC-KEY");
        AppLaunch.idle();
        PurchasingBrige.purchase("coins");
        AppLaunch.idle();

        for (String script : AppLaunch.scripts()) {
            System.out.println(script);
        }
    }
}
