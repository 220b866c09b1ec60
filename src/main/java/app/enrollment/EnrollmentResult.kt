/*
 * Models the three outcomes of card enrollment: the card on success, or the throwable behind a
 * token info fetch failure or an enrollment failure.
 */
package app.enrollment

import com.solvevia.banking.api.card.model.Card
import compose.Keep2

sealed interface EnrollmentResult {

    @Keep2
    data class EnrollmentSuccess(
        val card: Card
    ) : EnrollmentResult

    @Keep2
    data class GooglePayTokenInfoFetchError(
        val throwable: Throwable
    ) : EnrollmentResult

    @Keep2
    data class EnrollmentError(
        val throwable: Throwable
    ) : EnrollmentResult
}
