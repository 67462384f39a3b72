package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Stand-in for the billing client's purchase: a completed one (state 1) of one sku (see BillingClient). */
public final class Purchase {
    private final String sku;
    private final String purchaseToken = UUID.randomUUID().toString();
    boolean acknowledged;

    Purchase(String sku) {
        this.sku = sku;
    }

    /**
     * Always completed (1) in this stub, while a real purchase can also be pending.
     */
    public int getPurchaseState() {
        return 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }
}
