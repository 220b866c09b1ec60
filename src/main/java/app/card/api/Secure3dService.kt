package app.card.api

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.card.model.Enrollment
import com.solvevia.banking.api.card.model.EnrollmentRequest

/**
 * Common interface definition that provides access to the secure 3D credit card payment verification.
 */

interface Secure3dService {

    /**
     * Enrolls the card given in the [request] for Secure 3D.
     * The single returned emits the resulting [Enrollment].
     */

    fun enrollSecure3d(request: EnrollmentRequest): I_2<Enrollment>
}
