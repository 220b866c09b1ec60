/*
 * Implements the chargeback service on top of a Retrofit API service. The two query methods turn
 * domain inputs into plain string or number arguments, call the API and map the resulting Single
 * through a private mapper object into domain models. Submitting a chargeback sends a JSON:API
 * body, serialized with a local Gson, together with multipart evidence parts for the debit card
 * types that carry evidence. A chargeback type without a request mapping makes requestChargeback
 * throw synchronously, before any Single is returned.
 */
package chargeback3

import api.chargeback.ChargebackApiService as ChargebackApi
import io.reactivex.rxjava3.core.Single
import chargeback2.ChargebackService
import com.solvevia.banking.api.base.model.JsonApiData
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.chargeback.data.ChargebackData
import com.solvevia.banking.api.chargeback.data.CorrelatedTransactionRequestData
import com.solvevia.banking.api.chargeback.data.DebitCardChargeback
import com.solvevia.banking.api.chargeback.internal.model.ChargebackRequest
import com.solvevia.banking.api.chargeback.internal.model.ChargebackRequisitionsDebitCardResponse
import com.solvevia.banking.api.chargeback.internal.model.CorrelatedTransactionResponse
import com.solvevia.banking.api.chargeback.internal.model.DebitCardChargebackEligibilityResponse
import com.solvevia.banking.api.chargeback.internal.model.Evidence
import com.solvevia.banking.api.chargeback.model.ChargebackRequisitionsDebitCard
import com.solvevia.banking.api.chargeback.model.CorrelatedTransaction
import com.solvevia.banking.api.chargeback.model.DebitCardChargebackEligibility
import com.solvevia.banking.api.core.model.common.Identifier
import com.google.gson.Gson
import io.reactivex.rxjava3.functions.Function
import org.threeten.bp.LocalDate
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.MultipartBody.Part
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class ChargebackRepositoryImpl(
    private val chargebackApiService: ChargebackApi,
) : ChargebackService {

    /**
     * Default-configured Gson, used only to serialize the chargeback request envelope into the
     * body text.
     */
    private val gson = Gson()

    @Suppress("KDocMissingDocumentation")
    override fun getDebitCardChargebackEligibility(
        transactionId: Identifier,
        valueDate: LocalDate,
    ): Single<DebitCardChargebackEligibility> {
        // The identifier is unwrapped to its raw value, and the date is sent as
        // LocalDate.toString(), the ISO-8601 yyyy-MM-dd form.
        return chargebackApiService.getChargebackEligibility(
            transactionId = transactionId.value,
            valueDate = valueDate.toString(),
        ).map(EligibilityMapper)
    }

    @Suppress("KDocMissingDocumentation")
    override fun getCorrelatedTransactions(
        transactionData: CorrelatedTransactionRequestData,
    ): Single<List<CorrelatedTransaction>> {
        // The arguments are positional, so their order must match the API method's parameter
        // order. accountId and date are optional and are passed as null when they are absent.
        return chargebackApiService.getTransactionCorrelations(
            transactionData.endToEndId.value,
            transactionData.cardId.value,
            transactionData.reason.reason,
            transactionData.accountId?.value,
            transactionData.date?.toString(),
            transactionData.limit
        ).map(CorrelatedTransactionMapper)
    }

    @Suppress("KDocMissingDocumentation")
    override fun requestChargeback(chargebackData: ChargebackData): Single<ChargebackRequisitionsDebitCard> {
        // Wraps the type-specific attributes in a JSON:API data envelope whose type comes from the
        // chargeback type's request key. toRequest throws for unlisted types, so the failure
        // happens here, before any network call.
        val request = JsonApiData(
            JsonApiRequestModel(
                type = chargebackData.type.requestKey,
                attributes = chargebackData.toRequest()
            )
        )
        // The JSON:API media type literal, which labels the serialized body part.
        val mediaType: MediaType? = "application/vnd.api+json".toMediaTypeOrNull()
        // The card id is sent apart from the body. The evidence list is empty for types that carry
        // no files.
        return chargebackApiService.submitDebitCardChargeback(
            cardId = chargebackData.cardId.value,
            chargebackData = gson.toJson(request).toRequestBody(mediaType),
            evidence = chargebackData.evidenceItems()
        ).map(RequisitionsMapper)
    }

    /**
     * The types that carry evidence files upload them; every other type sends an empty part list.
     */
    private fun ChargebackData.evidenceItems(): List<Part> = when (this) {
        is DebitCardChargeback.OtherReasons -> toEvidenceList(evidence)
        is DebitCardChargeback.AdditionalCharge -> toEvidenceList(evidence)
        is DebitCardChargeback.CounterfeitsSuspected -> toEvidenceList(evidence)
        else -> listOf()
    }

    /**
     * Inside each branch this is smart-cast to the listed type, so the call picks the toRequest
     * most specific to that type. Any other ChargebackData subtype reaches the else branch and
     * throws IllegalStateException.
     */
    private fun ChargebackData.toRequest(): ChargebackRequest = when (this) {
        is DebitCardChargeback.UnauthorizedCashTransaction -> toRequest()
        is DebitCardChargeback.UnauthorizedTransaction -> toRequest()
        is DebitCardChargeback.AdditionalCharge -> toRequest()
        is DebitCardChargeback.CashPayoutIncomplete -> toRequest()
        is DebitCardChargeback.OtherReasons -> toRequest()
        is DebitCardChargeback.CounterfeitsSuspected -> toRequest()
        else -> throw IllegalStateException("Request not yet supported! Please update the library.")
    }

    /**
     * Each evidence item becomes one form-data part named evidence, keeping its filename and using
     * the file as the body. Three items yield three parts, and an empty list yields none.
     */
    private fun toEvidenceList(
        evidences: List<Evidence>
    ) = evidences.map {
        Part.createFormData(
            "evidence",
            it.filename,
            it.file.asRequestBody(MultipartBody.FORM)
        )
    }

    /**
     * Converts only the resource's attributes, and the JSON:API resource id is not used.
     */
    private object RequisitionsMapper :
        Function<JsonApiModel<ChargebackRequisitionsDebitCardResponse>, ChargebackRequisitionsDebitCard> {

        override fun apply(
            response: JsonApiModel<ChargebackRequisitionsDebitCardResponse>
        ): ChargebackRequisitionsDebitCard =
            response.attributes.toChargebackRequisitionsDebitCard()

    }

    /**
     * The id sits outside the attributes in each JSON:API resource, so it is passed along
     * separately. An empty data list maps to an empty list.
     */
    private object CorrelatedTransactionMapper :
        Function<JsonApiData<List<JsonApiModel<CorrelatedTransactionResponse>>>, List<CorrelatedTransaction>> {

        override fun apply(
            response: JsonApiData<List<JsonApiModel<CorrelatedTransactionResponse>>>
        ): List<CorrelatedTransaction> =
            response.data.map {
                it.attributes.toCorrelatedTransaction(it.id)
            }

    }

    /**
     * Like the other mappers, it reads only the attributes of the single returned resource.
     */
    private object EligibilityMapper :
        Function<JsonApiModel<DebitCardChargebackEligibilityResponse>, DebitCardChargebackEligibility> {

        override fun apply(
            response: JsonApiModel<DebitCardChargebackEligibilityResponse>
        ): DebitCardChargebackEligibility =
            response.attributes.toDebitCardChargebackEligibility()
    }

    companion object
}
