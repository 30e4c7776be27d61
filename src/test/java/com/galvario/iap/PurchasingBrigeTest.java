/*
 * Robolectric tests of PurchasingBrige's static billing calls against the stub billing processor,
 * which answers initialising and purchases through main-looper posts. The tests check the dialogs
 * shown, the values returned and the scripts sent back. AppLaunch.launch() resets the bridge's
 * static state before each test.
 */
package com.galvario.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.a.a.a.a.c;

import java.util.Arrays;

import org.cocos2dx.javascript.AppLaunch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchasingBrigeTest {

    /**
     * Reads the newest AlertDialog, so it must be called right after the call expected to show
     * one.
     */
    private static void assertDialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void billingRefusesCallsUntilInitialisedAndIgnoresASecondCreate() throws Exception {
        AppLaunch.launch();
        // Before create, listing lookups are expected to give null.
        assertNull(PurchasingBrige.getProductListingDetails("gem"));
        assertNull(PurchasingBrige.getSubscriptionListingDetails("vip"));

        PurchasingBrige.create("key");
        // create only posts the initialising step, so until idle runs, the purchase is refused
        // with a dialog and listing lookups give an empty string.
        PurchasingBrige.purchase("gem");
        assertDialog("Message", "InAppBilling not initialized.");
        assertEquals("", PurchasingBrige.getProductListingDetails("gem"));
        assertEquals("", PurchasingBrige.getSubscriptionListingDetails("vip"));

        AppLaunch.idle();
        // A second create after initialising must be ignored; the purchase and the subscribe that
        // follow each end in error 1, the stub's code for an unpaid product.
        PurchasingBrige.create("another key");
        PurchasingBrige.purchase("gem");
        PurchasingBrige.subscribe("vip");
        AppLaunch.idle();
        assertEquals(Arrays.asList(
                "iap.iapbrige.onBillingErrorCallback(1)",
                "iap.iapbrige.onBillingErrorCallback(1)"), AppLaunch.scripts());
    }

    @Test
    public void aPaidPurchaseIsOwnedUntilConsumed() throws Exception {
        AppLaunch.launch();
        PurchasingBrige.create("key");
        AppLaunch.idle();
        assertFalse(PurchasingBrige.isPurchased("paid-gem"));
        // markPaid makes the stub store treat the product as paid and owned.
        c.markPaid("paid-gem");
        PurchasingBrige.purchase("paid-gem");
        AppLaunch.idle();
        assertEquals(Arrays.asList(
                "cc.log(\"Javascript Java bridge!\")",
                "iap.iapbrige.onProductPurchasedCallback()"), AppLaunch.scripts());
        assertTrue(PurchasingBrige.isPurchased("paid-gem"));
        // The stub answers owned products and owned subscriptions from one set, so the paid
        // product also counts as subscribed.
        assertTrue(PurchasingBrige.isSubscribed("paid-gem"));

        PurchasingBrige.consume("paid-gem");
        // Consuming removes the product from that set, so it is no longer owned.
        assertFalse(PurchasingBrige.isPurchased("paid-gem"));
    }

    @Test
    public void aPurchaseThatCannotStartShowsADialog() throws Exception {
        AppLaunch.launch();
        PurchasingBrige.create("key");
        AppLaunch.idle();
        // An empty product ID makes the stub refuse to start the purchase flow, which the bridge
        // reports with a dialog.
        PurchasingBrige.purchase("");
        assertDialog("提示", "发起支付失败");
    }

    @Test
    public void ownedPurchasesRestoreTheHistory() throws Exception {
        AppLaunch.launch();
        // Called before create, this sends nothing; after initialising, the stub reports the
        // restored history at once, with no idle needed.
        PurchasingBrige.loadOwnerPurchasesFromGoogle();
        PurchasingBrige.create("key");
        AppLaunch.idle();
        PurchasingBrige.loadOwnerPurchasesFromGoogle();
        assertEquals(Arrays.asList("iap.iapbrige.onPurchaseHistoryRestoredCallback()"), AppLaunch.scripts());
    }
}
