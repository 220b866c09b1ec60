/*
 * Holds one flag per password rule; the password passes only when every flag is true.
 */
package password

import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
data class ChangePasswordConditions(
    val maxLength: Boolean,
    val minLength: Boolean,
    val minDigits: Boolean,
    val minLetters: Boolean,
    val validChars: Boolean
) {

    fun isValid(): Boolean = maxLength && minLength && minDigits && minLetters && validChars

    companion object {
        /**
         * A new instance is built on each access. Length and character flags start true, so the
         * default isValid() is false.
         */
        val default: ChangePasswordConditions
            get() = ChangePasswordConditions(
                maxLength = true,
                minLength = false,
                minDigits = false,
                minLetters = false,
                validChars = true
            )
    }

}
