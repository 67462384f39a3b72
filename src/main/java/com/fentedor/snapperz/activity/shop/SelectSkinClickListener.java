/*
 * Select-button handler. It stores the chosen skin id as the player's selected skin, persists it,
 * and refreshes the adapter so every row rebinds with the new Selected or Select label.
 */
package com.fentedor.snapperz.activity.shop;

import android.view.View;

import game.data.local.store.PlayerStore;

final class SelectSkinClickListener
  implements View.OnClickListener
{
    SelectSkinClickListener(SkinItemBinder binder, String skinId)
    {
        super();
        this.binder = binder;
        this.skinId = skinId;
    }

    @Override
    public final void onClick(View view)
    {
        view.setEnabled(false);
        PlayerStore.getInstance().setSelectedSkin(this.skinId);
        PlayerStore.save();
        SkinItemBinder.getAdapter(this.binder).refresh();
    }

    final SkinItemBinder binder;

    final String skinId;
}
