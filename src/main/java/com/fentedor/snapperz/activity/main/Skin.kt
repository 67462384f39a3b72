/*
 * Defines the shop's seven skins as fixed Skin subclasses, each passing its id, display name,
 * unlock hint and image. Only isUnlocked changes after construction, and every new instance starts
 * locked.
 */
package com.fentedor.snapperz.activity.main

import com.fentedor.snapperz.R

// A skin of the shop. Its id is also its sku in the billing client; a skin is locked until
// emeralds or a purchase unlock it.
abstract class Skin(val id: String, val name: String, val info: String, val imageRes: Int) {
    var isUnlocked = false
}

class FirstSkin : Skin("purple", "Purple", "Free for every player", R.drawable.skin_purple)

class SecondSkin : Skin("green_snapperz", "Green", "Over 1000 emeralds", R.drawable.skin_green_snapperz)

class ThirdSkin : Skin("blue", "Blue", "Over 2000 emeralds", R.drawable.skin_blue)

class FourthSkin : Skin("yellow", "Yellow", "Over 5000 emeralds", R.drawable.skin_yellow)

/**
 * The "Over" in these hints is strict: the shop tests leave Black locked at 10000 emeralds and
 * unlock it at 10001.
 */
class FifthSkin : Skin("black", "Black", "Over 10000 emeralds", R.drawable.skin_black)

class SixthSkin : Skin("red", "Red", "Only in the shop", R.drawable.skin_red)

class SeventhSkin : Skin("orange", "Orange", "Only in the shop", R.drawable.skin_orange)
