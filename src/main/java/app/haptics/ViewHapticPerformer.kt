/*
 * Turns a HapticTypes value into a call to the wrapped View's performHapticFeedback with the
 * matching platform constant. The type is compared against the companion values one at a time in a
 * fixed order, and the first match is played. A value that matches none of them plays nothing.
 */
package app.haptics

import android.view.HapticFeedbackConstants
import android.view.View

// Plays the platform haptic feedback constant that matches the given type.
internal class ViewHapticPerformer(private val view: View) : HapticPerformer {
    /**
     * Comparisons are on the wrapped Int, so if two named kinds ever shared a number, the one
     * tested first would win. For example, HapticTypes.reject fails the first six tests and plays
     * REJECT on the seventh. The Boolean that performHapticFeedback returns is discarded, so
     * callers cannot tell whether any feedback was actually played.
     */
    override fun performHaptic(hapticFeedbackType: HapticTypes) {
        when (hapticFeedbackType == HapticTypes.confirm) {
            true -> view.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
            else -> when (hapticFeedbackType == HapticTypes.contextClick) {
                true -> view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                else -> when (hapticFeedbackType == HapticTypes.gestureEnd) {
                    true -> view.performHapticFeedback(HapticFeedbackConstants.GESTURE_END)
                    else -> when (hapticFeedbackType == HapticTypes.gestureThresholdActivate) {
                        true -> view.performHapticFeedback(HapticFeedbackConstants.GESTURE_THRESHOLD_ACTIVATE)
                        else -> when (hapticFeedbackType == HapticTypes.keyboardTap) {
                            true -> view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                            else -> when (hapticFeedbackType == HapticTypes.longPress) {
                                true -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                                else -> when (hapticFeedbackType == HapticTypes.reject) {
                                    true -> view.performHapticFeedback(HapticFeedbackConstants.REJECT)
                                    else -> when (hapticFeedbackType == HapticTypes.segmentFrequentTick) {
                                        true -> view.performHapticFeedback(HapticFeedbackConstants.SEGMENT_FREQUENT_TICK)
                                        else -> when (hapticFeedbackType == HapticTypes.segmentTick) {
                                            true -> view.performHapticFeedback(HapticFeedbackConstants.SEGMENT_TICK)
                                            else -> when (hapticFeedbackType == HapticTypes.textHandleMove) {
                                                true -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
                                                else -> when (hapticFeedbackType == HapticTypes.toggleOff) {
                                                    true -> view.performHapticFeedback(HapticFeedbackConstants.TOGGLE_OFF)
                                                    else -> when (hapticFeedbackType == HapticTypes.toggleOn) {
                                                        true -> view.performHapticFeedback(HapticFeedbackConstants.TOGGLE_ON)
                                                        else -> when (hapticFeedbackType == HapticTypes.virtualKey) {
                                                            // This is the last named kind. Any other Int falls
                                                            // through to the empty branch and is ignored without
                                                            // an error.
                                                            true -> view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                                            else -> {}
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
