/*
 * Keeps the player's emerald count and selected skin in one static instance backed by the private
 * "player" SharedPreferences. load must run before save, because it sets the preferences that save
 * writes through. load reads emeralds with 0 as the default and the skin with null when none is
 * stored. setSelectedSkin changes memory only, and save later persists both values.
 */
package game.data.local.store;

import android.content.Context;
import android.content.SharedPreferences;

/************
 * PlayerStore
 *
 * The player's emeralds and selected skin, kept in the app's private storage
************/
public final class PlayerStore {

    private static final PlayerStore instance = new PlayerStore();

    public static PlayerStore getInstance() {
        return instance;
    }

    // reads the stored data; the app calls it when it starts
    public static void load(Context context) {
        instance.preferences = context.getSharedPreferences("player", Context.MODE_PRIVATE);
        instance.emeralds = instance.preferences.getInt("emeralds", 0);
        instance.selectedSkin = instance.preferences.getString("selected_skin", null);
    }

    public static void save() {
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        instance.preferences.edit()
                .putInt("emeralds", instance.emeralds)
                .putString("selected_skin", instance.selectedSkin)
                .apply();
    }

    public int getEmeralds() {
        return this.emeralds;
    }

    public String getSelectedSkin() {
        return this.selectedSkin;
    }

    public void setSelectedSkin(String selectedSkin) {
        this.selectedSkin = selectedSkin;
    }

    private SharedPreferences preferences;
    private int emeralds;
    private String selectedSkin;
}
