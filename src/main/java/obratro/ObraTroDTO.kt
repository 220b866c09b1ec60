package obratro

import H0.z_2
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.FenbeVexId

/**
 * fenbeVexId may be null; mfaMethods can only hold FenbeVex methods.
 */
@z_2
data class ObraTroDTO(
    val fenbeVexId: FenbeVexId?,
    val mfaMethods: List<MfaMethod.FenbeVex>,
)
