/*
 * A branded preference row whose end shows either an arrow or a progress spinner. After the base
 * class styles the text, binding finds both widgets, passes loading to setVisible on the spinner
 * and its negation on the arrow, and picks a down or up arrow from chevronDown, tinted dark grey.
 */
package com.lorriro.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import com.cigna.bodyandmind.R
import views.setVisible

class LorriroPreferenceChevron(context: Context, attrs: AttributeSet) : LorriroPreference(context, attrs) {

    var chevronImageView: AppCompatImageView? = null
    var progressBar: ProgressBar? = null
    /**
     * Read only while binding: false picks the up arrow, true the down one.
     */
    var chevronDown = false
    var loading = false

    /**
     * Binds the row again, so chevronDown and loading show.
     */
    fun refresh() = notifyChanged()

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        chevronImageView = holder.itemView.findViewById(R.id.imageViewPreferenceChevron)
        progressBar = holder.itemView.findViewById(R.id.progressBar)

        chevronImageView?.setVisible(!loading)
        progressBar?.setVisible(loading)

        chevronImageView?.let {
            val drawable = (if (chevronDown) ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_masthead_contrast) else ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_masthead_contrast))!!
            drawable.setTint(ContextCompat.getColor(context, R.color.dark_grey))
            it.setImageDrawable(drawable)
        }
    }

}
