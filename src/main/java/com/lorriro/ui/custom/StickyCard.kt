package com.lorriro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cigna.bodyandmind.R

/**
 * The sticky promo card: a badge, a title, a description, an action button and, on cards that
 * can be dismissed, a close button.
 */
class StickyCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    class Binding(view: View) {
        val titleView: TextView = view.findViewById(R.id.stickyTitle)
        val descriptionView: TextView = view.findViewById(R.id.stickyDescription)
        val actionButton: Button = view.findViewById(R.id.stickyAction)
        val image: ImageView = view.findViewById(R.id.stickyImage)
        val closeButton: View = view.findViewById(R.id.stickyClose)
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.view_sticky_card, this, true))

    val actionButton: Button
        get() = binding.actionButton

    val closeButton: View
        get() = binding.closeButton

    /**
     * Only a dismissible card shows its close button.
     */
    var dismissible: Boolean = false
        set(value) {
            field = value
            binding.closeButton.visibility = if (value) View.VISIBLE else View.GONE
        }
}
