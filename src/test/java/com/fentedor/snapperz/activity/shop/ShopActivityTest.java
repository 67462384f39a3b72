/*
 * Robolectric tests of the shop, reached as a player reaches it. startShop stores an emerald
 * count, starts the main menu, clicks Shop, then builds ShopActivity from the intent that click
 * started. Each list row is read by scrolling the RecyclerView to it and idling the looper so its
 * view holder is bound. buttons() joins the seven rows' button texts: "Select" for usable skins,
 * "Selected" for the chosen one and "Buy" for locked ones. Billing goes through the stub, whose
 * static answersPaid is reset after each test.
 */
package com.fentedor.snapperz.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fentedor.snapperz.R;
import com.fentedor.snapperz.activity.main.MainActivity;

import game.data.local.store.PlayerStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @After
    public void unpaid() {
        BillingClient.answersPaid = false;
    }

    @Test
    public void listsTheSevenSkins() {
        ShopActivity shop = startShop(1500);
        StringBuilder names = new StringBuilder();
        for (int position = 0; position < 7; position++) {
            View item = item(shop, position);
            assertNotNull(((ImageView) item.findViewById(R.id.iv_shop_item)).getDrawable());
            assertFalse(((TextView) item.findViewById(R.id.tv_shop_info_item)).getText().toString().isEmpty());
            names.append(((TextView) item.findViewById(R.id.tv_shop_name_item)).getText()).append(' ');
        }
        assertEquals("Purple Green Blue Yellow Black Red Orange ", names.toString());
        // 1500 emeralds is over 1000 but not over 2000, so only the free Purple and Green show
        // Select.
        assertEquals("Select Select Buy Buy Buy Buy Buy ", buttons(shop));
        assertFalse(shop.getSupportActionBar().isShowing());
    }

    @Test
    public void emeraldsUnlockEachSkinAboveItsThreshold() {
        assertEquals("Select Buy Buy Buy Buy Buy Buy ", buttons(startShop(0)));
        // 10000 leaves Black, whose hint asks for over 10000, locked; 10001 unlocks it, which
        // proves every threshold is strict. Red and Orange stay Buy even at 10001.
        assertEquals("Select Select Select Select Buy Buy Buy ", buttons(startShop(10000)));
        assertEquals("Select Select Select Select Select Buy Buy ", buttons(startShop(10001)));
    }

    @Test
    public void selectKeepsTheSkinPastARestart() {
        ShopActivity shop = startShop(1500);
        // Clicking Green's button selects it and stores its id in PlayerStore.
        button(shop, 1).performClick();
        assertEquals("Select Selected Buy Buy Buy Buy Buy ", buttons(shop));
        assertFalse(button(shop, 1).isEnabled());
        assertEquals("green_snapperz", PlayerStore.getInstance().getSelectedSkin());

        // The new main menu reloads PlayerStore from the preferences in onCreate, so Selected here
        // shows the choice was saved, not just held in memory.
        assertEquals("Select Selected Buy Buy Buy Buy Buy ", buttons(startShop(1500)));
    }

    @Test
    public void unpaidBuyRefreshesTheList() {
        ShopActivity shop = startShop(1500);
        Button buy = button(shop, 2);
        buy.performClick();
        // Checked before any idle, while the unpaid answer is still posted. button() on the next
        // line idles the looper, which lets that answer refresh the row so its button is enabled
        // again.
        assertFalse(buy.isEnabled());
        assertTrue(button(shop, 2).isEnabled());
        assertEquals("Select Select Buy Buy Buy Buy Buy ", buttons(shop));
    }

    @Test
    public void paidBuyIsAcknowledgedAndUnlocks() {
        ShopActivity shop = startShop(1500);
        // Set after startShop so the shop opens as usual. The tap on Orange, a shop-only skin,
        // then completes a purchase, and the idling inside buttons() delivers it, so Orange turns
        // to Select.
        BillingClient.answersPaid = true;
        button(shop, 6).performClick();
        assertEquals("Select Select Buy Buy Buy Buy Select ", buttons(shop));

        List<Purchase> held = new ArrayList<>();
        BillingClient.newBuilder(shop).build().queryPurchasesAsync("inapp", (result, purchases) -> held.addAll(purchases));
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is the orange purchase, since only this test's paid tap added one for the
        // application; isAcknowledged shows the shop acknowledged it.
        assertEquals("orange", held.get(0).getSkus().get(0));
        assertTrue(held.get(0).isAcknowledged());
    }

    @Test
    public void lostConnectionConnectsAgain() {
        ShopActivity shop = startShop(1500);
        // Clearing the map and calling onBillingServiceDisconnected directly stands for a dropped
        // connection, which the stub never reports. The size of 7 after idling shows that path
        // refills one entry per skin.
        ShopActivity.getSkuDetailsMap(shop).clear();
        new BillingConnectionListener(shop).onBillingServiceDisconnected();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, ShopActivity.getSkuDetailsMap(shop).size());
    }

    @Test
    public void backStartsTheMainMenu() {
        ShopActivity shop = startShop(0);
        // The Shop click finished the main menu, so back must start it again instead of leaving
        // the app.
        shop.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shop.isFinishing());
    }

    // Starts the app with these emeralds stored and goes to the shop as a player does.
    private static ShopActivity startShop(int emeralds) {
        // Written before the main menu is built, because its onCreate loads PlayerStore from these
        // same "player" preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("player", Context.MODE_PRIVATE)
                .edit().putInt("emeralds", emeralds).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bt_shop).performClick();
        // The shop is built from the exact intent the Shop click recorded, so it starts as the
        // click asked.
        return Robolectric.buildActivity(ShopActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static View item(ShopActivity shop, int position) {
        RecyclerView list = shop.findViewById(R.id.rv_list_snapperz);
        // RecyclerView binds only the rows it lays out. Scrolling and idling puts the target row
        // in place, so findViewHolderForAdapterPosition finds its holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Button button(ShopActivity shop, int position) {
        return item(shop, position).findViewById(R.id.bt_shop_get);
    }

    private static String buttons(ShopActivity shop) {
        StringBuilder texts = new StringBuilder();
        for (int position = 0; position < 7; position++) {
            texts.append(button(shop, position).getText()).append(' ');
        }
        return texts.toString();
    }
}
