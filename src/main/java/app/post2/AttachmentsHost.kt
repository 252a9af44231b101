/*
 * Adapts the attachment list to a RecyclerView: the DefaultAttachment object is drawn as the add
 * tile, and any other item as a picture that Glide loads from its uri. The owning screen sets
 * attachments and receives taps through the navigator. When the navigator is null, the add tile
 * does nothing.
 */
package app.post2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cigna.bodyandmind.R

/**
 * The post editor's attachment row: the "add a picture" tile, and each picture with a remove
 * button; a tap on a picture opens it.
 */
class AttachmentsHost(@JvmField var navigator: PostNavigator?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read directly by every count, type and bind call.
     */
    var attachments: List<Attachment> = emptyList()

    override fun getItemCount(): Int = attachments.size

    override fun getItemViewType(position: Int): Int =
        if (attachments[position] is Attachment.DefaultAttachment) TYPE_ADD else TYPE_PICTURE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_ADD) R.layout.item_attachment_add else R.layout.item_attachment
        // The holder is an anonymous subclass, so views are looked up by id at bind time.
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        ) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = attachments[position]
        if (item is Attachment.DefaultAttachment) {
            // The return skips the picture binding below, because the add tile has neither an
            // image nor a remove button.
            holder.itemView.setOnClickListener { navigator?.pickImages() }
            return
        }
        val image = holder.itemView.findViewById<ImageView>(R.id.attachmentImage)
        Glide.with(image).load(item.uri).centerCrop().into(image)
        // The picture and its remove button use the same listener class and are told apart by its
        // last argument.
        image.setOnClickListener(ItemClickListener(this, item, 1))
        holder.itemView.findViewById<View>(R.id.removeAttachment)
            .setOnClickListener(ItemClickListener(this, item, 0))
    }

    companion object {
        private const val TYPE_ADD = 0
        private const val TYPE_PICTURE = 1
    }
}
