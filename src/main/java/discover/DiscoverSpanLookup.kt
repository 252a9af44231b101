package discover

import androidx.recyclerview.widget.GridLayoutManager
import com.cigna.bodyandmind.R
import com.lorriro.ui.discover.DiscoverFragment

class DiscoverSpanLookup(private val fragment: DiscoverFragment) : GridLayoutManager.SpanSizeLookup() {

    // View type 1 takes the labels span, every other type the list span
    override fun getSpanSize(position: Int) = when (fragment.categoriesAdapter.getItemViewType(position)) {
        // Both span counts come from integer resources, so they can differ by screen
        // configuration.
        1 -> fragment.resources.getInteger(R.integer.library_labels_list_span_cards)
        else -> fragment.resources.getInteger(R.integer.library_list_span_cards)
    }
}
