/*
 * Kotlin extension functions that forward to the static helpers in ViewVisibility and
 * RecyclerUtils, so callers can write view.hide() instead of a static call. Most names are
 * aliases. show and visible set VISIBLE, and hide and gone set GONE. Every Boolean variant, the
 * visibilityEnabled setter included, maps true to VISIBLE and false to GONE.
 */
package views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun View.show() = ViewVisibility.show(this)

fun View.hide() = ViewVisibility.hide(this)

fun View.setVisible(visible: Boolean) = ViewVisibility.setVisible(this, visible)

fun View.visibleIf(visible: Boolean) = ViewVisibility.setVisible(this, visible)

fun View.showIf(visible: Boolean) = ViewVisibility.setVisible(this, visible)

fun View.setViewVisibility(visible: Boolean) = ViewVisibility.setVisible(this, visible)

fun View.visible() = ViewVisibility.show(this)

fun View.gone() = ViewVisibility.hide(this)

/**
 * This is the only function here that sets INVISIBLE, so the view keeps its layout space;
 * visibilityEnabled then reads it as false.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.showSkeleton(layoutRes: Int, itemCount: Int = RecyclerUtils.DEFAULT_SKELETON_COUNT) =
    RecyclerUtils.showSkeleton(this, layoutRes, itemCount)

fun View.hideSkeleton() = RecyclerUtils.hideSkeleton(this)

fun RecyclerView.showSkeletonList(layoutRes: Int, itemCount: Int = RecyclerUtils.DEFAULT_SKELETON_COUNT) =
    RecyclerUtils.showSkeleton(this, layoutRes, itemCount)

fun RecyclerView.hideSkeletonList() = RecyclerUtils.hideSkeleton(this)

/** Shown (true) or gone (false). */
var View.visibilityEnabled: Boolean
    get() = visibility == View.VISIBLE
    set(value) = ViewVisibility.setVisible(this, value)

fun View.setVisibility(visible: Boolean) = ViewVisibility.setVisible(this, visible)
