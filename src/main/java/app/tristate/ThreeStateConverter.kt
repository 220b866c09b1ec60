/*
 * Maps a Boolean to ThreeState, so it never returns Indeterminate.
 */
package app.tristate

fun fromBoolean(value: Boolean): ThreeState {
    return if (value) ThreeState.On else ThreeState.Off
}
