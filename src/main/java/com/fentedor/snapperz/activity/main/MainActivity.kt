/*
 * Runs the main menu: onCreate loads the player's stored data, shows the layout, gives each of the
 * three buttons a MainClickListener with its own action, and opens a billing connection that this
 * activity listens to. queryPurchases fetches the "donate" product and launches its purchase flow.
 * The outcome comes back through onPurchasesUpdated, which acknowledges each completed purchase
 * that is not yet acknowledged. billingClient is set only in onCreate, so queryPurchases needs
 * onCreate to have run first.
 */
package com.fentedor.snapperz.activity.main

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.fentedor.snapperz.R

import game.data.local.store.PlayerStore

// The start: the main menu with its Shop, Help and Donate buttons.
class MainActivity : AppCompatActivity(), PurchasesUpdatedListener, BillingClientStateListener {

    private lateinit var billingClient: BillingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded before anything else, so the store's preferences and values are set before any
        // screen reads them or save() writes through them.
        PlayerStore.load(this)
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.bt_shop).setOnClickListener(MainClickListener(MainClickListener.ACTION_SHOP, this))
        findViewById<View>(R.id.bt_help).setOnClickListener(MainClickListener(MainClickListener.ACTION_HELP, this))
        findViewById<View>(R.id.bt_donate).setOnClickListener(MainClickListener(MainClickListener.ACTION_DONATE, this))
        // setListener(this) sends every purchase result to onPurchasesUpdated, and the real
        // billing library will not build a client without enablePendingPurchases.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(this)
    }

    // Launches the billing flow of the donation once its SkuDetails are known.
    fun queryPurchases() {
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf("donate")).setType("inapp").build()
        billingClient.querySkuDetailsAsync(params) { _, skuDetailsList ->
            skuDetailsList?.firstOrNull()?.let {
                billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(it).build())
            }
        }
    }

    /**
     * Response code 0 is OK; any other code, such as 1 for a cancelled purchase, leaves every
     * purchase untouched.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // purchase state 1 is a completed purchase
        if (billingResult.responseCode == 0) {
            // The filter drops purchases that are already acknowledged, so an update that repeats
            // one sends no second acknowledgement.
            purchases?.filter { it.purchaseState == 1 && !it.isAcknowledged }?.forEach {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()
                billingClient.acknowledgePurchase(params) {}
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {}

    override fun onBillingServiceDisconnected() {}
}
