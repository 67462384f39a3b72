/*
 * Purchase-update callback for the billing client. On a successful update it passes each purchase
 * to acknowledgePurchase, whose callback re-queries purchases. On any other result it re-queries
 * purchases directly, so the shop reflects the current owned set.
 */
package com.fentedor.snapperz.activity.shop;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

final class ShopPurchasesUpdatedListener
  implements PurchasesUpdatedListener
{
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases)
    {
        // A null list counts as a failure even when the code is 0, and falls through to the
        // re-query branch.
        if (billingResult.getResponseCode() == 0 && purchases != null)
        {
            for (Purchase purchase : (List<Purchase>) purchases)
            {
                ShopActivity.acknowledgePurchase(this.activity, purchase);
            }
        }
        else
        {
            ShopActivity.queryPurchases(this.activity);
        }

    }

    ShopPurchasesUpdatedListener(ShopActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ShopActivity activity;
}
