/*
 * Adapter that shows the shared skins list one page per skin. onCreateViewHolder inflates a row,
 * and onBindViewHolder fills the image, name and info and then hands the row to a new
 * SkinItemBinder, which sets up the button. refresh rebinds every row on the UI thread, and it is
 * how purchase results and selection changes become visible.
 */
package com.fentedor.snapperz.activity.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedor.snapperz.R;
import com.fentedor.snapperz.activity.main.Skin;

import java.util.ArrayList;

/************
 * SkinAdapter
 *
 * This is the adapter for the list of skins in the shop
************/

public final class SkinAdapter extends RecyclerView.Adapter<ShopViewHolder> {

    @Override
    public int getItemCount() {
        // The count follows the list shared with ShopActivity, which builds it with seven skins.
        return this.skins.size();
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item, parent, false);

        return new ShopViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        Skin skin = this.skins.get(position);
        holder.getImageView().setImageResource(skin.getImageRes());
        holder.getNameView().setText(skin.getName());
        holder.getInfoView().setText(skin.getInfo());
        // The adapter keeps no reference to the binder. Only a click listener the binder installs
        // holds it, and the next bind of this row creates a new one.
        new SkinItemBinder(holder, this.shopActivity, skin, this);
    }

    public final void refresh()
    {
        // runOnUiThread lets billing callbacks call refresh from any thread. When the caller is
        // already on the UI thread, the runnable runs immediately.
        this.shopActivity.runOnUiThread(new NotifyAdapterRunnable(this));
    }

    public SkinAdapter(ArrayList<Skin> skins, ShopActivity shopActivity) {
        super();
        this.skins = skins;
        this.shopActivity = shopActivity;
    }

    private final ArrayList<Skin> skins;
    private final ShopActivity shopActivity;
}
