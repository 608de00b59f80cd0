package com.ixlefen.party.inapp;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases that the billing service lists as owned, by product id.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    /** The purchase of sku, or null when it is not owned */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        // Keyed by product id. A second purchase with the same id replaces the first.
        mPurchases.put(purchase.getSku(), purchase);
    }
}
