/*
 * Enrolls in 3-D Secure by converting an EnrollmentRequest with
 * EnrollmentRequestData.fromEnrollmentRequest. It sends the result through Secure3dApiService as a
 * JsonApiRequestModel of type "enrollment", then maps the response to an Enrollment.
 */
package card.impl

import app.card.api.Secure3dService
import banking.card.api.Secure3dApiService
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.card.internal.model.EnrollmentRequestData
import com.solvevia.banking.api.card.model.Enrollment
import com.solvevia.banking.api.card.model.EnrollmentRequest
import io.reactivex.rxjava3.core.Single

internal class Secure3dEnrollmentRepository(
    private val secure3dApiService: Secure3dApiService
) : Secure3dService {

    override fun enrollSecure3d(request: EnrollmentRequest): Single<Enrollment> = secure3dApiService.createEnrollment(
        body = JsonApiRequestModel(
            type = "enrollment",
            attributes = EnrollmentRequestData.fromEnrollmentRequest(request)
        )
    ).map {
        // The response id is passed along with the attributes, so the returned Enrollment carries
        // that id.
        it.attributes.toEnrollment(it.id)
    }
}
