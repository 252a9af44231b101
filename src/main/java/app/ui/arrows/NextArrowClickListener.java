/*
 * Click handler for the strip's "next" arrow. It notifies both optional arrow listeners and then
 * advances the strip's ViewPager by one page when a later page exists.
 */
package app.ui.arrows;

import android.view.View;

import com.lorriro.ui.views.ArrowsPagerStrip;

public class NextArrowClickListener
		implements View.OnClickListener
{
	public final ArrowsPagerStrip strip;

	public NextArrowClickListener ( final ArrowsPagerStrip strip ) {
		this.strip = strip;
	}

	@Override
	public void onClick ( final View view ) {
		ArrowsPagerStrip strip = this.strip;

		ArrowsPagerStrip.ArrowClickListener listener = strip.arrowListener;

		if (listener != null) {
			// The listeners are called before the page changes and even when no move happens, for
			// example on the last page.
			listener.onNextClick();
		}

		ArrowsPagerStrip.OnArrowClickListener arrowClickListener = strip.onArrowClickListener;

		if (arrowClickListener != null) {
			arrowClickListener.onNextClicked();
		}

		if (strip.viewPager != null) {
			int i = strip.viewPager.getCurrentItem();
			int i1 = strip.viewPager.getAdapter() == null ? 0 : strip.viewPager.getAdapter().getItemCount();
			// A missing adapter counts as zero items, so nothing moves. On the last of three
			// pages, i is 2 and 3 < 3 is false, so the pager stays put.
			if (i + 1 < i1) {
				strip.viewPager.setCurrentItem(i + 1);
			}
		}
	}
}
