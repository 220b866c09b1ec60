package app.banking.cache

import app.banking.support.isBeforeNow
import app.coreapi.ServiceProvider
import fenbevex.FenbeVexService
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.MfaMethodTypeFilter
import io.reactivex.rxjava3.core.Single

/**
 * Repository that provides the information about whether FenbeVex is active
 */
class FenbeVexStatusRepository(
    private val coreApi: ServiceProvider,
    private val fenbeVexService: FenbeVexService
) {

    /**
     * Checks the flow method list for active FenbeVex methods
     * */
    private fun hasActiveFenbeVex(methods: List<MfaMethod>) =
        methods.find { mfaMethod ->
            if (mfaMethod is MfaMethod.FenbeVex) {
                // Only the method whose id matches fenbeVexService's id counts. It is active once
                // its locking period end lies in the past; a null end counts as inactive.
                if (mfaMethod.fenbeVexId == fenbeVexService.getFenbeVexId()) {
                    val lockingPeriodAfterEnrollmentEnd = mfaMethod.lockingPeriodAfterEnrollmentEnd
                    lockingPeriodAfterEnrollmentEnd?.let { zonedDateTime ->
                        zonedDateTime.isBeforeNow()
                    } == true
                } else false
            } else false
        } != null

    /**
     * Makes one request per subscription. Returns true if any returned method passes that check,
     * and false for an empty list.
     */
    fun observeFenbeVexActive(): Single<Boolean> {
        return coreApi.getMfaService()
            .getMethods(listOf(MfaMethodTypeFilter.SEAL_ONE))
            .map { methods ->
                hasActiveFenbeVex(methods)
            }
    }
}
