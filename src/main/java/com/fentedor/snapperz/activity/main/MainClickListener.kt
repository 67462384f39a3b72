/*
 * Routes taps on the main screen's buttons to one of three behaviours chosen by the action code
 * given at construction: opening the shop, showing the animated help overlay, or querying
 * purchases through the activity.
 */
package com.fentedor.snapperz.activity.main

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.fentedor.snapperz.R
import com.fentedor.snapperz.activity.shop.ShopActivity

class MainClickListener(private val action: Int, private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            ACTION_SHOP -> {
                // Disabled so a second tap cannot start another shop before this activity
                // finishes.
                v.isEnabled = false
                activity.startActivity(Intent(activity, ShopActivity::class.java))
                activity.finish()
            }
            ACTION_HELP -> {
                val imageView = activity.findViewById<ImageView>(R.id.iv_help_anim)
                val layout = activity.findViewById<ConstraintLayout>(R.id.cl_help)

                // Stays disabled until HelpDismissListener re-enables it when the overlay is
                // closed.
                v.isEnabled = false
                // The background must be set before the cast below, which expects an
                // AnimationDrawable.
                imageView.setBackgroundResource(R.drawable.help_anim)
                imageView.setOnClickListener(HelpDismissListener(layout, imageView, v))
                layout.visibility = View.VISIBLE
                (imageView.background as AnimationDrawable).start()
            }
            ACTION_DONATE ->  {
                v.isEnabled = false
                activity.queryPurchases()
                v.isEnabled = true
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        const val ACTION_SHOP = 0
        const val ACTION_HELP = 1
        const val ACTION_DONATE = 2
    }
}
