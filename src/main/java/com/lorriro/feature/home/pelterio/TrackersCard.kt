package com.lorriro.feature.home.pelterio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.cigna.bodyandmind.R

/**
 * The hint card shown when no tracker syncs the weekly activity, with a button to connect one.
 */
class TrackersCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val button: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.view_trackers_card, this, true)
        button = findViewById(R.id.trackersCardButton)
    }

    fun setButtonClickListener(listener: () -> Unit) {
        button.setOnClickListener { listener() }
    }
}
