/*
 * Wraps an Int in an inline value class, so haptic kinds are typed while equality and hashing come
 * from the wrapped number alone. The companion exposes the named kinds by delegating to
 * HapticTypeValues.
 */
package app.haptics

import kotlin.jvm.JvmInline

@JvmInline
internal value class HapticTypes(val value: Int) {
    /**
     * Each accessor is a getter rather than a stored field, so it reads HapticTypeValues again on
     * every access and returns whatever that holds.
     */
    companion object {
        val confirm: HapticTypes get() = HapticTypeValues.confirm
        val contextClick: HapticTypes get() = HapticTypeValues.contextClick
        val gestureEnd: HapticTypes get() = HapticTypeValues.gestureEnd
        val gestureThresholdActivate: HapticTypes get() = HapticTypeValues.gestureThresholdActivate
        val keyboardTap: HapticTypes get() = HapticTypeValues.keyboardTap
        val longPress: HapticTypes get() = HapticTypeValues.longPress
        val reject: HapticTypes get() = HapticTypeValues.reject
        val segmentFrequentTick: HapticTypes get() = HapticTypeValues.segmentFrequentTick
        val segmentTick: HapticTypes get() = HapticTypeValues.segmentTick
        val textHandleMove: HapticTypes get() = HapticTypeValues.textHandleMove
        val toggleOff: HapticTypes get() = HapticTypeValues.toggleOff
        val toggleOn: HapticTypes get() = HapticTypeValues.toggleOn
        val virtualKey: HapticTypes get() = HapticTypeValues.virtualKey
    }
}
