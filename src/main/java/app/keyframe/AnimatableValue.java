/*
 * Holds an optional fixed value and answers value requests for a span between keyframes.
 * getInterpolatedValue packs the frames, the values and the three progress figures into
 * keyframeHolder through set, then hands set's result to getValue, which by default ignores it and
 * returns value.
 */
package app.keyframe;

import annotation.InternalApi;
import annotation.Nullable;

public class AnimatableValue<T> {

    private final FrameInfo<T> keyframeHolder = new FrameInfo<>();
    @Nullable
    protected T value;
    @Nullable
    private com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<?, ?> animation;

    public AnimatableValue() {
        this.value = null;
    }

    public AnimatableValue(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T getValue(FrameInfo<T> keyframe) {
        // Subclasses can override this to derive a result from the frame data; here the argument
        // is unused.
        return this.value;
    }

    @Nullable
    @InternalApi
    public final T getInterpolatedValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float epsilonKeyframeProgress, float overallProgress) {
        return this.getValue(this.keyframeHolder.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, epsilonKeyframeProgress, overallProgress));
    }

    @InternalApi
    public final void setAnimation(@Nullable com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<?, ?> keyframeAnimation) {
        this.animation = keyframeAnimation;
    }
}
