/*
 * Produces a T from the FrameInfo passed to getValue.
 */
package app.keyframe;

public interface ValueCallback<T> {

    T getValue(FrameInfo<T> frameInfo);
}
