/*
 * A preference category whose title gets the brand_bold font and the branding_primary color,
 * resolved with no theme, on each bind. @JvmOverloads generates the one- to three-argument
 * constructors, so preference XML can inflate it with a context and attributes; a row without a
 * title view is left unchanged.
 */
package com.lorriro.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import com.cigna.bodyandmind.R

open class PreferenceCategoryWithTypeface @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PreferenceCategory(context, attrs, defStyleAttr) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val titleView = holder.findViewById(android.R.id.title) as TextView?
        titleView?.let {
            it.typeface = ResourcesCompat.getFont(context, R.font.brand_bold)
            it.setTextColor(context.resources.getColor(R.color.branding_primary, null))
        }
    }
}
