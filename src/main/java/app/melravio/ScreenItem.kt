/*
 * Defines the closed set of row models a list shows. Each variant reports a view-type code from 0
 * to 4, a stable id, and how it compares with an entry from a newer list. isSameItem and
 * isSameContent answer the identity and content checks. changeOf returns a non-null value only
 * when one specific field differs, and the base default is null. Rows are immutable data, so
 * callers such as the view model replace them through copy.
 */
package app.melravio

import com.lorriro.rest.model.timeline.valsara.UserActivity
import org.threeten.bp.ZonedDateTime

sealed class ScreenItem {

    abstract fun getViewType(): Int
    abstract fun getStableId(): String
    abstract fun isSameItem(newItem: ScreenItem): Boolean
    abstract fun isSameContent(newItem: ScreenItem): Boolean
    /**
     * Null means no targeted change. HeadlineItem and WeeklyProgressItem override this.
     */
    open fun changeOf(newItem: ScreenItem): Any? = null

    object SpacerItem : ScreenItem() {

        override fun getViewType() = 2

        /**
         * The singleton's own toString serves as its id, which stays the same for the single
         * instance.
         */
        override fun getStableId() = toString()

        /**
         * For a plain object, == is identity, so this is true only when newItem is this same
         * singleton.
         */
        override fun isSameItem(newItem: ScreenItem) =
            newItem is SpacerItem && this == newItem

        override fun isSameContent(newItem: ScreenItem) =
            newItem is SpacerItem && this == newItem
    }

    data class HeadlineItem internal constructor(val headlineTitle: Int, val isCurrentWeek: Boolean) : ScreenItem() {

        /**
         * Returns true when both are headlines with different titles, such as 3 against 5. It
         * returns null when the titles match or newItem is another variant.
         */
        override fun changeOf(newItem: ScreenItem) = when {
            newItem !is HeadlineItem || headlineTitle == newItem.headlineTitle -> null
            else -> true
        }

        override fun getViewType() = 0

        /**
         * The Int title doubles as the id, so two headlines with the same title but different
         * isCurrentWeek share an id.
         */
        override fun getStableId() = headlineTitle.toString()

        override fun isSameItem(newItem: ScreenItem): Boolean{
            return newItem is HeadlineItem && this == newItem
        }

        override fun isSameContent(newItem: ScreenItem): Boolean{
            return newItem is HeadlineItem && this == newItem
        }
    }

    data class WeeklyProgressItem internal constructor(
        val progress: Int,
        val maxProgress: Int,
        val startDate: String,
        val endDate: String,
        val activities: List<UserActivity>? = null,
        val isCurrentWeek: Boolean,
        val expanded: Boolean = false
    ) : ScreenItem() {

        /**
         * Returns true only when the new entry is a week whose expanded flag differs, as after
         * onProgressCardExpanded flips it. Any other difference gives null.
         */
        override fun changeOf(newItem: ScreenItem) = when {
            newItem !is WeeklyProgressItem || expanded == newItem.expanded -> null
            else -> true
        }

        override fun getViewType() = 1

        /**
         * The start date string identifies a week, and onProgressCardExpanded matches
         * ExpandAction.itemIdentifier against this same field.
         */
        override fun getStableId() = startDate

        override fun isSameItem(newItem: ScreenItem): Boolean =
                newItem is WeeklyProgressItem && this == newItem

        /**
         * Only startDate is compared, so a week whose progress or activities changed still reports
         * the same content. isSameItem above needs every field to be equal.
         */
        override fun isSameContent(newItem: ScreenItem): Boolean =
                newItem is WeeklyProgressItem && startDate == newItem.startDate
    }

    data class TrackersSyncItem internal constructor(
            val lastUpdatedTime: ZonedDateTime?,
            val syncingInProgress: Boolean
    ) : ScreenItem() {

        /**
         * Starts with no last update time and no sync in progress.
         */
        internal constructor() : this(null, false)

        /**
         * The simple class name is the id, so every instance shares one id.
         */
        override fun getStableId() = TrackersSyncItem::class.java.simpleName

        override fun isSameItem(newItem: ScreenItem) =
            newItem is TrackersSyncItem && this == newItem

        override fun isSameContent(newItem: ScreenItem) =
            newItem is TrackersSyncItem && this == newItem

        override fun getViewType() = 3
    }

    object LoadingItem : ScreenItem() {

        override fun getViewType() = 4

        override fun getStableId() = toString()

        override fun isSameItem(newItem: ScreenItem) =
            newItem is LoadingItem && this == newItem

        override fun isSameContent(newItem: ScreenItem) =
            newItem is LoadingItem && this == newItem
    }
}
