/*
 * Moves a tab indicator from one tab to another by easing its left and right edges along different
 * curves, so the leading edge runs ahead and the trailing edge catches up.
 */
package tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.Interpolation;

import com.google.android.material.tabs.TabLayout;

public class TabIndicatorAnimator extends com.google.android.material.tabs.a_2 {

    /**
     * Maps 0..1 onto 0..1 along 1 - cos(πx/2), slow at first and fast at the end; 0.5 gives about
     * 0.29.
     */
    public static float easeIn(float fraction) {
        return (float) (1.0 - Math.cos((fraction * Math.PI) / 2.0));
    }

    @Override
    public void b(TabLayout tabLayout, View startTitle, View endTitle, float offset, Drawable indicator) {
        final RectF startIndicator = com.google.android.material.tabs.a_2.a(tabLayout, startTitle);
        final RectF endIndicator = com.google.android.material.tabs.a_2.a(tabLayout, endTitle);
        // These are the fractions for the left (start) and right (end) edges. Moving right, the
        // right edge uses sin, so at offset 0.5 it is about 71% of the way while the left edge is
        // at about 29%. Moving left swaps the curves.
        final float start;
        final float end;
        // The two edges are eased differently so the indicator stretches while it moves.
        if (startIndicator.left < endIndicator.left) {
            start = easeIn(offset);
            end = (float) Math.sin((offset * Math.PI) / 2.0);
        } else {
            start = (float) Math.sin((offset * Math.PI) / 2.0);
            end = easeIn(offset);
        }

        // Only the horizontal bounds change, and top and bottom keep their current values. Edge
        // positions are truncated to int before interpolation.
        indicator.setBounds(
                Interpolation.lerp((int) startIndicator.left, (int) endIndicator.left, start),
                indicator.getBounds().top,
                Interpolation.lerp((int) startIndicator.right, (int) endIndicator.right, end),
                indicator.getBounds().bottom
        );
    }
}
