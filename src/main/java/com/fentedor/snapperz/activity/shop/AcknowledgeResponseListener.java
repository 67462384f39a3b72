/*
 * Callback for a purchase acknowledgement that re-queries owned in-app purchases so the shop
 * re-marks unlocked skins. It ignores the result code, so the query runs whether the
 * acknowledgement succeeded or failed.
 */
package com.fentedor.snapperz.activity.shop;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

final class AcknowledgeResponseListener
  implements AcknowledgePurchaseResponseListener
{
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult)
    {
        ShopActivity.queryPurchases(this.activity);
    }

    AcknowledgeResponseListener(ShopActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ShopActivity activity;
}
