/*
 * Shows a notification-settings list built from four row kinds: headers, toggles, a
 * notifications-disabled row and an emails button. ListAdapter diffs the SettingsItem objects
 * through their own isSameItem, hasSameContents and getChangePayload. Each item's getViewType
 * picks the holder that onCreateViewHolder builds. When a diff yields a payload, the row is
 * rebound with isPartial set, which refreshes only state such as checked, enabled and divider.
 * Text and click listeners from the earlier full bind stay in place. User actions leave through
 * the three constructor callbacks.
 */
package app.settings.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemNotificationsDisabledBinding
import app.databinding.ItemNotificationsEmailsButtonBinding
import app.databinding.ItemNotificationsSettingsBinding
import app.databinding.ItemNotificationsSettingsHeaderBinding
import views.setVisible
import com.cigna.bodyandmind.R
import com.lorriro.ui.settings.notifications.data.EmailsButtonItem
import com.lorriro.ui.settings.notifications.data.HeaderItem
import com.lorriro.ui.settings.notifications.data.NotificationItem
import com.lorriro.ui.settings.notifications.data.NotificationsDisabledItem
import com.lorriro.ui.settings.notifications.data.SettingsItem

class SettingsNotificationsAdapter(
    val onItemSwitch: (ItemSwitchAction) -> Unit,
    val onEmailsClick: () -> Unit,
    val onGoToNotifications: () -> Unit
) : ListAdapter<SettingsItem, SettingsNotificationsAdapter.SettingsViewHolder<*>>(DIFF_CALLBACK) {

    companion object {
        /**
         * All three decisions are delegated to the items themselves. The payload is computed by
         * newItem against oldItem, and a non-null result sends the rebind through the payloads
         * overload of onBindViewHolder.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SettingsItem>() {
            override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem) =
                oldItem.isSameItem(newItem)

            override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem) =
                oldItem.hasSameContents(newItem)

            override fun getChangePayload(oldItem: SettingsItem, newItem: SettingsItem): Any? =
                newItem.getChangePayload(oldItem)
        }
    }

    /**
     * The numbers returned here must match the 0 to 3 cases in onCreateViewHolder; any other value
     * throws IllegalArgumentException there.
     */
    override fun getItemViewType(position: Int) = getItem(position).getViewType()

    override fun onBindViewHolder(holder: SettingsViewHolder<*>, position: Int) {
        val item = getItem(position)
        // Each cast assumes the item matches its holder; a getViewType that points at the wrong
        // holder would throw ClassCastException.
        when (holder) {
            is HeaderViewHolder -> holder.bind(item as HeaderItem)
            is ToggleViewHolder -> holder.bind(item as NotificationItem)
            is DisabledViewHolder -> holder.bind(item as NotificationsDisabledItem)
            is EmailsButtonViewHolder -> holder.bind(item as EmailsButtonItem)
        }
    }

    override fun onBindViewHolder(holder: SettingsViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        // An empty payload list means a full rebind, as for a new item or one whose contents
        // changed without a payload. DisabledViewHolder has no partial case, so a payload for that
        // row changes nothing.
        if (payloads.isEmpty())
            onBindViewHolder(holder, position)
        else
            when (holder) {
                is HeaderViewHolder -> holder.bind(item as HeaderItem, isPartial = true)
                is ToggleViewHolder -> holder.bind(item as NotificationItem, isPartial = true)
                is EmailsButtonViewHolder -> holder.bind(item as EmailsButtonItem, isPartial = true)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder<*> = when (viewType) {
        0 -> HeaderViewHolder(
            ItemNotificationsSettingsHeaderBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_notifications_settings_header,
                    parent,
                    false
                )
            )
        )
        1 -> ToggleViewHolder(
            ItemNotificationsSettingsBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_notifications_settings,
                    parent,
                    false
                )
            )
        )
        2 -> DisabledViewHolder(
            ItemNotificationsDisabledBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_notifications_disabled,
                    parent,
                    false
                )
            )
        )
        3 -> EmailsButtonViewHolder(
            ItemNotificationsEmailsButtonBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_notifications_emails_button,
                    parent,
                    false
                )
            )
        )
        else -> throw IllegalArgumentException("Invalid view type")
    }

    abstract class SettingsViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * isPartial defaults to false, so the plain onBindViewHolder does a full bind. When it is
         * true, holders skip one-time setup such as text and listeners.
         */
        abstract fun bind(item: T, isPartial: Boolean = false)
    }

    inner class HeaderViewHolder(val binding: ItemNotificationsSettingsHeaderBinding) : SettingsViewHolder<HeaderItem>(binding.root) {
        override fun bind(item: HeaderItem, isPartial: Boolean) {
            if (isPartial.not())
                binding.headerTitle.text = item.title
            // isEnabled is nullable; null leaves the title's current enabled state as it is.
            item.isEnabled?.let { binding.headerTitle.isEnabled = it }
            binding.dividerTop.setVisible(item.showDivider)
        }
    }

    inner class ToggleViewHolder(val binding: ItemNotificationsSettingsBinding) : SettingsViewHolder<NotificationItem>(binding.root) {
        override fun bind(item: NotificationItem, isPartial: Boolean) {
            if (isPartial.not()) {
                binding.title.text = item.title
                binding.description.text = item.description
                // The listener captures the item from the full bind. Partial binds only happen for
                // the same item and do not replace it, so the key stays valid. The listener
                // reports the toggle's checked state as it is after the click.
                binding.toggle.setOnClickListener {
                    onItemSwitch(ItemSwitchAction(item.getItemKey(), binding.toggle.isChecked))
                }
            }
            // Only an explicit false disables the row and forces the toggle off; null or true
            // keeps the row enabled and shows isChecked. For example, isEnabled=null with
            // isChecked=true gives a checked, enabled toggle.
            binding.toggle.isChecked = if (item.isEnabled == false) false else item.isChecked
            val isEnabled = item.isEnabled != false
            binding.toggle.isEnabled = isEnabled
            binding.title.isEnabled = isEnabled
            binding.description.isEnabled = isEnabled
        }
    }

    inner class DisabledViewHolder(val binding: ItemNotificationsDisabledBinding) : SettingsViewHolder<NotificationsDisabledItem>(binding.root) {
        override fun bind(item: NotificationsDisabledItem, isPartial: Boolean) {
            if (isPartial.not())
                // Only a click listener is set; none of the item's fields are read.
                binding.goToNotificationsButton.setOnClickListener { onGoToNotifications() }
        }
    }

    inner class EmailsButtonViewHolder(val binding: ItemNotificationsEmailsButtonBinding) : SettingsViewHolder<EmailsButtonItem>(binding.root) {
        override fun bind(item: EmailsButtonItem, isPartial: Boolean) {
            if (isPartial.not())
                binding.emailsSwitcherButton.setOnClickListener { onEmailsClick() }
            // State is applied on every bind, so a payload update also shows the new emails state.
            binding.emailsSwitcherButton.setState(item.state)
        }
    }
}
