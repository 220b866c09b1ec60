/*
 * Truncate recipient names to 70 characters and purposes to 140, returning null unless the result
 * fully matches the EBICS pattern.
 */
package app.transfers.support

import ebics.EbicsMapper

fun String.toValidRecipientName(): String? {
    val recipient = take(70)
    return recipient.takeIf { EbicsMapper.recipientNamePattern().matches(it) }
}

fun String.toValidPaymentPurpose(): String? {
    val recipient = take(140)
    return recipient.takeIf { EbicsMapper.paymentPurposePattern().matches(it) }
}
