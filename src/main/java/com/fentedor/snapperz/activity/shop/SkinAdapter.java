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

public final class SkinAdapter extends RecyclerView.Adapter {

    @Override
    public int getItemCount() {
        return this.skins.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item, parent, false);

        return new ShopViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopViewHolder view = (ShopViewHolder) holder;
        view.getImageView().setImageResource(((Skin)this.skins.get(position)).getImageRes());
        view.getNameView().setText(((Skin)this.skins.get(position)).getName());
        view.getInfoView().setText(((Skin)this.skins.get(position)).getInfo());
        ShopActivity activity = this.shopActivity;
        Object skin = this.skins.get(position);
        new SkinItemBinder(view, activity, (Skin)skin, this);
    }

    public final void refresh()
    {
        this.shopActivity.runOnUiThread(new NotifyAdapterRunnable(this));
    }

    public SkinAdapter(ArrayList skins, ShopActivity shopActivity) {
        super();
        this.skins = skins;
        this.shopActivity = shopActivity;
    }

    private final ArrayList skins;
    private final ShopActivity shopActivity;
}
