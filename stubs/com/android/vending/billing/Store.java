package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here: it answers every
 * purchase on the main looper, and always unpaid.
 */
public class Store {

    public interface PurchaseListener {
        void onPurchaseFinished(String product, boolean paid);
    }

    public static void purchase(final String product, final PurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseFinished(product, isPaid(product)));
    }

    static boolean isPaid(String product) {
        return false;
    }
}
