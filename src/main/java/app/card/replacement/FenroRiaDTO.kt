package app.card.replacement

import com.solvevia.banking.api.selfservice.domain.FenroRiaReason
import compose.Keep2
import java.io.Serializable

@Keep2
data class FenroRiaDTO (
    val cardId: String,
    val reason: FenroRiaReason,
    val isCreditCard: Boolean,
    val responseState : FenroRiaStatus,
    ): Serializable {
    /**
     * The empty companion lets extensions be declared on FenroRiaDTO.Companion.
     */
    companion object {}
}
