/*
 * Details callback that stores each returned product's details in the activity's map under its
 * getSku() id, then starts the purchases query. The query runs whatever the result code, and a
 * null list is treated as empty, so purchases are queried even when no details arrive.
 */
package com.fentedor.snapperz.activity.shop;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ShopSkuDetailsResponseListener
  implements SkuDetailsResponseListener
{
    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList)
    {
        List<SkuDetails> detailsList = skuDetailsList == null ? Collections.<SkuDetails>emptyList() : skuDetailsList;
        for (SkuDetails skuDetails : detailsList)
        {
            Map skuDetailsMap = ShopActivity.getSkuDetailsMap(this.activity);
            String sku = skuDetails.getSku();
            // put overwrites existing entries, so a repeated query replaces older details for the
            // same id instead of adding a duplicate.
            skuDetailsMap.put(sku, skuDetails);
        }

        ShopActivity.queryPurchases(this.activity);
    }

    ShopSkuDetailsResponseListener(ShopActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ShopActivity activity;
}
