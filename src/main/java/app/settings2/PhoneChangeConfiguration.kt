/*
 * Holds one phone-number change as immutable values; only the new number and medium must be given,
 * and the rest default to a private-phone change at the initialized status.
 */
package app.settings2

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.selfservice.domain.PhoneActionType
import com.solvevia.banking.api.selfservice.domain.PhoneMedium
import com.solvevia.banking.api.selfservice.domain.PhoneProcessStatus
import com.solvevia.banking.api.selfservice.domain.PhoneType

data class PhoneChangeConfiguration(
    val newPhoneNumber: String,
    val phoneMedium: PhoneMedium,
    val phoneType: PhoneType = PhoneType.PRIVATE,
    val actionType: PhoneActionType = PhoneActionType.CHANGE,
    val prevPhoneId: String? = null,
    val mfaId: MfaId? = null,
    val processId: Id? = null,
    val processStatus: PhoneProcessStatus = PhoneProcessStatus.INITIALIZED,
    val taxInformation: List<TaxInformation>? = null
)
