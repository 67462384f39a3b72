/*
 * Shop screen that lists seven skins in a horizontally paging list and drives the billing client
 * through a chain of callbacks. onCreate starts the connection, BillingConnectionListener calls
 * querySkuDetails, ShopSkuDetailsResponseListener fills skuDetailsMap and calls queryPurchases,
 * and ShopPurchasesResponseListener unlocks owned skins and refreshes the adapter. Purchases
 * started by launchPurchaseFlow return to ShopPurchasesUpdatedListener, which acknowledges them;
 * AcknowledgeResponseListener then queries purchases again. The static helpers expose private
 * fields to these listeners, and SkinAdapter shares the skins list itself, so unlocking a Skin
 * object changes what the list shows.
 */
package com.fentedor.snapperz.activity.shop;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.fentedor.snapperz.R;
import com.fentedor.snapperz.activity.main.FifthSkin;
import com.fentedor.snapperz.activity.main.FirstSkin;
import com.fentedor.snapperz.activity.main.FourthSkin;
import com.fentedor.snapperz.activity.main.MainActivity;
import com.fentedor.snapperz.activity.main.SecondSkin;
import com.fentedor.snapperz.activity.main.SeventhSkin;
import com.fentedor.snapperz.activity.main.SixthSkin;
import com.fentedor.snapperz.activity.main.Skin;
import com.fentedor.snapperz.activity.main.ThirdSkin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/************
 * ShopActivity - This activity shows the skins that can be bought
 * or selected in the shop
************/

public final class ShopActivity
  extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) { actionBar.hide(); }
        this.setContentView(R.layout.activity_shop);
        // Billing starts before rvAdapter is assigned. The last step of the chain calls
        // rvAdapter.refresh, so the adapter must be set before that callback fires.
        this.startBillingConnection();
        RecyclerView rvList = this.findViewById(R.id.rv_list_snapperz);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives this same list object, so unlocks written onto its skins appear on
        // the next rebind.
        this.rvAdapter = new SkinAdapter(this.skins, this);
        rvList.setAdapter(this.rvAdapter);
        (new PagerSnapHelper()).attachToRecyclerView(rvList);
    }

    @Override
    public void onBackPressed() {
        // Back goes explicitly to MainActivity and finishes this screen, so the shop does not stay
        // on the back stack.
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    public final void launchPurchaseFlow(String sku) {
        // The lookup lowercases the id with the default locale, while the map is keyed by the
        // exact strings from getSku. The two match only when those ids are already lowercase. A
        // missing entry, such as when details have not loaded, makes the tap do nothing.
        SkuDetails skuDetails = (SkuDetails)this.skuDetailsMap.get(sku.toLowerCase(Locale.getDefault()));
        if (skuDetails != null) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(skuDetails);
            BillingFlowParams flowParams = builder.build();
            this.billingClient.launchBillingFlow(this, flowParams);
        }
    }

    /**
     * Fixed catalogue built in the constructor. Its order is both the on-screen order and the
     * order of ids sent to querySkuDetails.
     */
    private final ArrayList skins;
    /**
     * Filled by ShopSkuDetailsResponseListener, keyed by product id. It is read by
     * launchPurchaseFlow and by the purchases listener, which only trusts purchased ids found
     * here.
     */
    private HashMap skuDetailsMap;
    /**
     * Replaced on every startBillingConnection call, so a reconnect always works with a fresh
     * client.
     */
    private BillingClient billingClient;
    private SkinAdapter rvAdapter;
    private final PurchasesUpdatedListener purchasesListener;

    /**
     * The list, map and purchases listener are created here rather than in onCreate, so they exist
     * before any billing callback can read them.
     */
    public ShopActivity() {
        ArrayList list = new ArrayList<>();
        list.add(new FirstSkin());
        list.add(new SecondSkin());
        list.add(new ThirdSkin());
        list.add(new FourthSkin());
        list.add(new FifthSkin());
        list.add(new SixthSkin());
        list.add(new SeventhSkin());
        this.skins = list;
        this.skuDetailsMap = new HashMap<>();
        this.purchasesListener = new ShopPurchasesUpdatedListener(this);
    }

    private final void startBillingConnection() {
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this.purchasesListener);
        // Pending purchases are allowed, so a purchase can arrive in a non-completed state. Both
        // acknowledgePurchase and the purchases listener skip such purchases by checking the
        // state.
        builder.enablePendingPurchases();
        this.billingClient = builder.build();
        this.billingClient.startConnection(new BillingConnectionListener(this));
    }

    /**
     * Each disconnect builds and connects a brand-new client at once, replacing billingClient.
     */
    public static final void retryConnection(ShopActivity activity) {
        activity.startBillingConnection();
    }

    /**
     * Requests details for every catalogue id as in-app products; with seven skins that is seven
     * ids. The response goes to ShopSkuDetailsResponseListener, which then queries purchases.
     */
    public static final void querySkuDetails(ShopActivity activity) {
        // add all product ids to an ArrayList
        ArrayList skuList = new ArrayList<>();
        for (Skin skin : (ArrayList<Skin>) activity.skins) {
            skuList.add(skin.getId());
        }

        // Query SkuDetails
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        // "inapp" is the billing library's type string for one-time products. queryPurchases uses
        // the same type string.
        params.setType("inapp");
        params.build();
        activity.billingClient.querySkuDetailsAsync(params.build(), new ShopSkuDetailsResponseListener(activity));
    }

    /**
     * The chain re-enters here after details load, after an acknowledgement, and after a purchase
     * update that is not OK or has no list. Results go to ShopPurchasesResponseListener.
     */
    public static final void queryPurchases(ShopActivity activity) {
        activity.billingClient.queryPurchasesAsync("inapp", new ShopPurchasesResponseListener(activity));
    }

    /**
     * These static accessors return the live objects, so the listeners read and change the
     * activity's own map, list and adapter.
     */
    public static final HashMap getSkuDetailsMap(ShopActivity activity) {
        return activity.skuDetailsMap;
    }

    public static final ArrayList getSkins(ShopActivity activity) {
        return activity.skins;
    }

    public static final SkinAdapter getAdapter(ShopActivity activity) {
        return activity.rvAdapter;
    }

    public static final void acknowledgePurchase(ShopActivity activity, Purchase purchase) {
        // purchase state 1 is a completed purchase
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams ackPurchase = builder.build();
            activity.billingClient.acknowledgePurchase(ackPurchase, new AcknowledgeResponseListener(activity));
        }
    }
}
