package com.ixlefen.party.inapp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service hands it back, read from its purchase data (JSON).
 */
public class Purchase {
    private final String mSku;
    private final String mToken;

    public Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        // Both keys are required. A missing one throws JSONException, which IabHelper reports as
        // -1002.
        mSku = json.getString("productId");
        mToken = json.getString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }
}
