/*
 * Drives a pager screen's visuals from ViewPager callbacks. While the user scrolls, an animation's
 * progress is interpolated between per-page weights. When a page is selected, the indicator is
 * updated and the next and finish buttons slide out of view on the last page.
 */
package mimedor

import androidx.viewpager.widget.ViewPager
import com.lorriro.ui.mimedor.MimedorFragment

class MimedorPageListener(private val fragment: MimedorFragment) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Progress moves linearly from this page's weight to the next page's weight as
        // positionOffset goes from 0 to 1; for example, weights 0.2 and 0.5 at an offset of 0.5
        // give 0.35. PAGE_WEIGHTS therefore needs an entry at position + 1 for every position that
        // can be scrolled.
        val offset = MimedorFragment.PAGE_WEIGHTS[position]
        val offsetNext = MimedorFragment.PAGE_WEIGHTS[position + 1]
        fragment.binding!!.animation.progress =
            offset + positionOffset * (offsetNext - offset)
    }

    override fun onPageSelected(position: Int) {
        fragment.binding!!.indicator.currentView = position
        fragment.pagerController?.let { views ->
            val adapter = views.pager.adapter
            when {
                adapter == null -> throw RuntimeException("ViewPager adapter is null")
                // On the last page both buttons move down by twice their measured height, and on
                // any other page they return to 0.
                position == adapter.count - 1 -> {
                    views.finishButton.animate().translationY((views.finishButton.measuredHeight * 2).toFloat())
                    views.nextButton.animate().translationY((views.nextButton.measuredHeight * 2).toFloat())
                }
                else -> {
                    views.finishButton.animate().translationY(0f)
                    views.nextButton.animate().translationY(0f)
                }
            }
        }


    }

    override fun onPageScrollStateChanged(state: Int) {
        //no-op
    }

}
