package com.lorriro.ui.plans

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Container of a plan's progress views; its callers only hold it.
 */
class ProgressStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
