/*
 * Inflates the content card layout and sets it up once in create: image ratio, whether the image
 * shows, title size and title line limit. bind then fills each row. The image visibility chosen in
 * create also decides in bind whether Glide loads anything.
 */
package ui.card

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cigna.bodyandmind.R
import com.lorriro.feature.card.CardRatio
import com.lorriro.feature.card.TextSize
import com.lorriro.rest.model.Image

/**
 * Content card: an image over a title and an optional subtitle.
 */
class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val imageView: ImageView = view.findViewById(R.id.cardImage)
    val titleView: TextView = view.findViewById(R.id.cardTitle)
    val subtitleView: TextView = view.findViewById(R.id.cardSubtitle)

    fun bind(title: String?, subtitle: String?, image: List<Image>?, video: String?) {
        titleView.text = title
        subtitleView.text = subtitle
        // A null subtitle hides the view (GONE) so it takes no space, while an empty string keeps
        // it visible.
        subtitleView.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        // Holders created with showImage false skip loading, and visibility is set only in create,
        // so this stays fixed for the holder.
        if (imageView.visibility == View.VISIBLE) {
            // Uses the first image's URL, and falls back to the video string when the list is null
            // or empty.
            Glide.with(imageView).load(image?.firstOrNull()?.url ?: video).into(imageView)
        }
    }

    companion object {
        /**
         * The defaults give a square image, title text size, an image that shows and three title
         * lines.
         */
        fun create(
            parent: ViewGroup,
            ratio: CardRatio = CardRatio.SQUARE,
            textSize: TextSize = TextSize.TITLE,
            showImage: Boolean = true,
            titleLines: Int = 3
        ): CardViewHolder {
            // Inflated with attachToRoot false, because the RecyclerView attaches rows itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_content_card, parent, false)
            val holder = CardViewHolder(view)
            (holder.imageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio.ratio
            holder.imageView.visibility = if (showImage) View.VISIBLE else View.GONE
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.sp)
            holder.titleView.maxLines = titleLines
            return holder
        }
    }
}
