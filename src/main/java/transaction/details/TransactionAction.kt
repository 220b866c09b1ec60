/*
 * Names the kinds of action an action row can carry; the mappers here set only REVOKE or
 * CHARGE_BACK.
 */
package transaction.details

enum class TransactionAction {
    NONE,
    CHARGE_BACK,
    REVOKE,
    EXPORT,
    RESEND,
}
