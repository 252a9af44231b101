package app.ui.actions

import android.view.View
import android.widget.CheckBox
import app.post.PostViewHolder
import app.viewstate.DataHolder
import com.lorriro.rest.model.Image
import com.lorriro.ui.custom.CollageMediaView

// The views and calls ClickDispatcher reads on its click targets.

/** The post's own view, which hosts the navigation the image click uses. */
internal val PostViewHolder.contentView: View get() = view

/** The check box of a kind-0 (checklist row) holder. */
internal val DataHolder.checkBox: CheckBox get() = keyPath as CheckBox

/** Passes on the images among [items]. */
internal fun CollageMediaView.ImagesClickListener.onImagesClick(items: List<Any>) =
    onImagesClick(items.filterIsInstance<Image>())
