/*
 * Fills a RecyclerView in one of two modes fixed at construction: a list of teams, or an array of
 * feature flags with on/off toggles. The kind field selects the mode, and every override switches
 * on it, then casts source and items to the types that mode keeps. In team mode rows come from the
 * source list and each row root gets a click listener; in flag mode rows come from the items
 * array, and each view holder is given the store. The no-argument constructor starts from an empty
 * list, so no team rows appear until the source holds teams.
 */
package app.teams

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cigna.bodyandmind.R
import com.lorriro.rest.model.challenges.Team
import com.lorriro.utils.extensions.loadImage
import androidx.viewbinding.ViewBindings as ViewFinder
import f2.FragmentRelationsBinding
import io.reactivex.subjects.PublishSubject
import app.analytics.CallbackDispatcher
import app.viewstate.ToolbarBinding
import app.callback3.ItemClickListener
import flags.FeatureFlag
import we.FeatureFlagCheckedListener
import we.FeatureFlagViewHolder
import flags.FlagStore

class TeamAndFlagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flag mode: items must hold FeatureFlag entries and source must be the FlagStore, because the
     * casts below depend on both.
     */
    constructor(items: Array<out FeatureFlag>, source: FlagStore) : super() {
        this.items = items
        this.source = source
        kind = 1
    }

    constructor() : super() {
        this.source = ArrayList<Any?>()
        kind = 0
        this.items = PublishSubject.create<Any>()
    }

    /**
     * Zero means team rows; any other value takes the flag branches. It is set once, by the
     * constructor.
     */
    @JvmField val kind: Int
    /**
     * Holds a List of Team in mode 0 and the FlagStore otherwise; assigning another type makes the
     * casts below throw ClassCastException.
     */
    @JvmField var source: Any
    @JvmField val items: Any

    /**
     * A source list of three teams gives a count of 3 in mode 0.
     */
    override fun getItemCount(): Int {
        when (this.kind) {
            0 -> return (this.source as List<*>).size
            else -> return (this.items as Array<*>).size
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (this.kind) {
            0 -> {
                val viewHolder = viewHolder as TeamViewHolder
                // The holder keeps the bound team, replacing the one from whatever row it showed
                // before it was recycled.
                viewHolder.team = (this.source as List<*>).get(position) as Team
                (viewHolder.binding.teamName as TextView).text = viewHolder.team!!.displayName
                (viewHolder.binding.teamBadge as ImageView).loadImage(viewHolder.team!!.badgeImage)
            }
            else -> {
                val viewHolder = viewHolder as FeatureFlagViewHolder
                val item = (this.items as Array<*>).get(position) as FeatureFlag
                (viewHolder.binding.title as TextView).text = item.title
                (viewHolder.binding.description as TextView).text = item.description
                // The old listener is removed before isChecked is set, otherwise a recycled row
                // would report this change for its previous flag. The switch then shows the stored
                // preference under the flag's key, or its default if none is stored.
                viewHolder.binding.toggle.setOnCheckedChangeListener(null)
                (viewHolder.binding.toggle as SwitchCompat).isChecked = viewHolder.flagStore.preferences.getBoolean(item.key,
                        item.defaultValue)
                (viewHolder.binding.toggle as SwitchCompat).setOnCheckedChangeListener(FeatureFlagCheckedListener(viewHolder, item))
            }
        }
    }

    /**
     * Views are bound by hand; a missing child view fails with its resource name.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.kind) {
            0 -> {
                val view = LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.item_select_team_view, viewGroup, false)
                // missingId follows each lookup, so the exception names the first view that is
                // absent; for example, a layout with a badge but no name reports teamName.
                var missingId = R.id.teamBadge
                val teamBadge = ViewFinder.findChildViewById(view, R.id.teamBadge) as ImageView?
                if (teamBadge != null) {
                    missingId = R.id.teamName
                    val teamName = ViewFinder.findChildViewById(view, R.id.teamName) as TextView?
                    if (teamName != null) {
                        val binding = ToolbarBinding(view as ConstraintLayout, teamBadge, teamName)
                        val holder = TeamViewHolder(binding)

                        // Each new holder gets its own dispatcher, built from this adapter and
                        // that holder, wrapped in a listener with the value 3.
                        val dispatcher = CallbackDispatcher(this, holder)
                        val listener = ItemClickListener(dispatcher, 3)
                        (holder.binding.root as ConstraintLayout).setOnClickListener(listener)

                        return holder
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.item_feature_flag, viewGroup, false)
                // Views are looked up in the order description, title, toggle, and missingId
                // tracks the one being looked up.
                var missingId = R.id.description
                val description = ViewFinder.findChildViewById(view, R.id.description) as TextView?
                if (description != null) {
                    missingId = R.id.title
                    val title = ViewFinder.findChildViewById(view, R.id.title) as TextView?
                    if (title != null) {
                        missingId = R.id.toggle
                        val toggle = ViewFinder.findChildViewById(view, R.id.toggle) as SwitchCompat?
                        if (toggle != null) {
                            val binding = FragmentRelationsBinding(view as ConstraintLayout, description, title, toggle)
                            // The store comes from source, so in this mode source must be a
                            // FlagStore.
                            return FeatureFlagViewHolder(binding, this.source as FlagStore)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
}
