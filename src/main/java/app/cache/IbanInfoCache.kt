/*
 * Caches IbanInfo entries keyed by Iban, using EntityCache's storage, locking and observation.
 */
package app.cache

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.account.model.IbanInfo
import com.solvevia.banking.api.core.model.common.Iban

@z_2(parameters = 0)
class IbanInfoCache : EntityCache<Iban, IbanInfo>()
