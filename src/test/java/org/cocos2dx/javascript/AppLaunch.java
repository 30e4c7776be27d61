package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galvario.admob.AdManager;
import com.galvario.iap.PurchasingBrige;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android does, for the tests and the example, and reads what reaches the script.
 */
public class AppLaunch {

    /**
     * Launches the activity that the manifest's launcher intent names, in a fresh process: the
     * static state that an earlier test left in AdManager and PurchasingBrige is cleared first.
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        for (Class<?> type : new Class<?>[] {AdManager.class, PurchasingBrige.class}) {
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else {
                    field.set(null, field.getType() == boolean.class ? false : null);
                }
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs what is due on the main thread, where the SDKs answer. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the full-screen ad that is showing. */
    public static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    /** @return every script handed to Cocos2dxJavascriptJavaBridge.evalString, in order. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JsBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
