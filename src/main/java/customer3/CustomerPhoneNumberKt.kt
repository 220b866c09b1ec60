/*
 * Picks, among phone numbers matching both a medium and a type, the one with the lowest rank,
 * returning null when nothing matches.
 */
package customer3

import com.solvevia.banking.api.customer.model.phone.CustomerPhoneNumber
import com.solvevia.banking.api.customer.model.phone.IdentifiedPhoneMedium
import com.solvevia.banking.api.customer.model.phone.PhoneType

fun List<CustomerPhoneNumber>.findPreferredPhoneNumber(
    medium: IdentifiedPhoneMedium,
    type: PhoneType,
): CustomerPhoneNumber? {
    // Both conditions must hold, so a number matching only the medium or only the type is dropped.
    val filtered = this.filter { it.identifiedPhoneMedium == medium && it.phoneType == type }
    // Lowest rank wins; on ties the first match is kept.
    return filtered.firstOrNull()
        ?.let { firstNumber ->
            filtered.fold(
                initial = firstNumber,
                operation = { initialNumber, number ->
                    if (initialNumber.rank > number.rank) {
                        // Only a strictly lower rank replaces the current pick, so ranks 2, 1, 1
                        // select the first rank-1 number.
                        number
                    } else {
                        initialNumber
                    }
                },
            )
        }
}
