/*
 * Groups a ViewPager with its previous, next and finish buttons and a mutable last offset.
 */
package mimedor

import android.view.View
import androidx.viewpager.widget.ViewPager

class PagerViews(
    val pager: ViewPager,
    val previousButton: View,
    val nextButton: View,
    val finishButton: View
) {
    var lastOffset = 0f
}
