package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the billing library's processor and its store. The store is always there and answers
 * unpaid: a purchase or subscription ends in a billing error, unless a test's own call (markPaid)
 * has marked the product paid. Initialising and purchases are answered later, on the main thread.
 */
public class c {
    /** The store's answer to a purchase that was not paid: the buyer cancelled it. */
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final Set<String> sPaid = new HashSet<>();

    private final b mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface b {
        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();

        void onProductPurchased(String productId, e details);

        void onPurchaseHistoryRestored();
    }

    public interface c_2 {
        void onPurchasesSuccess();

        void onPurchasesError();
    }

    public interface d {
        void onSkuDetailsResponse(List<h> products);

        void onSkuDetailsError(String error);
    }

    /**
     * For tests only: marks the product paid, so that its purchase succeeds and it is owned.
     */
    public static void markPaid(String productId) {
        sPaid.add(productId);
    }

    /**
     * @return true when the store's billing service is available on this device.
     */
    public static boolean a(Context context) {
        return true;
    }

    public c(Context context, String licenseKey, b handler) {
        mHandler = handler;
    }

    /** Starts billing: the handler is told when it is initialised. */
    public void c() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.onBillingInitialized();
            }
        });
    }

    /** Purchases a product. */
    public boolean a(Activity activity, String productId) {
        return startFlow(productId);
    }

    /** Subscribes. */
    public boolean b(Activity activity, String productId) {
        return startFlow(productId);
    }

    private boolean startFlow(final String productId) {
        if (productId == null || productId.isEmpty()) {
            return false;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sPaid.contains(productId)) {
                    mHandler.onProductPurchased(productId, new e(productId));
                } else {
                    mHandler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
                }
            }
        });
        return true;
    }

    /** @return true when the product is owned. */
    public boolean a(String productId) {
        return sPaid.contains(productId);
    }

    /** @return true when the subscription is owned. */
    public boolean b(String productId) {
        return sPaid.contains(productId);
    }

    /** Consumes an owned product, so that it can be bought again. */
    public void a(String productId, c_2 listener) {
        if (sPaid.remove(productId)) {
            listener.onPurchasesSuccess();
        } else {
            listener.onPurchasesError();
        }
    }

    /** Loads the owned purchases from the store and restores the purchase history. */
    public void a(c_2 listener) {
        listener.onPurchasesSuccess();
        mHandler.onPurchaseHistoryRestored();
    }

    /** Asks the store for a product's listing details. */
    public void a(String productId, d listener) {
        answerDetails(productId, listener);
    }

    /** Asks the store for a subscription's listing details. */
    public void b(String productId, d listener) {
        answerDetails(productId, listener);
    }

    private void answerDetails(String productId, d listener) {
        if (productId == null || productId.isEmpty()) {
            listener.onSkuDetailsError("The product ID is empty.");
            return;
        }
        listener.onSkuDetailsResponse(Collections.singletonList(new h(productId)));
    }
}
