/*
 * Builds banner streams for the accounts overview, the broker screens and the instrument detail
 * view. Each stream starts with a repository load and then follows a BehaviorSubject that carries
 * lists after a dismissal. Overview banners pass an MFA-lock filter and a promo filter keyed by an
 * id loaded for the overview spot, promo banners are filtered by a caller whitelist, and broker
 * banners are grouped by target. Each emitted list is stored in a nullable field, and
 * dismissBanner filters that stored list by id and pushes the result into the matching subject.
 * The overview and promo streams share one field and one subject, so a dismissal reaches
 * subscribers of both.
 */
package messages

import android.annotation.SuppressLint
import app.ads.IdCache
import app.ads.SpotId
import app.banking.cache.FenbeVexStatusRepository
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.messages.contentful.CommunicationBannerRepository
import app.scheduling.SchedulerProvider
import banner.BrokerCommunicationBanners
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.messages.domain.MessageTarget
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.base.model.CommunicationBannerListItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import security.storage.UserManager

class CommunicationBannerManager(
    private val repository: CommunicationBannerRepository,
    private val mfaLockedStatusRepository: FenbeVexStatusRepository,
    private val userManager: UserManager,
    private val sasIdRepository: IdCache,
    private val featureToggleService: FeatureFlags,
    private val schedulerProvider: SchedulerProvider
) {

    // cache
    private var banners: List<CommunicationBannerListItem>? = null
    /**
     * Last per-target map seen by observeTrendBanners; it stays null until that stream emits, and
     * while it is null dismissBanner pushes an empty map.
     */
    private var bannersByTarget: Map<MessageTarget, List<CommunicationBannerListItem>>? = null

    private val bannersSubject = BehaviorSubject.create<List<CommunicationBannerListItem>>()
    private val targetBannersSubject =
        BehaviorSubject.create<Map<MessageTarget, List<CommunicationBannerListItem>>>()

    companion object {
        const val BANNER_CACHE_SIZE = 8
    }

    private fun createMfaFilter(): SingleTransformer<List<CommunicationBannerListItem>, List<CommunicationBannerListItem>> =
        SingleTransformer { single ->
            applyMfaFilter(single)
        }

    /**
     * Reads only the first MFA-lock status and uses false if that source completes empty. When
     * locked and the MFA_BLOCKED toggle is on, the first MFA_LOCKED banner moves to the front, so
     * [A, B, M] becomes [M, A, B], and any later MFA_LOCKED banners keep their place. Otherwise
     * every MFA_LOCKED banner is removed.
     */
    private fun applyMfaFilter(single: Single<List<CommunicationBannerListItem>>): Single<List<CommunicationBannerListItem>> =
        single.flatMap { messages ->
            mfaLockedStatusRepository.observeFenbeVexActive()
                .toObservable()
                .first(false)
                .map { mfLockedState ->
                    if (mfLockedState && featureToggleService.isEnabled(FeatureToggle.MFA_BLOCKED)) {
                        messages.forEachIndexed { indexMessage, message ->
                            if (message.messageType == MessageActionType.MFA_LOCKED) {
                                val toList = messages.toMutableList().let {
                                    it.removeAt(indexMessage)
                                    it.add(0, message)
                                    it.toList()
                                }
                                // This returns from the map lambda, which is allowed because
                                // forEachIndexed is inline, and it ends the scan at the first
                                // match.
                                return@map toList
                            }
                        }
                        messages
                    } else {
                        messages.filter { it.messageType != MessageActionType.MFA_LOCKED }
                    }
                }
        }

    /**
     * Filters by id, so every stored banner sharing the dismissed id disappears. If the matching
     * stream has not emitted yet, the store is null and an empty list or map is pushed instead.
     */
    fun dismissBanner(banner: CommunicationBannerListItem) {
        banner.markAsDismissed(userManager)

        bannersSubject.onNext(banners?.filter { it.id != banner.id } ?: emptyList())
        targetBannersSubject.onNext(
            bannersByTarget?.mapValues {
                it.value.filter { it.id != banner.id }
            } ?: emptyMap()
        )
    }

    /**
     * Observes the communication banners for the Account Overview
     * Use the [dismissBanner] method to mark banners as dismissed.
     */
    @SuppressLint("CheckResult")
    fun observeCommunicationBanners(): Observable<CommunicationBannerGroupItem> {
        // Waits up to three seconds for the first spot id and otherwise switches to a single empty
        // id; once an id has arrived, later ids are never timed out. Each id starts its own banner
        // load.
        return sasIdRepository.load(SpotId.SPOT_COMM_BANNER_OVERVIEW.spotId)
            .timeout(
                Observable.timer(3L, TimeUnit.SECONDS),
                { Observable.never<Any>() },
                Observable.just("")
            )
            .flatMap { entryId ->
                bannersSubject.startWith(
                    repository.getBanners(MessageTarget.ACCOUNTS_OVERVIEW)
                        .compose(createMfaFilter()).map { banners ->
                            banners.mapNotNull {
                                val promoId = it.promoId
                                // Banners without a promo id are always kept, and a promo banner
                                // is kept and flagged as personalized only when its id equals the
                                // spot id. With entryId "p1", promo ids null, "p1" and "p2" give
                                // kept, personalized and dropped. After a timeout, the empty id
                                // drops every banner with a non-blank promo id.
                                if (promoId == null || promoId.isBlank()) {
                                    it
                                } else {
                                    if (it.promoId == entryId) {
                                        it.copy(isPersonalized = true)
                                    } else {
                                        null
                                    }
                                }
                            }
                        }
                        .subscribeOn(schedulerProvider.ioScheduler)
                )
                    .doOnNext {
                        // Writes the list that dismissBanner filters; later subject lists pass
                        // here too, so the store follows each dismissal.
                        banners = it
                    }
                    .map {
                        CommunicationBannerGroupItem(
                            list = it,
                            showLoadingSpinner = true
                        )
                    }
            }
    }


    /**
     * Loads banners for five broker targets in one request and splits the map into three groups.
     * trendTarget picks the trend list for the third group, and a target missing from the map
     * gives an empty list.
     */
    fun observeTrendBanners(
        trendTarget: MessageTarget = MessageTarget.BROKER_OVERVIEW_TRENDS
    ) : Observable<BrokerCommunicationBanners> {
        return targetBannersSubject.startWith(
            repository.getBannersByTarget(
                listOf(
                    MessageTarget.BROKER_OVERVIEW,
                    MessageTarget.BROKER_EDUCATE,
                    MessageTarget.BROKER_OVERVIEW_TRENDS,
                    MessageTarget.BROKER_ORDERBOOK_TRENDS,
                    MessageTarget.BROKER_SAVINGSPLAN_TRENDS
                )
            )
        ).doOnNext {
            bannersByTarget = it
        }.map {
            BrokerCommunicationBanners(
                brokerPositionBanners = CommunicationBannerGroupItem(
                    list = it[MessageTarget.BROKER_OVERVIEW] ?: emptyList()
                ),
                brokerEducateBanners = CommunicationBannerGroupItem(
                    list = it[MessageTarget.BROKER_EDUCATE] ?: emptyList()
                ),
                brokerTrendsBanners = CommunicationBannerGroupItem(
                    list = it[trendTarget] ?: emptyList()
                )
            )
        }
    }

    fun observePromoBanners(promoIdsWhitelist: List<String>): Observable<CommunicationBannerGroupItem> {
        return bannersSubject.startWith(
            repository.getBanners(MessageTarget.BROKER_INSTRUMENT_DETAIL_VIEW).map { banners ->
                banners.filter {
                    // Unlike the overview filter, this uses isNullOrEmpty, so a whitespace-only
                    // promo id counts as a real id and must appear in the whitelist.
                    it.promoId.isNullOrEmpty() || it.promoId in promoIdsWhitelist
                }
            }
        )
            .doOnNext {
                banners = it
            }
            .map {
                CommunicationBannerGroupItem(
                    list = it
                )
            }
    }
}
