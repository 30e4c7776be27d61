/*
 * Checks that the launcher intent starts AppActivity and that its lifecycle reaches AdManager. A
 * banner loads and shows; then pausing, resuming and destroying the activity leaves the banner
 * gone and unloaded.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvario.admob.AdManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsFromItsLauncherIntentAndHandsItsLifecycleToTheAds() throws Exception {
        ActivityController<? extends Activity> app = AppLaunch.launch();
        assertTrue(app.get() instanceof AppActivity);

        // The ads work only once the activity has initialised AdManager.
        AdManager.createBanner("banner", "BANNER", "Top");
        AdManager.loadBanner("banner");
        AppLaunch.idle();
        assertTrue(AdManager.isBannerLoaded("banner"));
        ViewGroup content = app.get().findViewById(android.R.id.content);
        View adView = ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        assertEquals(View.VISIBLE, adView.getVisibility());

        // destroy is expected to make AdManager destroy the banner, which the stub AdView shows as
        // GONE, and to forget it, so a later showBanner sends no script.
        app.pause().resume().pause().stop().destroy();
        assertEquals(View.GONE, adView.getVisibility());
        assertFalse(AdManager.isBannerLoaded("banner"));
        AdManager.showBanner("banner");
        assertEquals(Arrays.asList("admob.bannerBrige.onAdLoaded(\"banner\")"), AppLaunch.scripts());
    }
}
