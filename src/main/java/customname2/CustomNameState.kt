/*
 * Immutable screen state holding a loading flag, whether submit is enabled, and the current name
 * text.
 */
package customname2

import compose.Keep2

@Keep2
data class CustomNameState(
    val isLoading: Boolean,
    val submitEnabled: Boolean,
    val currentName: String
) {
    companion object {
        /**
         * Starts idle with submit disabled, whatever initial name is given.
         */
        fun create(initialName: String): CustomNameState {
            return CustomNameState(
                isLoading = false,
                submitEnabled = false,
                currentName = initialName
            )
        }
    }
}
