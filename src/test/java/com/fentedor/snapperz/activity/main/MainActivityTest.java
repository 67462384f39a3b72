/*
 * Robolectric tests of the main menu that drive the real activity against the billing stub. Each
 * test clicks a button, then checks the next started activity, view visibility and enabled state,
 * or the purchases the stub holds. Billing answers are posted to the main looper, so each billing
 * step idles it before checking. answersPaid is static, so unpaid() resets it after every test to
 * keep the tests independent.
 */
package com.fentedor.snapperz.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fentedor.snapperz.R;
import com.fentedor.snapperz.activity.shop.ShopActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new activity is built for each test, since JUnit creates a new test instance per method;
     * setup() takes it through create, start and resume.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void unpaid() {
        BillingClient.answersPaid = false;
    }

    @Test
    public void start() {
        assertEquals("Shop", ((Button) activity.findViewById(R.id.bt_shop)).getText().toString());
        assertEquals("Help", ((Button) activity.findViewById(R.id.bt_help)).getText().toString());
        assertEquals("Donate", ((Button) activity.findViewById(R.id.bt_donate)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_help).getVisibility());
    }

    @Test
    public void shopStartsTheShopAndFinishes() {
        View shop = activity.findViewById(R.id.bt_shop);
        shop.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(shop.isEnabled());
    }

    @Test
    public void helpShowsTheAnimationUntilItIsTapped() {
        View help = activity.findViewById(R.id.bt_help);
        View overlay = activity.findViewById(R.id.cl_help);
        View animation = activity.findViewById(R.id.iv_help_anim);
        help.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(((AnimationDrawable) animation.getBackground()).isRunning());
        assertFalse(help.isEnabled());

        animation.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(((AnimationDrawable) animation.getBackground()).isRunning());
        assertTrue(help.isEnabled());
    }

    @Test
    public void donateRunsThroughTheBillingClient() {
        View donate = activity.findViewById(R.id.bt_donate);
        donate.performClick();
        // Runs the posted sku-details answer and the unpaid USER_CANCELED update it leads to, so
        // nothing is bought.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(donate.isEnabled());
        // The stub keeps purchases per application context, so the separate client in
        // heldPurchases sees what this activity's client bought.
        assertTrue(heldPurchases().isEmpty());

        // From here launchBillingFlow completes a purchase of the "donate" sku, which
        // onPurchasesUpdated then acknowledges.
        BillingClient.answersPaid = true;
        donate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Purchase> held = heldPurchases();
        // Index 0 is the paid purchase, because the unpaid tap above stored nothing.
        assertEquals(Collections.singletonList("donate"), held.get(0).getSkus());
        assertTrue(held.get(0).isAcknowledged());
    }

    private List<Purchase> heldPurchases() {
        List<Purchase> held = new ArrayList<>();
        BillingClient.newBuilder(activity).build().queryPurchasesAsync("inapp", (result, purchases) -> held.addAll(purchases));
        // Without this idle the posted answer has not run yet and held would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return held;
    }
}
