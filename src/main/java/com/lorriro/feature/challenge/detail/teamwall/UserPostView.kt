package com.lorriro.feature.challenge.detail.teamwall

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A user's post on a wall; its image opens full screen. */
class UserPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
