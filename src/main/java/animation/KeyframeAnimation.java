package animation;

// Stands for a library-internal type (Lottie's keyframe animation): the animated value at the current progress.
public interface KeyframeAnimation<K, A> {
    A getValue();
}
