/*
 * Stand-in for Google Play's billing service, which is not rebuilt here. It answers unpaid:
 * billing is supported, nothing is owned, and a buy intent leads to no payment. Only pay(), the
 * store's purchase screen as a test plays it, buys a product; from then on the stand-in owns it,
 * lists it and consumes it.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
    private static final int OK = 0, UNAVAILABLE = 3, ALREADY_OWNED = 7, NOT_OWNED = 8;

    private final Context context;
    /** Purchase data of each owned product, by product id */
    private final Map<String, String> owned = new LinkedHashMap<String, String>();
    /** The product id of each owned purchase token */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** What the last buy intent of each product asked for: package name and developer payload */
    private final Map<String, String[]> asked = new HashMap<String, String[]>();
    private int orders;

    public BillingServiceStandIn(Context context) {
        this.context = context;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only version 3 and "inapp" count as supported here, whereas Play also answers OK for
        // "subs" and for later versions.
        return apiVersion == 3 && "inapp".equals(type) ? OK : UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle bundle = new Bundle();
        if (owned.containsKey(sku)) {
            bundle.putInt("RESPONSE_CODE", ALREADY_OWNED);
            return bundle;
        }
        asked.put(sku, new String[] {packageName, developerPayload});
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        bundle.putInt("RESPONSE_CODE", OK);
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", OK);
        // The continuation token is ignored and no INAPP_DATA_SIGNATURE_LIST is returned, unlike
        // Play, which signs each purchase.
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned.keySet()));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        String sku = tokens.remove(purchaseToken);
        if (sku == null) {
            return NOT_OWNED;
        }
        owned.remove(sku);
        return OK;
    }

    /** The purchase screen's payment of sku: the result it hands back to the app. */
    public Intent pay(String sku) throws JSONException {
        String[] request = asked.containsKey(sku) ? asked.get(sku) : new String[2];
        String token = "token." + sku + "." + ++orders;
        String data = new JSONObject().put("orderId", "order." + orders)
                .put("packageName", request[0]).put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("developerPayload", request[1]).put("purchaseToken", token)
                .toString();
        owned.put(sku, data);
        tokens.put(token, sku);
        return new Intent().putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", data);
    }
}
