/*
 * Singleton PendingDepositResult meaning no pending deposit exists; any NoPendingDeposit instance
 * compares equal and shares one fixed hash code.
 */
package app.deposit

/**
 * Object representing no pending deposit available.
 */
object NoPendingDeposit : PendingDepositResult {
    override fun equals(other: Any?): Boolean {
        return this === other || other is NoPendingDeposit
    }

    override fun hashCode(): Int {
        return -281723529
    }

    override fun toString(): String {
        return "NoPendingDepositAvailable"
    }
}
