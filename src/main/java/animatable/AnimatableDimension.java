package animatable;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

// Stands for a library-internal type: Lottie's animatable float, one dimension of a split point.
public class AnimatableDimension extends AnimatableFloatValue {
    public AnimatableDimension(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
}
