package customer

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.customer.model.personalinformation.Nationalities
import com.solvevia.banking.api.customer.model.profile.ProfileInformation
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.customer.model.tax.TaxInformationValidation

/**
 * Read calls wrap nullable payloads in I_2, so callers must handle a null result.
 */
interface CustomerService {
    fun getNationalities(): I_2<Nationalities?>
    fun getActivityStatus(): I_2<ActivityStatus?>
    fun getProfileInformation(): I_2<ProfileInformation?>
    fun getEmployment(): I_2<Employment?>
    fun getTaxInformation(): I_2<MutableList<TaxInformation?>?>
    fun saveEmployment(employment: Employment): b_2
    /**
     * Both the input list and the returned list may contain null entries.
     */
    fun validateTaxInformation(information: MutableList<TaxInformation?>): I_2<MutableList<TaxInformationValidation?>?>
}
