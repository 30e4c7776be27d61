package org.cocos2dx.javascript;

import android.os.Bundle;

import com.galvario.admob.AdManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: it runs the engine and hands its lifecycle on to the ads.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.initialize(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.onDestroy();
    }
}
