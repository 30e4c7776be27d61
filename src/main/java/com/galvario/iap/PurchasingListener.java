/*
 * Receives billing events that InAppPurchasing forwards; PurchasingBrige implements it.
 */
package com.galvario.iap;

public interface PurchasingListener {
    public void onBillingErrorCallback(int code);
    public void onProductPurchasedCallback();
    public void onPurchaseHistoryRestoredCallback();
}
