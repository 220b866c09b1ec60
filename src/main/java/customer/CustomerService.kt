/*
 * Declares the customer data calls as RxJava types: I_2 is Single, which gives exactly one value
 * or an error, and b_2 is Completable, which signals only success or failure.
 */
package customer

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.customer.model.personalinformation.Nationalities
import com.solvevia.banking.api.customer.model.profile.ProfileInformation
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.customer.model.tax.TaxInformationValidation

interface CustomerService {
    fun getNationalities(): I_2<Nationalities>
    fun getActivityStatus(): I_2<ActivityStatus>
    fun getProfileInformation(): I_2<ProfileInformation>
    fun getEmployment(): I_2<Employment>
    fun getTaxInformation(): I_2<List<TaxInformation>>
    /**
     * Saving returns no data, so callers learn only whether it completed or failed.
     */
    fun saveEmployment(employment: Employment): b_2
    /**
     * Validation takes the full list of tax entries and answers with a list of validation results.
     */
    fun validateTaxInformation(information: List<TaxInformation>): I_2<List<TaxInformationValidation>>
}
