package com.lorriro.feature.home.pelterio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The weekly progress ring: draws [animatedPercent] of a full circle; an animator moves
 * animatedPercent up to [progressValue] while [animating] is set.
 */
class PelteRioMainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var animatedPercent = 0
    private var progressValue = 0
    var animating = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12f
        color = 0xFF00739F.toInt()
    }
    private val bounds = RectF()

    fun setAnimatedPercent(percent: Int) {
        animatedPercent = percent
    }

    fun getAnimatedPercent(): Int = animatedPercent

    fun setProgressValue(value: Int) {
        progressValue = value
    }

    fun getProgressValue(): Int = progressValue

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, -90f, 360f * animatedPercent.coerceIn(0, 100) / 100f, false, paint)
    }
}
