package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's activity: its content is a plain game area in one solid
 * colour, and there is no GL thread, so runOnGLThread runs the task at once.
 */
public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        FrameLayout gameArea = new FrameLayout(this);
        gameArea.setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        setContentView(gameArea);
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
