/*
 * Describes one keyframe span of an animated value: start and end values, start and end frames,
 * and either one interpolator or separate x and y interpolators. Frames are turned into fractions
 * of the composition's duration on first request and cached, and containsProgress tests a fraction
 * against that half-open range. Numeric start and end values are likewise unboxed once and cached,
 * with marker values standing for "not read yet".
 */
package app.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class Keyframe<T> {

    /**
     * When null, getStartProgress returns 0 and getEndProgress returns 1, so the keyframe covers
     * all progress.
     */
    @Nullable
    private final LottieComposition composition;

    /**
     * Null makes getEndProgress run the keyframe to progress 1; once endProgress is cached, later
     * changes here are not picked up.
     */
    @Nullable
    public Float endFrame;

    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator xInterpolator;
    @Nullable
    public final Interpolator yInterpolator;

    public PointF startControlPoint;
    public PointF endControlPoint;
    public final float startFrame;
    /**
     * Float.MIN_VALUE, the smallest positive float, marks these as not yet computed, and the
     * getters fill them on first call.
     */
    private float startProgress;
    private float endProgress;

    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;

    /**
     * Markers meaning the unboxed value has not been read yet; a real value equal to a marker
     * simply repeats the cast on each call.
     */
    private float cachedStartValueFloat = -3.9876458E06F;
    private float cachedEndValueFloat = -3.9876458E06F;
    private int cachedStartValueInt = 784923401;
    private int cachedEndValueInt = 784923401;

    /**
     * Sets one interpolator for both axes and leaves xInterpolator and yInterpolator null.
     */
    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startControlPoint = null;
        this.endControlPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startControlPoint = null;
        this.endControlPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    protected Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startControlPoint = null;
        this.endControlPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Start and end hold the same value and there is no composition, so the progress range is 0 to
     * 1 whatever the frame fields say.
     */
    public Keyframe(T value) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startControlPoint = null;
        this.endControlPoint = null;
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Called only by withValues; like the single-value constructor it has no composition or
     * interpolators.
     */
    private Keyframe(T startValue, T endValue) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startControlPoint = null;
        this.endControlPoint = null;
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * The range is half-open: with start 0.25 and end 0.75, progress 0.25 matches but 0.75 does
     * not, and a keyframe without a composition spans [0, 1), so progress 1 is outside it.
     */
    public boolean containsProgress(@FloatRange float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * The new keyframe keeps just the two values; frames, interpolators, control points and
     * composition are not carried over.
     */
    public Keyframe<T> withValues(T startValue, T endValue) {
        return new Keyframe<T>(startValue, endValue);
    }

    public float getEndProgress() {
        if (this.composition == null) {
            return 1f;
        } else {
            // Example: composition start 0 and getDurationFrames 60, with startFrame 15 and
            // endFrame 45, gives start 0.25 and end 0.25 + 30 / 60 = 0.75.
            if (this.endProgress == Float.MIN_VALUE) {
                if (this.endFrame == null) {
                    this.endProgress = 1f;
                } else {
                    // Computed in double precision.
                    this.endProgress = (float) (getStartProgress() + (double) (endFrame - this.startFrame) / this.composition.getDurationFrames());
                }
            }

            return this.endProgress;
        }
    }

    /**
     * Precondition: endValue is a non-null Float, or the cast throws ClassCastException or
     * unboxing throws NullPointerException.
     */
    public float getEndValueFloat() {
        if (this.cachedEndValueFloat == -3.9876458E06F) {
            this.cachedEndValueFloat = (Float) this.endValue;
        }

        return this.cachedEndValueFloat;
    }

    /**
     * Same caching as getEndValueFloat, for Integer; a null or non-Integer endValue throws on
     * first call.
     */
    public int getEndValueInt() {
        if (this.cachedEndValueInt == 784923401) {
            this.cachedEndValueInt = (Integer) this.endValue;
        }

        return this.cachedEndValueInt;
    }

    public float getStartProgress() {
        if (this.composition == null) {
            return 0f;
        } else {
            if (this.startProgress == Float.MIN_VALUE) {
                // The offset from the composition's start frame is divided by its duration, so a
                // startFrame equal to the composition start gives 0.
                this.startProgress = (this.startFrame - this.composition.getStartFrame()) / this.composition.getDurationFrames();
            }

            return this.startProgress;
        }
    }

    public float getStartValueFloat() {
        if (this.cachedStartValueFloat == -3.9876458E06F) {
            this.cachedStartValueFloat = (Float) this.startValue;
        }

        return this.cachedStartValueFloat;
    }

    public int getStartValueInt() {
        if (this.cachedStartValueInt == 784923401) {
            this.cachedStartValueInt = (Integer) this.startValue;
        }

        return this.cachedStartValueInt;
    }

    /**
     * True only when none of the three interpolators is set.
     */
    public boolean hasNoInterpolator() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }
}
