/*
 * Identifies which editor input a value change or optional toggle targets.
 */
package app.transfers.templateeditor

internal enum class EditorField {
    AMOUNT,
    TEMPLATE_NAME,
    RECIPIENT,
    IBAN,
    DESCRIPTION,
    CUSTOMER_REFERENCE,
}
