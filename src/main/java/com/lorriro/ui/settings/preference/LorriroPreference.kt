/*
 * A preference row that, on every bind, looks up its title and summary text views and sets both to
 * the brand_regular font. It stores the row and both views in public fields, which stay null until
 * the first bind and are replaced each time a recycled view is bound; a missing id leaves that
 * view null and unstyled.
 */
package com.lorriro.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.cigna.bodyandmind.R

open class LorriroPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {

    var itemView: View? = null
     var titleView: TextView? = null
     var summaryView: TextView? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        itemView = holder.itemView
        titleView = itemView?.findViewById(android.R.id.title)
        titleView?.typeface = ResourcesCompat.getFont(context, R.font.brand_regular)
        summaryView = itemView?.findViewById(android.R.id.summary)
        summaryView?.typeface = ResourcesCompat.getFont(context, R.font.brand_regular)
    }
}
