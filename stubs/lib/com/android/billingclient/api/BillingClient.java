/*
 * Purchase states live in a static map, UNPAID unless set; launchPurchase answers at once without
 * Play Billing's purchase screen.
 */
package com.android.billingclient.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store's billing service, which can't be had here: nothing is owned and every
 * purchase ends unpaid. Only a test's own call to setPurchaseState changes that.
 */
public final class BillingClient {

    public static final int UNPAID = 0;
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    private static final Map<String, Integer> purchaseStates = new HashMap<>();

    public interface PurchaseListener {
        void onPurchaseState(int purchaseState);
    }

    private BillingClient() {
    }

    public static void setPurchaseState(String productId, int purchaseState) {
        purchaseStates.put(productId, purchaseState);
    }

    public static int queryPurchaseState(String productId) {
        Integer purchaseState = purchaseStates.get(productId);
        return purchaseState == null ? UNPAID : purchaseState;
    }

    public static void launchPurchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseState(queryPurchaseState(productId));
    }
}
