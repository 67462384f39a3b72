/*
 * Undoes the help action's steps when the animated help image is tapped.
 */
package com.fentedor.snapperz.activity.main

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

// Hides the help overlay, stops its animation and re-enables the help button.
internal class HelpDismissListener(private val helpLayout: ConstraintLayout,
                                   private val animView: ImageView,
                                   private val button: View) : View.OnClickListener {

    override fun onClick(view: View?) {
        helpLayout.visibility = View.GONE
        (animView.background as AnimationDrawable).stop()
        button.isEnabled = true
        // Detaches itself, because the help action attaches a fresh listener each time.
        animView.setOnClickListener(null)
    }
}
