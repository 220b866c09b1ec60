/*
 * Saves the given employment details through the employment store and returns its Completable with
 * no extra steps.
 */
package app.personalinfo

import io.reactivex.rxjava3.core.Completable
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import compose.Keep
import personal.info.EmploymentStore

@Keep
class EmploymentChangeInteractor(
    private val employmentRepository: EmploymentStore
) {

    fun updateEmployment(employment: Employment): Completable =
        employmentRepository.saveEmployment(employment)
}
