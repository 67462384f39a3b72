/*
 * Connection callback for the billing client. When setup succeeds it starts the chain that loads
 * product details and then purchases. When the service disconnects it has the activity build and
 * connect a new client.
 */
package com.fentedor.snapperz.activity.shop;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingConnectionListener
  implements BillingClientStateListener
{
    @Override
    public void onBillingSetupFinished(BillingResult billingResult)
    {
        // Code 0 is the billing library's OK. Any other setup result leaves the details map empty,
        // so Buy taps find no details and do nothing.
        if (billingResult.getResponseCode() == 0)
        {
            ShopActivity.querySkuDetails(this.activity);
        }

    }

    @Override
    public void onBillingServiceDisconnected()
    {
        ShopActivity.retryConnection(this.activity);
    }

    BillingConnectionListener(ShopActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ShopActivity activity;
}
