/*
 * Fetches and confirms terms consents through the consent API and turns its JsonApiModel and
 * document responses into Consent and ConsentConfirmation objects, each wrapped in an RxJava
 * Single. Requests are JsonApiRequestModel entries of type consent that carry the request id. List
 * results go from Single to Observable, are flattened into single items, mapped one at a time by
 * the stateless Function objects in the companion, and gathered back into a list with toList.
 */
package app.belrivex

import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.core.model.common.PortfolioFilter
import com.solvevia.banking.api.belrivex.internal.model.BaseConsentResponse
import com.solvevia.banking.api.belrivex.internal.model.ConfirmConsentRequest
import com.solvevia.banking.api.belrivex.internal.model.ConfirmConsentResponse
import com.solvevia.banking.api.belrivex.internal.model.ConsentRequestType
import com.solvevia.banking.api.belrivex.model.Consent
import com.solvevia.banking.api.belrivex.model.ConsentConfirmation
import consent.api.ConsentApi
import io.reactivex.rxjava3.functions.Function as o_2
import com.undabot.izzy.models.JsonDocument as f_2
import belrivex.TermsConsentService
import java.util.Locale

internal class ConsentRepository(private val termsConsentApiService: ConsentApi) : TermsConsentService {
    override fun getConsentConfirmation(consentRequestId: Identifier): I_2<ConsentConfirmation> =
        termsConsentApiService.confirmConsent(
            JsonApiRequestModel(
                type = "consent",
                attributes = ConfirmConsentRequest(id = consentRequestId.value)
            )
        ).map(ConfirmConsentMapper)

    /**
     * All ids go into one confirmConsents call rather than one call per id. The response list is
     * flattened and collected again so that each element passes through the mapper;
     * flatMapIterable keeps the response order, and an empty response yields an empty list.
     */
    override fun getConsentConfirmations(consentRequestIds: List<Identifier>): I_2<List<ConsentConfirmation>> =
        termsConsentApiService.confirmConsents(
            consentRequestIds.map { consentRequestId ->
                JsonApiRequestModel(
                    type = "consent",
                    attributes = ConfirmConsentRequest(id = consentRequestId.value)
                )
            }
        ).toObservable()
            .flatMapIterable(ConsentListUnwrapper)
            .map(ConfirmConsentConfirmationMapper)
            .toList()

    override fun getConsentRequests(portfolioFilter: PortfolioFilter): I_2<List<Consent>> =
        termsConsentApiService.fetchConsentRequests(portfolioFilter.value.uppercase(Locale.ROOT))
            .toObservable()
            .flatMapIterable(BaseConsentListExtractor)
            .map(BaseConsentToConsentMapper)
            .toList()

    companion object {
        object ConsentListUnwrapper : o_2<List<JsonApiModel<ConfirmConsentResponse>>, Iterable<JsonApiModel<ConfirmConsentResponse>>> {
            override fun apply(model: List<JsonApiModel<ConfirmConsentResponse>>): Iterable<JsonApiModel<ConfirmConsentResponse>> = model
        }
        object ConfirmConsentMapper : o_2<JsonApiModel<ConfirmConsentResponse>, ConsentConfirmation> {
            override fun apply(model: JsonApiModel<ConfirmConsentResponse>): ConsentConfirmation = model.attributes.toConsentConfirmation()
        }

        object ConfirmConsentConfirmationMapper :
            o_2<JsonApiModel<ConfirmConsentResponse>, ConsentConfirmation> {
            override fun apply(model: JsonApiModel<ConfirmConsentResponse>): ConsentConfirmation =
                model.attributes.toConsentConfirmation()
        }

        object BaseConsentListExtractor :
            o_2<f_2<out List<BaseConsentResponse>>, Iterable<BaseConsentResponse>> {
            /**
             * A document whose data is null counts as empty, so the caller gets an empty list
             * instead of an error.
             */
            override fun apply(model: f_2<out List<BaseConsentResponse>>): Iterable<BaseConsentResponse> =
                model.data.orEmpty()
        }

        object BaseConsentToConsentMapper : o_2<BaseConsentResponse, Consent> {
            /**
             * The request type is derived from the whole response by ConsentRequestType.ofType and
             * passed together with the id into toConsent.
             */
            override fun apply(model: BaseConsentResponse): Consent =
                model.toConsent(model.id, ConsentRequestType.ofType(model))
        }
    }
}
