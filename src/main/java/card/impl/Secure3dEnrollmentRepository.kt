package card.impl

import app.card.api.Secure3dService
import banking.card.api.Secure3dEnrollmentApiService
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.card.internal.model.EnrollmentRequestData
import com.solvevia.banking.api.card.model.Enrollment
import com.solvevia.banking.api.card.model.EnrollmentRequest
import io.reactivex.Single

class Secure3dEnrollmentRepository(
    private val secure3dApiService: Secure3dEnrollmentApiService
) : Secure3dService {

    /**
     * Wraps the request as a JSON:API resource of type "enrollment".
     */
    override fun enrollSecure3d(request: EnrollmentRequest): Single<Enrollment> = secure3dApiService.createEnrollment(
        request = JsonApiRequestModel(
            type = "enrollment",
            attributes = EnrollmentRequestData.fromEnrollmentRequest(request)
        )
    ).map {
        // The Enrollment takes its id from the response envelope, not from the attributes.
        it.attributes.toEnrollment(it.id)
    }
}
