/*
 * Buy-button handler. It disables the button against repeat taps and asks the shop activity to
 * launch the billing flow for the bound skin's id.
 */
package com.fentedor.snapperz.activity.shop;

import android.view.View;

final class BuySkinClickListener
  implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        // The button stays disabled until the row is rebound, because SkinItemBinder re-enables
        // Buy rows on every bind.
        view.setEnabled(false);
        ShopActivity shopActivity = SkinItemBinder.getShopActivity(this.binder);
        String skinSku = SkinItemBinder.getSkin(this.binder).getId();
        shopActivity.launchPurchaseFlow(skinSku);
    }

    BuySkinClickListener(SkinItemBinder binder)
    {
        super();
        this.binder = binder;
    }

    final SkinItemBinder binder;
}
