/*
 * Adapts the OfferApi endpoint calls to the CardBenefitService contract. Each override forwards to
 * apiService and, where a response has a body, converts the raw JSON:API model into a domain model
 * through one of the private mapper objects. Write calls wrap the enum inputs' wire values in a
 * JsonApiRequestModel with a fixed type string. No state is kept between calls. Because mapping
 * runs inside RxJava map, an exception thrown while converting attributes reaches the subscriber
 * as an error of the returned Single.
 */
package app.cashback.api

import cashback.api.OfferApi
import app.dralavan.CardBenefitService
import com.solvevia.banking.api.base.model.BasicJsonApiRequestModel
import com.solvevia.banking.api.base.model.JsonApiData
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.base.model.JsonApiPagingModel
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.dralavan.internal.model.CashbackProfileResponse
import com.solvevia.banking.api.dralavan.internal.model.CashbackHistoryResponse
import com.solvevia.banking.api.dralavan.internal.model.LinkVisitRequest
import com.solvevia.banking.api.dralavan.internal.model.LinkVisitResponse
import com.solvevia.banking.api.dralavan.internal.model.OfferActivationRequest
import com.solvevia.banking.api.dralavan.internal.model.OfferActivationResponse
import com.solvevia.banking.api.dralavan.internal.model.OfferResponse
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.api.dralavan.model.CashbackHistory
import com.solvevia.banking.api.dralavan.model.CashbackLinkAction
import com.solvevia.banking.api.dralavan.model.CashbackLinkVisit
import com.solvevia.banking.api.dralavan.model.CashbackOffer
import com.solvevia.banking.api.dralavan.model.CashbackOfferActivation
import com.solvevia.banking.api.dralavan.model.CashbackOfferClass
import com.solvevia.banking.api.dralavan.model.CashbackProfile
import com.solvevia.banking.api.core.model.PagedList
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * [CardBenefitService] implementation
 *
 * @property apiService service which calls cashback endpoints
 */
internal class CashbackApiRepository(private val apiService: OfferApi) :
  CardBenefitService {

  /**
   * Register and unregister pass straight through with no mapping.
   */
  override fun register(): Completable = apiService.register()

  /**
   * The profile response's id is not carried over: only type and converted attributes are wrapped,
   * and the result comes back as JsonApiData rather than JsonApiModel.
   */
  override fun getProfile(): Single<JsonApiData<BasicJsonApiRequestModel<CashbackProfile>>> {
    return apiService.getCashbackProfile().map { CashbackProfileResponseMapper.map(it) }
  }

  /**
   * Records a visit to an offer's link; the offer id goes into the call and the click source and
   * action are sent as their sourceValue and actionValue strings.
   */
  override fun trackLinkVisit(
    offerId: String,
    source: CashbackClickSource,
    action: CashbackLinkAction,
  ): Single<JsonApiModel<CashbackLinkVisit>> {
    // The request body's type is the fixed string "visitLinkRequest" and carries only the two
    // converted enum values.
    return apiService
      .visitLink(
        offerId = offerId,
        linkVisitRequest =
          JsonApiRequestModel(
            type = "visitLinkRequest",
            attributes = LinkVisitRequest(source.sourceValue, action.actionValue),
          ),
      )
      .map { LinkVisitResponseMapper.map(it) }
  }

  override fun getHistory(): Single<JsonApiModel<CashbackHistory>> {
    return apiService.getHistory().map { CashbackHistoryResponseMapper.map(it) }
  }

  /**
   * All filters are optional and go through unchanged except offerClasses, which becomes its list
   * of value strings; a null list stays null and an empty list stays empty.
   */
  override fun getOffers(
    offerClasses: List<CashbackOfferClass>?,
    activated: Boolean?,
    pageNumber: String?,
    pageSize: String?,
  ): Single<PagedList<CashbackOffer>> {
    return apiService
      .getOffers(
        offerClasses = offerClasses?.map { it.value },
        activated = activated,
        pageNumber = pageNumber,
        pageSize = pageSize,
      )
      .map { CashbackOffersPageMapper.map(it) }
  }

  /**
   * Activation sends only the click source; the request body's type is the fixed string
   * "offerActivation".
   */
  override fun activateOffer(
    offerId: String,
    source: CashbackClickSource,
  ): Single<JsonApiModel<CashbackOfferActivation>> {
    return apiService
      .activateOffer(
        offerId = offerId,
        offerActivationRequest =
          JsonApiRequestModel(
            type = "offerActivation",
            attributes = OfferActivationRequest(source.sourceValue),
          ),
      )
      .map { OfferActivationResponseMapper.map(it) }
  }

  /**
   * Like register, this passes straight through with no mapping.
   */
  override fun unregister(): Completable = apiService.unregister()

  /**
   * Rebuilds the profile as a BasicJsonApiRequestModel of type and converted attributes, wrapped
   * in JsonApiData.
   */
  private object CashbackProfileResponseMapper {
    fun map(
      response: JsonApiModel<CashbackProfileResponse>,
    ): JsonApiData<BasicJsonApiRequestModel<CashbackProfile>> {
      return JsonApiData(
        BasicJsonApiRequestModel(
          response.type,
          response.attributes.toCashbackProfile(),
        ),
      )
    }
  }

  private object CashbackHistoryResponseMapper {
    /**
     * Copies id and type unchanged and converts only the attributes.
     */
    fun map(response: JsonApiModel<CashbackHistoryResponse>): JsonApiModel<CashbackHistory> {
      return JsonApiModel(response.id, response.type, response.attributes.toCashbackHistory())
    }
  }

  /**
   * Converts one page of offers into a PagedList of domain offers plus the prev and next paging
   * links.
   */
  private object CashbackOffersPageMapper {
    fun map(
      offersResponse: JsonApiPagingModel<OfferResponse>,
    ): PagedList<CashbackOffer> {
      // Each offer is built from its own attributes and the id of its data element; prev and next
      // are null when meta or meta.page is absent.
      return PagedList(
        data = offersResponse.data.map { it.attributes.toCashbackOffer(it.id) },
        prev = offersResponse.meta?.page?.prev,
        next = offersResponse.meta?.page?.next,
      )
    }
  }

  private object OfferActivationResponseMapper {
    fun map(
      response: JsonApiModel<OfferActivationResponse>,
    ): JsonApiModel<CashbackOfferActivation> {
      // Same shape as the history mapper: id and type kept, attributes converted to an activation.
      return JsonApiModel(response.id, response.type, response.attributes.toOfferActivation())
    }
  }

  private object LinkVisitResponseMapper {
    fun map(response: JsonApiModel<LinkVisitResponse>): JsonApiModel<CashbackLinkVisit> {
      // Id and type kept, attributes converted to a link visit.
      return JsonApiModel(response.id, response.type, response.attributes.toLinkVisit())
    }
  }
}
