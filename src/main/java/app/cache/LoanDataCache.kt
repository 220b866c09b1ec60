package app.cache

import H0.z_2
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanData

/**
 * Loan data keyed by Id, one LoanData per key.
 */
@z_2
class LoanDataCache : EntityCache<Id, LoanData>()
