/*
 * Models the rename screen as either an editable RENAMING form with validation, enablement and
 * loading flags, or a final FINISHED result.
 */
package com.solvevia.banking.broker.presentation.accountname

import compose.Keep2

@Keep2
sealed class AccountNameState {
    @Keep2
    data class RENAMING(
        val input: String,
        val inputErrorVisible: Boolean = false,
        val submitEnabled: Boolean = false,
        val loading: Boolean = false,
    ) : AccountNameState()

    @Keep2
    data class FINISHED(val success: Boolean) : AccountNameState()
}
