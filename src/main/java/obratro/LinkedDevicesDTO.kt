package obratro

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.FenbeVexId

/**
 * fenbeVexId may be null; mfaMethods can only hold FenbeVex methods.
 */
@z_2(parameters = 0)
data class LinkedDevicesDTO(
    val fenbeVexId: FenbeVexId?,
    val mfaMethods: List<MfaMethod.FenbeVex>,
)
