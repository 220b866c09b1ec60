/*
 * Immutable view state that pairs a loading status with a method id; initial() yields the starting
 * value with status Initial.
 */
package mfa.ui

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.core.model.MethodId

@z_2(parameters = 0)
data class PreferredDeviceCheckViewState(
    val status: Status,
    val methodId: MethodId
) {

    enum class Status {
        Initial,
        Loading,
        Fetched,
        Updated
    }

    companion object {
        fun initial() = PreferredDeviceCheckViewState(
            status = Status.Initial, methodId = MethodId(""),
        )
    }
}
