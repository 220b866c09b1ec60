/*
 * Implements CustomerService by passing each call to CustomerApiService and converting between
 * domain models and JSON:API payloads. Reads take the response's attributes and run them through
 * conversion extensions. Writes build a data object from the domain model, wrap it in a
 * JsonApiRequestModel with a fixed type string, and send it. Results stay lazy RxJava Single or
 * Completable values, so requests run only when a caller subscribes.
 */
package customer2

import app.customer.api.CustomerApiService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.customer.internal.model.personalinformation.EmploymentData
import com.solvevia.banking.api.customer.internal.model.tax.TaxInformationData
import com.solvevia.banking.api.customer.internal.model.tax.TaxInformationDetailData
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.customer.model.personalinformation.Nationalities
import com.solvevia.banking.api.customer.model.profile.ProfileInformation
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.customer.model.tax.TaxInformationValidation
import customer.CustomerService

internal class CustomerRepository(
    private val customerApiService: CustomerApiService
) : CustomerService {

    override fun getNationalities(): Single<Nationalities> {
        // Only the response's attributes reach the conversion; the rest of the response body is
        // dropped here.
        return customerApiService.getNationalities()
            .map { it.attributes.toNationalities() }
    }

    override fun getActivityStatus(): Single<ActivityStatus> {
        return customerApiService.getActivityStatus()
            .map { it.attributes.toActivityStatus() }
    }

    override fun getProfileInformation(): Single<ProfileInformation> {
        return customerApiService.getProfileInformation()
            .map { it.attributes.toProfileInformation() }
    }

    override fun getEmployment(): Single<Employment> {
        return customerApiService.getEmployment()
            .map { it.attributes.toEmployment() }
    }

    override fun getTaxInformation(): Single<List<TaxInformation>> {
        return customerApiService.getTaxInformation()
            .map { it.attributes.toTaxInformation() }
    }

    override fun saveEmployment(employment: Employment): Completable {
        // Each nested domain value is reduced to its type field, and employedSince to its toString
        // form; a null part gives a null field through the safe calls rather than throwing.
        val employmentAttributesData = EmploymentData(
            employmentType = employment.employmentPosition?.type,
            sector = employment.industry?.type,
            employedSince = employment.employedSince?.toString(),
            professionalGroup = employment.professionalGroup?.type
        )
        // The Completable completes or errors as updateEmployment does; no response body is read.
        return customerApiService.updateEmployment(
            JsonApiRequestModel(
                type = "changeCustomerEmploymentInformation",
                attributes = employmentAttributesData
            )
        )
    }

    override fun validateTaxInformation(
        information: List<TaxInformation>
    ): Single<List<TaxInformationValidation>> {
        // Each entry keeps only its taxId and calraTor, in input order; an empty input list still
        // sends a request, with an empty customerTaxInformation list.
        val taxInformationData = TaxInformationData(
            customerTaxInformation = information.map {
                TaxInformationDetailData(
                    taxId = it.taxId,
                    calraTor = it.calraTor
                )
            }
        )
        // Unlike the save call, this maps the response attributes into a list of validation
        // results.
        return customerApiService.validateTaxInformation(
            JsonApiRequestModel(
                type = "customerTaxInformation",
                attributes = taxInformationData
            )
        ).map { it.attributes.toTaxInformationValidation() }
    }

    companion object
}
