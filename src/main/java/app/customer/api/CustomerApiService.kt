/*
 * Declares Retrofit endpoints for the customer's nationalities, activity status, profile,
 * employment and tax data, plus tax-data validation. The companion factory has Retrofit build the
 * implementation. Each method returns an RxJava Single or Completable that makes the HTTP call
 * when subscribed. GETs send a JSON:API Accept header, and methods with a body send it as
 * Content-Type.
 */
package app.customer.api

import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.Headers as k_2
import retrofit2.http.PATCH as n_2
import retrofit2.http.POST as o_2
import app.obbetix.ObbeTix
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.customer.internal.model.personalinformation.ActivityStatusResponse
import com.solvevia.banking.api.customer.internal.model.personalinformation.EmploymentData
import com.solvevia.banking.api.customer.internal.model.personalinformation.NationalitiesResponse
import com.solvevia.banking.api.customer.internal.model.profile.ProfileInformationResponse
import com.solvevia.banking.api.customer.internal.model.tax.TaxInformationData
import com.solvevia.banking.api.customer.internal.model.tax.TaxInformationValidationResponse
import retrofit2.Retrofit

internal interface CustomerApiService {

    @k_2("Accept: application/vnd.api+json")
    @f_2("me/personal-information/nationalities")
    fun getNationalities(): I_2<JsonApiModel<NationalitiesResponse>>

    @k_2("Accept: application/vnd.api+json")
    @f_2("me/personal-information/activity-status")
    fun getActivityStatus(): I_2<JsonApiModel<ActivityStatusResponse>>

    @k_2("Accept: application/vnd.api+json")
    @f_2("me/profile-information")
    fun getProfileInformation(): I_2<JsonApiModel<ProfileInformationResponse>>

    @k_2("Accept: application/vnd.api+json")
    @f_2("me/personal-information/employment")
    fun getEmployment(): I_2<JsonApiModel<EmploymentData>>

    @k_2("Accept: application/vnd.api+json")
    @f_2("me/tax-information")
    fun getTaxInformation(): I_2<JsonApiModel<TaxInformationData>>

    /**
     * This PATCH returns a Completable, so the caller sees only success or failure. No response
     * body is read and no Accept header is sent.
     */
    @k_2("Content-Type: application/vnd.api+json")
    @n_2("me/personal-information/employment")
    fun updateEmployment(@a_2 request: JsonApiRequestModel<EmploymentData>): b_2

    @ObbeTix
    @k_2(
        "Content-Type: application/vnd.api+json",
        "Accept: application/vnd.api+json"
    )
    /**
     * Unlike every other endpoint here, this POST path is not under me/. It both sends and expects
     * JSON:API and returns the validation result.
     */
    @o_2("taxdata-validations")
    fun validateTaxInformation(@a_2 request: JsonApiRequestModel<TaxInformationData>): I_2<JsonApiModel<TaxInformationValidationResponse>>

    companion object CustomerApiServiceFactory {

        // The given Retrofit needs an RxJava 3 call adapter and a converter for the JSON:API
        // models, or calls fail.
        fun create(retrofit: Retrofit): CustomerApiService = retrofit.create(CustomerApiService::class.java)
    }
}
