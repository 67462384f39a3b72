/*
 * Row view holder for the shop list. It looks up the skin image, name, info text and action button
 * once when the row is created, so each bind only sets their contents.
 */
package com.fentedor.snapperz.activity.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedor.snapperz.R;

public final class ShopViewHolder extends RecyclerView.ViewHolder {

    public final TextView getNameView() {
        return this.nameView;
    }

    public final Button getBuyButton() {
        return this.buyButton;
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final TextView getInfoView() {
        return this.infoView;
    }

    /**
     * These ids must exist in shop_list_item, the layout SkinAdapter inflates. A missing id leaves
     * its field null, and binding then throws when it sets that view.
     */
    public ShopViewHolder(SkinAdapter adapter, View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.iv_shop_item);
        this.nameView = itemView.findViewById(R.id.tv_shop_name_item);
        this.infoView = itemView.findViewById(R.id.tv_shop_info_item);
        this.buyButton = itemView.findViewById(R.id.bt_shop_get);
    }

    /**
     * Assigned only in the constructor, so the getters return the same views on every bind of this
     * row.
     */
    private ImageView imageView;
    private TextView nameView;
    private TextView infoView;
    private Button buyButton;
}
