/*
 * Wraps one object of type b, built from the activity and ad unit id, and reports its load and
 * show events to JavaScript as calls on admob.rewardedBrige, each carrying the ad unit id. load()
 * runs at most one request at a time, guarded by mIsLoading; a successful load sets mIsLoaded,
 * which show() requires and clears. When the shown ad closes, a fresh b replaces the old one.
 * Every JavaScript notification is queued with runOnGLThread and then evaluated with evalString.
 */
package com.galvario.admob;

import android.util.Log;

import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h.a;
import com.google.android.gms.ads.h.b;
import com.google.android.gms.ads.h.c;
import com.google.android.gms.ads.h.d;
import com.google.android.gms.ads.m;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdRewarded {
    private AppActivity mAppActivity;
    /**
     * Replaced in onRewardedAdClosed, so later load() and show() calls act on the new instance,
     * not the one just shown.
     */
    private b mRewardedAd;
    private String mAdUnitId;
    public AdRewarded(AppActivity appActivity, String adUnitId)
    {
        mAppActivity = appActivity;
        mAdUnitId = adUnitId;
        mRewardedAd = createRewardedAd();
    }
    private b createRewardedAd() {
        return new b(mAppActivity, mAdUnitId);
    }

    /**
     * Set true only by the load callback and cleared by show(), so each successful load permits at
     * most one show.
     */
    private boolean mIsLoaded;
    public boolean isLoaded(){
        return mIsLoaded;
    }

    private boolean mIsLoading;
    public void load(){
        // When mRewardedAd.a() returns true, load() returns at once, without touching the flags or
        // notifying JavaScript.
        if(mRewardedAd.a())
        {
            return;
        }
        // mIsLoading is cleared in both load callbacks, so repeated load() calls while a request
        // is pending are ignored rather than starting a second one.
        if(mIsLoading){
            return;
        }
        mIsLoading = true;
        d adLoadCallback = new d() {
            @Override
            public void onRewardedAdLoaded() {
                mIsLoading = false;
                mIsLoaded = true;
                mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The id sits between escaped quotes so JavaScript gets a string literal,
                        // e.g. unit1 gives admob.rewardedBrige.onRewardedAdLoaded("unit1").
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("admob.rewardedBrige.onRewardedAdLoaded(\"%s\")",mAdUnitId));
                    }
                });
            }
            // Clears mIsLoading but leaves mIsLoaded alone, so a later load() can retry; error is
            // captured by the runnable below.
            @Override
            public void onRewardedAdFailedToLoad(final m error) {
                Log.i("AdRewarded",error.b());
                mIsLoading = false;
                mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // error.a() is inserted without quotes, so if it formats as 3 the call
                        // becomes onRewardedAdFailedToLoad("unit1",3).
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("admob.rewardedBrige.onRewardedAdFailedToLoad(\"%s\",%s)",mAdUnitId,error.a()));
                    }
                });
            }
        };
        e_2.a builder = new e_2.a();
        mRewardedAd.a(builder.a(), adLoadCallback);
    }


    public void show(){
        // Without a completed load, show() does nothing and no JavaScript callback fires.
        if(!mIsLoaded){
            return;
        }

        if(!mRewardedAd.a())
        {
            mIsLoaded = false;
            return;
        }

        // Cleared before showing, so a second show() before the next load returns early.
        mIsLoaded = false;
        c adCallback = new c() {
            @Override
            public void onRewardedAdOpened() {
                mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("admob.rewardedBrige.onRewardedAdOpened(\"%s\")",mAdUnitId));
                    }
                });
            }
            @Override
            public void onRewardedAdClosed() {
                // Built before the runnable is queued, so a load() issued from the JavaScript
                // close handler already targets the new object.
                mRewardedAd = createRewardedAd();
                mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("admob.rewardedBrige.onRewardedAdClosed(\"%s\")",mAdUnitId));
                    }
                });
            }
            // rewardItem is not forwarded; JavaScript receives only the ad unit id.
            @Override
            public void onUserEarnedReward(final a rewardItem) {
                mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("admob.rewardedBrige.onUserEarnedReward(\"%s\")",mAdUnitId));
                    }
                });
            }
            // errorCode is not passed on to JavaScript.
            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("admob.rewardedBrige.onRewardedAdFailedToShow(\"%s\")",mAdUnitId));
                    }
                });
            }
        };
        mRewardedAd.a(mAppActivity, adCallback);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

}
