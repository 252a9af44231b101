/*
 * Draws a colored horizontal divider below every attached child of a RecyclerView. The divider's
 * height, its left and right insets and its paint color are fixed when the decoration is built.
 */
package app.ui.arrows;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDividerDecoration
		extends RecyclerView.ItemDecoration
{
	public int endInset;
	public int height;
	public Paint paint;
	public int startInset;

	public ItemDividerDecoration ( int height, int startInset, int endInset, int color ) {
		this.height = 1;
		this.startInset = 0;
		this.endInset = 0;
		this.paint = null;
		// These assignments replace the defaults set just above, so the constructor arguments are
		// what onDraw uses.
		this.height = height;
		this.startInset = startInset;
		this.endInset = endInset;
		this.paint = new Paint();

		this.paint.setColor(color);
	}

	@Override
	public void onDraw ( final Canvas canvas, final RecyclerView parent, final RecyclerView.State state ) {
		int i = parent.getChildCount();
		RecyclerView recyclerView = parent;

		int i1 = 0;

		// a line of the given height under each child
		while (i1 < i) {
			View view = recyclerView.getChildAt(i1);

			int top = view.getBottom();
			int i2 = this.height;
			int left = view.getLeft();
			int i3 = this.startInset;
			int right = view.getRight();
			int i4 = this.endInset;

			canvas.save();
			// The rectangle runs from child left plus startInset to child right minus endInset,
			// and from the child bottom down by height. For example, left 0, right 100, bottom 50,
			// height 2 and insets 16 and 8 give (16, 50, 92, 52). Because this is onDraw, the
			// dividers are drawn before the item views.
			canvas.drawRect(left + i3, top, right - i4, top + i2, this.paint);
			canvas.restore();

			++i1;
		}
	}
}
