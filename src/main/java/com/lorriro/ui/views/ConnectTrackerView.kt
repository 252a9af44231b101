/*
 * Inflates view_connect_tracker into this vertical layout, which also implements
 * ConnectTrackerCard. setButtonClickListener wraps a Kotlin lambda as the click listener of
 * connectTrackerButton, and calling it again replaces the earlier listener.
 */
package com.lorriro.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.cigna.bodyandmind.R
import com.lorriro.ui.custom.ConnectTrackerCard

/**
 * A card asking the user to connect a tracker, with a button that does it.
 */
class ConnectTrackerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ConnectTrackerCard {

    init {
        orientation = VERTICAL
        // With this view as root, the layout's views become its children, so findViewById can find
        // the button.
        LayoutInflater.from(context).inflate(R.layout.view_connect_tracker, this)
    }

    fun setButtonClickListener(listener: () -> Unit) {
        findViewById<Button>(R.id.connectTrackerButton).setOnClickListener { listener() }
    }
}
