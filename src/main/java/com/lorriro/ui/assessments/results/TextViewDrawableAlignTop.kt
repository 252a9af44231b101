package com.lorriro.ui.assessments.results

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose start drawable sits level with the first line of text instead of the middle
 * of the view.
 */
class TextViewDrawableAlignTop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        val drawable = compoundDrawablesRelative[0] ?: compoundDrawables[0]
        if (drawable != null && lineCount > 1) {
            val lineHeight = layout?.let { it.getLineBottom(0) - it.getLineTop(0) } ?: 0
            val offset = (lineHeight - height + paddingTop + paddingBottom) / 2
            drawable.setBounds(0, offset, drawable.intrinsicWidth, offset + drawable.intrinsicHeight)
        }
        super.onDraw(canvas)
    }
}
