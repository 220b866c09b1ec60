/*
 * Maps a Necessity to a sort rank and to whether it calls for action.
 */
package app.product

import com.solvevia.banking.api.selfservice.domain.belletia.Necessity

object NecessityMapper {
    /**
     * Lower ranks sort first, so REQUIRED (1) precedes NECESSARY (2), and both precede the rest
     * (3).
     */
    private fun Necessity.priority() = when (this) {
        Necessity.NECESSARY -> 2
        Necessity.REQUIRED -> 1
        Necessity.NOT_APPLICABLE,
        Necessity.UNKNOWN -> 3
    }

    /**
     * Without the rename, this and isActionable(necessity) would compile to the same JVM
     * signature.
     */
    @JvmName("necessityIsActionable")
    private fun Necessity.isActionable() = when (this) {
        Necessity.NECESSARY,
        Necessity.REQUIRED -> true
        Necessity.NOT_APPLICABLE,
        Necessity.UNKNOWN -> false
    }

    fun toPriority(necessity: Necessity): Int {
        return necessity.priority()
    }

    fun isActionable(necessity: Necessity): Boolean {
        return necessity.isActionable()
    }
}
