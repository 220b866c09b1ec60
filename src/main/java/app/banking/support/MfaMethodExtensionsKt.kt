package app.banking.support

import com.solvevia.banking.api.core.model.MfaMethod

/**
 * Sorting of the given MfaMethod's
 *
 * The preferred methods have to be sorted before all others
 * The latest added methods have to be sorted in front among those that have the same preferred flag
 * If no method is marked as preferred after the regular sorting, the last item gets the flag
 */
internal fun List<MfaMethod>.sortPreferredMethods(): List<MfaMethod.FenbeVex> {
    // Set during the map step and read only after it, so it reflects every FenbeVex method.
    var hasPreferredDevice = false
    // Methods that are not FenbeVex are dropped from the result.
    return this.filterIsInstance<MfaMethod.FenbeVex>()
            .sortedWith(
                    compareByDescending(MfaMethod.FenbeVex::preferredDevice)
                            .thenByDescending(MfaMethod.FenbeVex::enrolledAt)
            )
            .map {
                hasPreferredDevice = hasPreferredDevice || it.preferredDevice
                it to it.preferredDevice
            }.let {
                if (hasPreferredDevice) {
                    it.map { (themSelf) -> themSelf }
                } else {
                    // No method was preferred, so the one sorted last, with the earliest
                    // enrolledAt, is flagged; an empty list stays empty.
                    it.map { (themSelf, _) ->
                        if (themSelf == it.last().first) {
                            themSelf.copy(preferredDevice = true)
                        } else themSelf
                    }
                }
            }
}
