package com.android.billingclient.api;

/** Stand-in for the billing client's product details (see BillingClient). */
public final class SkuDetails {
    private final String sku;

    /**
     * Takes a bare sku, where the real constructor parses product JSON.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
