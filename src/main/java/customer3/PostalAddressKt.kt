/*
 * Selects the address of a given type with the lowest rank, or null when the list holds none of
 * that type.
 */
package customer3

import com.solvevia.banking.api.customer.model.address.AddressType
import com.solvevia.banking.api.customer.model.address.PostalAddress

fun List<PostalAddress>.findPostalAddressByType(type: AddressType): PostalAddress? {
    val filtered = this.filter { it.addressType == type }
    // Lowest rank wins; on ties the first match is kept.
    return filtered.firstOrNull()
        ?.let { firstAddress ->
            filtered.fold(
                initial = firstAddress,
                operation = { initialAddress, address ->
                    if (initialAddress.rank > address.rank) {
                        // Only a strictly smaller rank replaces the pick, so for ranks 3, 1, 1 the
                        // first rank-1 address wins.
                        address
                    } else {
                        initialAddress
                    }
                },
            )
        }
}
