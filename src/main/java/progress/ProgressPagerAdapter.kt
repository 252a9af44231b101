/*
 * Supplies a two-page pager of progress fragments for one widget, created once as daily and weekly
 * instances, with titles chosen by position.
 */
package progress

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cigna.bodyandmind.R
import com.lorriro.storage.model.Widget
import app.progress2.ProgressFragment

/**
 * A null fragmentManager throws when the adapter is built. Behavior flag 1 resumes only the
 * current fragment.
 */
class ProgressPagerAdapter(private val context: Context, fragmentManager: FragmentManager?, edition: Widget?)
    : FragmentPagerAdapter(fragmentManager!!, 1) {

    private val fragments: MutableList<ProgressFragment> = mutableListOf(
        ProgressFragment.newInstance(edition, "daily"),
        ProgressFragment.newInstance(edition, "weekly")
    )

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Any position other than 0 or 1 gets the position-0 title.
     */
    override fun getPageTitle(position: Int): String =
        when (position) {
            0 -> context.getString(R.string.progress_tab_name_week)
            1 -> context.getString(R.string.progress_tab_name_month_two)
            else -> context.getString(R.string.progress_tab_name_week)
        }
}
