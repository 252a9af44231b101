/*
 * Keeps the presenter in step with the pager. On each page selection it records the position and
 * updates the progress. It shows the next button only if the assessment allows moving on from that
 * page.
 */
package assessment

import androidx.viewpager2.widget.ViewPager2
import com.lorriro.ui.assessments.AssessmentsFragment

class PageChangeListener(private val fragment: AssessmentsFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageSelected(position: Int) {
        val presenter = fragment.presenter1
        // This is set first because canMoveNext below reads currentIndex.
        presenter.currentIndex = position
        presenter.view?.showProgress(position, presenter.questions.size - 1)
        presenter.view?.setNextVisible(
            presenter.assessmentInfo.canMoveNext(
                presenter.questions,
                presenter.currentIndex
            )
        )
    }
}
