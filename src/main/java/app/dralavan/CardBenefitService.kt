/*
 * Declares the card benefit cashback operations as RxJava types. Registration and unregistration
 * return a Completable that carries no value. Profile, history, offer, link-visit and activation
 * calls return a Single that emits one response model.
 */
package app.dralavan

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.base.model.BasicJsonApiRequestModel
import com.solvevia.banking.api.base.model.JsonApiData
import com.solvevia.banking.api.base.model.JsonApiModel
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.api.dralavan.model.CashbackHistory
import com.solvevia.banking.api.dralavan.model.CashbackLinkAction
import com.solvevia.banking.api.dralavan.model.CashbackLinkVisit
import com.solvevia.banking.api.dralavan.model.CashbackOffer
import com.solvevia.banking.api.dralavan.model.CashbackOfferActivation
import com.solvevia.banking.api.dralavan.model.CashbackOfferClass
import com.solvevia.banking.api.dralavan.model.CashbackProfile
import com.solvevia.banking.api.core.model.PagedList

interface CardBenefitService {

    fun register(): b_2

    fun getProfile() : I_2<JsonApiData<BasicJsonApiRequestModel<CashbackProfile>>>

    /**
     * Records a visit to an offer's link, with its click source and action.
     */
    fun trackLinkVisit(offerId: String, source: CashbackClickSource, action: CashbackLinkAction) : I_2<JsonApiModel<CashbackLinkVisit>>

    fun getHistory() : I_2<JsonApiModel<CashbackHistory>>

    /**
     * Offer classes may be null. The activation filter and both paging values default to null.
     * Page number and size are passed as strings.
     */
    fun getOffers(offerClasses: List<CashbackOfferClass>?, activated: Boolean? = null, pageNumber: String? = null, pageSize: String? = null) : I_2<PagedList<CashbackOffer>>

    fun activateOffer(offerId: String, source: CashbackClickSource) : I_2<JsonApiModel<CashbackOfferActivation>>

    fun unregister(): b_2
}
