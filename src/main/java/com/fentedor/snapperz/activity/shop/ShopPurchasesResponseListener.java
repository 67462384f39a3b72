/*
 * Handles the owned-purchases query. For each completed purchase whose first product id is in the
 * loaded details map, it marks every catalogue skin with that id as unlocked, then refreshes the
 * adapter once. Unlock state lives only on the shared Skin objects and is not persisted here.
 */
package com.fentedor.snapperz.activity.shop;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.fentedor.snapperz.activity.main.Skin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ShopPurchasesResponseListener
  implements PurchasesResponseListener
{
    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases)
    {
        // On a result that is not OK, nothing is unlocked and the adapter is not refreshed.
        if (billingResult.getResponseCode() == 0)
        {
            for (Purchase purchase : (List<Purchase>) purchases)
            {
                // purchase state 1 is a completed purchase
                if (purchase.getPurchaseState() != 1)
                {
                    continue;
                }
                HashMap skuDetailsMap = ShopActivity.getSkuDetailsMap(this.activity);
                // Only the first id of each purchase is checked. A purchase whose id the details
                // query did not return is ignored, even if a skin has that id.
                if (skuDetailsMap.containsKey(purchase.getSkus().get(0)))
                {
                    for (Skin skin : (ArrayList<Skin>) ShopActivity.getSkins(this.activity))
                    {
                        String skinSku = skin.getId();
                        String purchasedSku = (String)purchase.getSkus().get(0);
                        // Null-safe equality. For example, a purchase of "blue" unlocks the skin
                        // whose getId() returns "blue".
                        if (skinSku == null ? purchasedSku == null : skinSku.equals(purchasedSku))
                        {
                            skin.setUnlocked(true);
                        }
                    }
                }
            }

            // The refresh runs once after the loop and is posted to the UI thread, so all unlocks
            // appear in a single rebind.
            ShopActivity.getAdapter(this.activity).refresh();
        }

    }

    ShopPurchasesResponseListener(ShopActivity activity)
    {
        super();
        this.activity = activity;
    }

    final ShopActivity activity;
}
