package animation;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;

// Stands for a library-internal type: Lottie's point animation built from separate x and y animations.
public class SplitPointAnimation extends SplitDimensionPathKeyframeAnimation implements KeyframeAnimation<PointF, PointF> {
    public SplitPointAnimation(BaseKeyframeAnimation<Float, Float> x, BaseKeyframeAnimation<Float, Float> y) {
        super(x, y);
    }
}
