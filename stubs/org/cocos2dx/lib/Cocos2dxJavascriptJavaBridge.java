package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the engine's script bridge: there is no script engine behind it, so each script it
 * is handed is logged under the tag "JsBridge".
 */
public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "JsBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
