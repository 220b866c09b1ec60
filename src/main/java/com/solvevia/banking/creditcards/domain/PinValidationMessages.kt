/*
 * Links each PIN rule violation to an Int message value from PinMessageIds, which is read through
 * message.
 */
package com.solvevia.banking.creditcards.domain

import gc.PinMessageIds

enum class PinValidationMessages(val message: Int) {
    DIGITS_EQUAL(PinMessageIds.EQUAL),
    DIGITS_FORBIDDEN(PinMessageIds.FORBIDDEN),
    DIGITS_ASCEND_DESCEND(PinMessageIds.ASCEND_DESCEND)
}
