/*
 * Wraps the billing service's AIDL interface for one-time "inapp" items. startSetup binds the Play
 * store's billing service and keeps the binder in mService, which every later call uses, so setup
 * must have connected first. A purchase takes two steps. launchPurchaseFlow gets a buy intent,
 * starts it and keeps the request code and listener. The activity then passes its onActivityResult
 * to handleActivityResult, which parses the returned JSON into a Purchase. Inventory queries and
 * consumes each run on a new thread and post their results to the main looper through mHandler.
 */
package com.ixlefen.party.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

/**
 * The app's helper over Google Play's in-app billing service, version 3. Listeners are called on
 * the main thread. The public key is only kept: no signature is checked.
 */
public class IabHelper {
    /**
     * Package-private so that IabResult can test success against it.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    /**
     * Negative codes are this helper's own failures, kept apart from the service's non-negative
     * response codes.
     */
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    private static final int IABHELPER_USER_CANCELLED = -1005;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Bound to the main looper, so async results reach listeners on the main thread whatever
     * thread did the work.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the connection comes up and cleared when it drops; null before setup connects.
     */
    private IInAppBillingService mService;
    /**
     * Together with mPurchaseListener, marks the single purchase flow in progress; a new launch
     * overwrites both.
     */
    private int mRequestCode;
    /**
     * Cleared once a result is handled, so a repeated result with the same request code is
     * ignored.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept, so the helper holds no activity; binding and the
        // package name both come from it.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    /** Binds the billing service and reports whether it supports in-app billing. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mService = IInAppBillingService.Stub.asInterface(binder);
                // Starts as "unavailable", so a null service interface reports failure without
                // making a call.
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                try {
                    if (mService != null) {
                        response = mService.isBillingSupported(API_VERSION,
                                mContext.getPackageName(), ITEM_TYPE_INAPP);
                    }
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                // Only response 0 counts as success; for example, a RemoteException gives -1001
                // and the listener gets a failed result.
                listener.onIabSetupFinished(new IabResult(response,
                        response == BILLING_RESPONSE_RESULT_OK ? "Setup successful" : "Billing not supported"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect, later calls find mService null.
                mService = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Android rejects binding a service with an implicit intent, so the store's package is set
        // on the intent.
        intent.setPackage("com.android.vending");
        // bindService returns false when no service matches. onServiceConnected then never runs,
        // so the listener is told here instead.
        if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device"));
        }
    }

    /**
     * Starts the store's purchase screen for sku; its result comes back through
     * handleActivityResult with requestCode. A refusal is reported at once.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(),
                    sku, ITEM_TYPE_INAPP, extraData);
            // Any code but 0 ends the flow before a screen opens.
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored before the screen starts, so handleActivityResult can recognise the result
            // that comes back.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The empty fill-in Intent and the zero flags add nothing to the sender's intent; the
            // result returns to act.onActivityResult with requestCode.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode,
                    new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Clears the listener so that a stray result with this request code is not reported a
            // second time.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED,
                    "Failed to send intent"), null);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow"), null);
        }
    }

    /** True only for the result of the purchase flow that this helper started. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for other request codes, so the caller can handle them itself.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the listener is called, so each purchase flow is reported once.
        mPurchaseListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled"), null);
            return true;
        }
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in result"), null);
            return true;
        }
        // A result without a RESPONSE_CODE extra counts as OK.
        int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item"), null);
            return true;
        }
        try {
            // JSON that lacks productId or purchaseToken throws, and the failure is reported as a
            // bad response.
            Purchase purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
            listener.onIabPurchaseFinished(new IabResult(response, "Success"), purchase);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
                    "Failed to parse purchase data"), null);
        }
        return true;
    }

    /** Lists the owned purchases on a worker thread. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // A new plain thread for each call keeps the blocking service call off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Handed to the listener even when the query fails, so it can then be empty or
                // partly filled.
                final Inventory inventory = new Inventory();
                final IabResult result = queryPurchases(inventory);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(result, inventory);
                    }
                });
            }
        }).start();
    }

    private IabResult queryPurchases(Inventory inventory) {
        try {
            // The null continuation token asks for the owned list from its start.
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(),
                    ITEM_TYPE_INAPP, null);
            int response = owned.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory");
            }
            // Each entry is one purchase's JSON; an entry with a product id already seen replaces
            // the earlier one in the Inventory.
            for (String purchaseData : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                inventory.addPurchase(new Purchase(purchaseData));
            }
            return new IabResult(response, "Inventory refresh successful");
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory");
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data");
        }
    }

    /** Consumes purchase on a worker thread, so that it can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the listener later gets this same Purchase back with
                // the result.
                final IabResult result = consume(purchase);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    private IabResult consume(Purchase purchase) {
        try {
            // The purchase token names the purchase to the service, whose response code is passed
            // through unchanged.
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(),
                    purchase.getToken());
            return new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                    ? "Successful consume" : "Error consuming purchase");
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming");
        }
    }
}
