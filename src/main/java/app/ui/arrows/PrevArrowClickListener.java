/*
 * Click handler for the strip's "previous" arrow. It moves the ViewPager back one page when one
 * exists and then notifies both optional arrow listeners.
 */
package app.ui.arrows;

import android.view.View;

import com.lorriro.ui.views.ArrowsPagerStrip;

public class PrevArrowClickListener
		implements View.OnClickListener
{
	public final ArrowsPagerStrip strip;

	public PrevArrowClickListener ( final ArrowsPagerStrip strip ) {
		this.strip = strip;
	}

	@Override
	public void onClick ( final View view ) {
		ArrowsPagerStrip strip = this.strip;

		if (strip.viewPager != null) {
			int i = strip.viewPager.getCurrentItem();
			// On the first page, i is 0, so nothing moves. Unlike the next arrow, the page changes
			// here before the listeners are told, so they see the new current item.
			if (i > 0) {
				strip.viewPager.setCurrentItem(i - 1);
			}
		}

		ArrowsPagerStrip.ArrowClickListener listener = this.strip.arrowListener;

		if (listener != null) {
			listener.onPreviousClick();
		}

		ArrowsPagerStrip.OnArrowClickListener arrowClickListener = strip.onArrowClickListener;

		if (arrowClickListener != null) {
			arrowClickListener.onPreviousClicked();
		}
	}
}
