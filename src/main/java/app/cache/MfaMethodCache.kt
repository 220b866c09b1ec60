package app.cache

import H0.z_2
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.common.Id

/**
 * MFA methods keyed by Id, one MfaMethod per key.
 */
@z_2
class MfaMethodCache : EntityCache<Id, MfaMethod>()
