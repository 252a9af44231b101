package animatable;

import android.graphics.PointF;

import animation.KeyframeAnimation;

// Stands for a library-internal interface (Lottie's animatable point value).
public interface AnimatableValue {
    KeyframeAnimation<PointF, PointF> getPointAnimation();
}
