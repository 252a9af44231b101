/*
 * Shows a preference row whose title uses the brand regular font in bold. After the standard
 * binding, it restyles the title view, and it does nothing when the row's layout has no view with
 * the Android title id.
 */
package com.lorriro.feature.settings.preferences

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.cigna.bodyandmind.R

open class HeaderPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val titleTextView = holder.itemView.findViewById<TextView>(android.R.id.title)
        titleTextView?.setTypeface(
            ResourcesCompat.getFont(context, R.font.brand_regular),
            Typeface.BOLD
        )
    }

}
