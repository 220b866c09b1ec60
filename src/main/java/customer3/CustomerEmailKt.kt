/*
 * Returns the first email with the given type, or null for an empty list or no match.
 */
package customer3

import com.solvevia.banking.api.customer.model.email.CustomerEmail
import com.solvevia.banking.api.customer.model.email.EmailType

fun List<CustomerEmail>.findEmailByType(type: EmailType): CustomerEmail? {
    for (e in this) {
        if (e.emailType == type) {
            return e
        }
    }

    return null
}
