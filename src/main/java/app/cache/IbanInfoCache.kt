package app.cache

import H0.z_2
import com.solvevia.banking.api.account.model.IbanInfo
import com.solvevia.banking.api.core.model.common.Iban

/**
 * IBAN details keyed by Iban, one IbanInfo per key.
 */
@z_2
class IbanInfoCache : EntityCache<Iban, IbanInfo>()
