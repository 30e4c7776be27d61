/*
 * Drives a billing processor of type c for one activity and forwards its events to a
 * PurchasingListener. create() must be called first: it builds the processor with the public key
 * and this object as its c.b handler, then calls c() on it. isReady becomes true only in
 * onBillingInitialized, and each query, consume, purchase and subscribe method checks it first,
 * returning false or doing nothing until then. purchase() and subscribe() additionally post a "not
 * initialized" dialog to the UI thread when called too early.
 */
package com.galvario.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.a.a.a.a.c;
import com.a.a.a.a.e;
import com.a.a.a.a.h;

import java.util.List;

public class InAppPurchasing implements c.b {

    private static final String TAG_IAB = "Iap";

    private Activity mActivity;
    private c mBillingProcessor;
    /**
     * False from construction until onBillingInitialized; nothing in this class resets it.
     */
    private boolean isReady;
    /**
     * May be null; each forwarding callback checks it before use.
     */
    private PurchasingListener mPurchasingListener;


    public InAppPurchasing(Activity activity, PurchasingListener purchasingListener) {
        mActivity = activity;
        mPurchasingListener = purchasingListener;
    }

    private void showToast(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }

    public void consume(String productID) {
        // Before initialization the call is silently dropped, with no callback or dialog.
        if (!isReady) return;
        mBillingProcessor.a(productID, new c.c_2() {
            @Override
            public void onPurchasesSuccess() {

            }

            @Override
            public void onPurchasesError() {

            }
        } );
    }

    /**
     * PurchasingBrige calls this only once, since its create() returns when an instance already
     * exists; a second direct call would replace mBillingProcessor.
     */
    public void create(String publicKey) {
        // 检查当前设备是否支持应用内购买
        if (!c.a(mActivity)) {
            // Only a toast warning; the processor is still constructed below regardless of the
            // check.
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        mBillingProcessor = new c(mActivity, publicKey, this);
        // isReady stays false until onBillingInitialized runs, so calls made right after create()
        // return early.
        mBillingProcessor.c();

    }

    public void getProductListingDetails(String productID) {
        if (!isReady) return;
        mBillingProcessor.a(productID, new c.d() {
            @Override
            public void onSkuDetailsResponse(List<h> products) {

            }

            @Override
            public void onSkuDetailsError(String s) {

            }
        });
    }

    public void getSubscriptionListingDetails(String productID) {
        if (!isReady) return;
        mBillingProcessor.b(productID, new c.d() {
            @Override
            public void onSkuDetailsResponse(List<h> products) {

            }

            @Override
            public void onSkuDetailsError(String s) {

            }
        });
    }

    public boolean isPurchased(String productID) {
        // check if product productID was previously purchased
        if (!isReady) return false;
        // A false result before initialization cannot be told apart from a product that is not
        // purchased.
        return mBillingProcessor.a(productID);
    }

    public boolean isSubscribed(String productId) {
        if (!isReady) return false;
        return mBillingProcessor.b(productId);
    }

    public void loadOwnedPurchasesFromGoogle() {
        if (!isReady) return;
        mBillingProcessor.a(new c.c_2(){

            @Override
            public void onPurchasesSuccess() {

            }

            @Override
            public void onPurchasesError() {

            }
        });
    }

    /**
     * Only errorCode reaches the listener; the Throwable is dropped.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (mPurchasingListener != null) {
            mPurchasingListener.onBillingErrorCallback(errorCode);
        }
    }

    @Override
    public void onBillingInitialized() {
        isReady = true;
    }

    /**
     * productId and details are not forwarded; the listener learns only that some purchase
     * completed.
     */
    @Override
    public void onProductPurchased(String productId, e details) {
        if (mPurchasingListener != null) {
            mPurchasingListener.onProductPurchasedCallback();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        if (mPurchasingListener != null) {
            mPurchasingListener.onPurchaseHistoryRestoredCallback();
        }
    }


    public boolean purchase(String productId) {
        if (!isReady) {
            //UI Thread
            mActivity.runOnUiThread( new Runnable() {
                public void run() {
                    showDialogNotReady();
                }
            });

            return false;
        }

        // The result of a(...) is returned as-is; on false a dialog titled 提示 reports that
        // starting the payment failed.
        boolean isSuccess = mBillingProcessor.a(mActivity, productId);
        if(!isSuccess)
        {
            showDialog("提示", "发起支付失败");
        }

        return isSuccess;
    }

    /**
     * The single button's handler is empty; tapping it just dismisses the dialog, as AlertDialog
     * buttons do by default.
     */
    public void showDialog(String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog
            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
        dialog.show();
    }

    /**
     * posText becomes the label of the negative button, replacing the fixed Ok of the two-argument
     * overload.
     */
    public void showDialog(String title, String message, String posText) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog
                .setNegativeButton(posText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        dialog.show();
    }

    public void showDialogNotReady() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);

        dialog.setTitle("Message");
        dialog.setMessage("InAppBilling not initialized.");
        dialog
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        dialog.show();
    }

    public boolean subscribe(String productID) {
        if (!isReady) {
            //UI Thread
            mActivity.runOnUiThread( new Runnable() {
                public void run() {
                    showDialogNotReady();
                }
            });

            return false;
        }

        // Unlike purchase(), a false result here shows no dialog.
        return mBillingProcessor.b(mActivity, productID);
    }
}
