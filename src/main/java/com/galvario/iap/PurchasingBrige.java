/*
 * Holds one process-wide InAppPurchasing and exposes static wrappers that forward to it; until
 * create() builds the instance, each wrapper does nothing or returns null or false. create() binds
 * the instance to the current Cocos2dxActivity and supplies a PurchasingListener whose callbacks
 * are queued on the GL thread and evaluated in JavaScript as calls on iap.iapbrige.
 */
package com.galvario.iap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PurchasingBrige {

    /**
     * Both fields are set once in create() and never cleared.
     */
    private static InAppPurchasing inAppPurchasing;
    private static Cocos2dxActivity app;
    public static void consume(String productID) {
        if (inAppPurchasing == null) return;
        inAppPurchasing.consume(productID);
    }

    public static void create(String publicKey) {
        // A second create() is ignored, even with a different public key.
        if (inAppPurchasing != null) return;
        PurchasingListener inAppPurchasingListener = new PurchasingListener() {
            @Override
            public void onBillingErrorCallback(final int errorCode)  {
               // errorCode is concatenated into the script, e.g. 3 yields
               // iap.iapbrige.onBillingErrorCallback(3).
               app.runOnGLThread(new Runnable() {
                   @Override
                   public void run() {
                       Cocos2dxJavascriptJavaBridge.evalString("iap.iapbrige.onBillingErrorCallback(" + errorCode + ")" );
                   }
               });
            }

            @Override
            public void onProductPurchasedCallback() {
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logs a fixed message through cc.log before the callback itself.
                        Cocos2dxJavascriptJavaBridge.evalString("cc.log(\"Javascript Java bridge!\")");
                        Cocos2dxJavascriptJavaBridge.evalString("iap.iapbrige.onProductPurchasedCallback()");
                    }
                });
            }

            @Override
            public void onPurchaseHistoryRestoredCallback() {
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("iap.iapbrige.onPurchaseHistoryRestoredCallback()");
                    }
                });
            }
        };
        // Assigned before InAppPurchasing exists because the listener reads app whenever it fires;
        // the cast throws ClassCastException if the context is not a Cocos2dxActivity.
        app = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        inAppPurchasing = new InAppPurchasing(app, inAppPurchasingListener);
        inAppPurchasing.create(publicKey);
    }

    public static String getProductListingDetails(String productID) {
        if (inAppPurchasing == null) return null;
        inAppPurchasing.getProductListingDetails(productID);
        // Returns an empty string once the request is issued and null if create() never ran; no
        // details come back through this return value.
        return "";
    }

    public static String getSubscriptionListingDetails(String productID) {
        if (inAppPurchasing == null) return null;
        inAppPurchasing.getSubscriptionListingDetails(productID);
        return "";
    }

    public static boolean isPurchased(String productID) {
        // false covers three cases: not created, not yet initialized, or not purchased.
        if (inAppPurchasing == null) return false;
        return inAppPurchasing.isPurchased(productID);
    }

    public static boolean isSubscribed(String productID) {
        if (inAppPurchasing == null) return false;
        return inAppPurchasing.isSubscribed(productID);
    }

    public static void loadOwnerPurchasesFromGoogle() {
        if (inAppPurchasing == null) return;
        inAppPurchasing.loadOwnedPurchasesFromGoogle();
    }

    public static void purchase(String productID) {
        if (inAppPurchasing == null) return;
        // The boolean from purchase() is discarded, so callers cannot see whether the purchase
        // started.
        inAppPurchasing.purchase(productID);
    }

    public static void subscribe(String productID) {
        if (inAppPurchasing == null) return;
        inAppPurchasing.subscribe(productID);
    }
}
