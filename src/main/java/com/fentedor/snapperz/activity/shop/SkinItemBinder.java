/*
 * Sets up a shop row's button each time the row binds. It first unlocks skins by the player's
 * emerald count, and purple always. It then shows a disabled Selected for the current skin, Select
 * for other unlocked skins, or Buy for locked ones. Unlocks are written onto the shared Skin
 * object, so they last while the activity's list lives but are not saved here. The click listeners
 * reach the activity, skin and adapter through the static getters.
 */
package com.fentedor.snapperz.activity.shop;

import com.fentedor.snapperz.R;
import com.fentedor.snapperz.activity.main.Skin;

import java.util.Objects;

import game.data.local.store.PlayerStore;

/************
 * SkinItemBinder
 *
 * Sets up the view holder's button depending on whether
 * the skin can be bought or selected
************/
public final class SkinItemBinder {

    public SkinItemBinder(ShopViewHolder holder, ShopActivity shopActivity, Skin skin, SkinAdapter adapter) {
        this.holder = holder;
        this.shopActivity = shopActivity;
        this.skin = skin;
        this.adapter = adapter;

        // The thresholds are strict and checked independently. For example, 2000 emeralds does not
        // unlock blue but 2001 does, and 10001 unlocks black, yellow, blue and green_snapperz in
        // one bind.
        int emeralds = PlayerStore.getInstance().getEmeralds();

        // unlock the skin when the count is above its threshold
        if (skin.getId().equals("black") && emeralds > 10000) {
            skin.setUnlocked(true);
        }

        if (skin.getId().equals("yellow") && emeralds > 5000) {
            skin.setUnlocked(true);
        }

        if (skin.getId().equals("blue") && emeralds > 2000) {
            skin.setUnlocked(true);
        }

        if (skin.getId().equals("green_snapperz") && emeralds > 1000) {
            skin.setUnlocked(true);
        }

        if (skin.getId().equals("purple")) {
            skin.setUnlocked(true);
        }

        // This also reflects unlocks made earlier by the purchases query, because it is the same
        // Skin object.
        if (skin.isUnlocked())
        {
            String skinId = skin.getId();
            String curSelectedId = PlayerStore.getInstance().getSelectedSkin();
            // Objects.equals tolerates a null selected id, in which case every unlocked skin shows
            // Select.
            if (Objects.equals(skinId, curSelectedId)) {
                holder.getBuyButton().setEnabled(false);
                holder.getBuyButton().setText(shopActivity.getString(R.string.selected));
            } else {
                holder.getBuyButton().setEnabled(true);
                holder.getBuyButton().setText(shopActivity.getString(R.string.select));
                holder.getBuyButton().setOnClickListener(new SelectSkinClickListener(this, skinId));
            }

        } else {
            // Buy rows are re-enabled on every bind, which undoes the disable from
            // BuySkinClickListener once the adapter refreshes.
            holder.getBuyButton().setEnabled(true);
            holder.getBuyButton().setText(shopActivity.getString(R.string.buy));
            holder.getBuyButton().setOnClickListener(new BuySkinClickListener(this));
        }
    }

    /**
     * Static getters give the click listeners access to the private fields they need for a
     * purchase, a selection or a refresh.
     */
    public static final ShopActivity getShopActivity(SkinItemBinder binder) {
        return binder.shopActivity;
    }

    public static final Skin getSkin(SkinItemBinder binder) {
        return binder.skin;
    }

    public static final SkinAdapter getAdapter(SkinItemBinder binder) {
        return binder.adapter;
    }

    private final ShopViewHolder holder;
    private final ShopActivity shopActivity;
    private Skin skin;
    private final SkinAdapter adapter;
}
