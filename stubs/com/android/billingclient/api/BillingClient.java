package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the Play billing client: its billing service can't be had here. Like the real
 * client it answers later, on the main looper. It answers unpaid (USER_CANCELED) unless a test
 * sets answersPaid, and holds the app's purchases across its clients as the store holds an
 * account's.
 */
public final class BillingClient {

    /** Set by tests alone: launchBillingFlow then completes a new purchase. */
    public static boolean answersPaid;

    private static final Map<Context, List<Purchase>> heldPurchases = new WeakHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private final List<Purchase> purchases;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
        this.purchases = heldPurchases.computeIfAbsent(context.getApplicationContext(), app -> new ArrayList<>());
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Always reports setup as OK and never calls onBillingServiceDisconnected, while a real
     * connection can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(0)));
    }

    /**
     * Returns details for every sku asked, even one with no product, where the real client leaves
     * out unknown skus.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.skus) {
            skuDetailsList.add(new SkuDetails(sku));
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(0), skuDetailsList));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> held = new ArrayList<>(purchases);
        handler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(0), held));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!answersPaid) {
            handler.post(() -> listener.onPurchasesUpdated(new BillingResult(1), null));
        } else {
            Purchase purchase = new Purchase(params.skuDetails.getSku());
            purchases.add(purchase);
            handler.post(() -> listener.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(purchase)));
        }
        // Shows no purchase screen and always returns OK.
        return new BillingResult(0);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(0)));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener or enablePendingPurchases, where the real builder throws
         * IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
