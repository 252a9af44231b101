/*
 * Supplies one wall page per wall type to a ViewPager. Each page is built as a WallView whose
 * presenter is configured with the competition and the type, started loading, and paired with a
 * list adapter. The page view itself is the page key, so isViewFromObject compares it directly and
 * destroyItem removes it from the container. Positions map to types through the set's iteration
 * order, which getPageTitle and wallTypeAt share with instantiateItem.
 */
package app.ui.actions

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.cigna.bodyandmind.R
import com.lorriro.feature.challenge.detail.teamwall.WallView
import com.lorriro.rest.model.challenges.Competition
import com.lorriro.rest.model.challenges.WallType

import decoration.DrawableDividerDecoration

import androidx.viewpager.widget.PagerAdapter as PagerAdapterBase

class WallPagerAdapter(val context: Context, val wallTypes: Set<WallType>, val competition: Competition) : PagerAdapterBase() {

    override fun getCount(): Int {
        return wallTypes.size
    }

    override fun instantiateItem(group: ViewGroup, position: Int): Any {
        val holder = FeatureFlagViewHolder(context)
        val wall = WallView(context, null, 0)
        // A competition with no id or no type throws here, before any view is added.
        val competitionId: String = competition.id!!
        // The competition must carry a type.
        competition.type!!
        val type = wallTypes.elementAt(position)
        // The presenter is attached and given the id, type and listener before load runs below.
        val presenter = wall.presenter!!.apply {
            attach(wall)
            this.competitionId = competitionId
            wallType = type
            listener = holder
        }
        wall.isGlobal = presenter.wallType == WallType.GLOBAL
        wall.setRefreshing(false)
        presenter.load(null)
        // isGlobal is set before the adapter is built, because WallListAdapter takes it as a
        // constructor argument.
        wall.wallListAdapter = WallListAdapter(wall.isGlobal).apply {
            itemClickListener = wall.onItemClickListener
        }
        wall.binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(wall.context)
            setHasFixedSize(true)
            addItemDecoration(DrawableDividerDecoration(wall.context, 1, R.drawable.simple_divider_large))
            adapter = wall.wallListAdapter
        }
        group.addView(wall)
        return wall as Any
    }

    override fun getPageTitle(position: Int): CharSequence {
        // TEAM gets the team title. Every other type, including GLOBAL, gets the all-posts title.
        if (wallTypes.elementAt(position) === WallType.TEAM) {
            return context.getString(R.string.team_posts_title)
        }
        return context.getString(R.string.all_posts_title)
    }

    override fun destroyItem(group: ViewGroup, position: Int, view: Any) {
        group.removeView(view as View)
    }

    override fun isViewFromObject(view: View, objectValue: Any): Boolean {
        return view == objectValue
    }

    fun wallTypeAt(position: Int): WallType {
        return wallTypes.elementAt(position)
    }
}
