/*
 * Collects the update screens a user should go through and emits them one at a time, in priority
 * order. observeFlows merges a consent source and a regulatory source. Each source yields a list,
 * or completes empty when its toggles are off, nothing applies, or loading fails. The lists are
 * flattened and sorted by primary then secondary priority. Each flow is then held until it is
 * paired with a refresh signal: the first goes out at once, and every later one needs one more
 * refresh() call.
 */
package app.product

import app.banking.cache.RegulatoryUpdateRepository
import app.banking.cache.TermsConsentRepository
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.log.TrackingDispatcher
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.Observable
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import com.solvevia.banking.api.selfservice.domain.belletia.RegulatoryUpdates
import com.solvevia.banking.api.belrivex.model.Consent
import compose.Keep2
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.PublishSubject

@Keep2
class RegulatoryUpdateFlows(
    private val regulatoryUpdateRepository: RegulatoryUpdateRepository,
    private val consentRequestRepository: TermsConsentRepository,
    private val featureToggleService: FeatureFlags
) {
    /**
     * Lower values sort first, and secondaryPriority breaks ties. For example, EmptyFlow (3,3), a
     * NECESSARY personal update (2,1) and a REQUIRED tax update (1,2) sort as tax, then personal,
     * then EmptyFlow.
     */
    @Keep2
    sealed class UpdateFlow private constructor(
        val primaryPriority: Int,
        val secondaryPriority: Int
    ) {
        @Keep2
        object EmptyFlow : UpdateFlow(3, 3)

        @Keep2
        data class RegulatoryUpdate(val necessity: Necessity) : UpdateFlow(
            NecessityMapper.toPriority(necessity), 1
        )

        @Keep2
        data class RegulatoryTaxUpdate(val necessity: Necessity) : UpdateFlow(
            NecessityMapper.toPriority(necessity), 2
        )
    }

    /**
     * Being a PublishSubject, it keeps no refresh() calls made before observeFlows is subscribed.
     */
    private val refreshSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Yields one EmptyFlow when the consent toggle is on and consents exist. A load error is
     * tracked and becomes an empty completion, so the merge still finishes.
     */
    private fun agbConsentFlow(): Maybe<List<UpdateFlow>> =
        if (!featureToggleService.isEnabled(FeatureToggle.AGB_CONSENT_PAGE)) {
            Maybe.empty()
        } else {
            consentRequestRepository
                .getConsents()
                .flatMapMaybe { consentRequests -> ConsentRequestMapper.mapConsents(consentRequests) }
                .onErrorResumeNext { error -> handleLoadError(error) }
        }

    /**
     * Either toggle triggers the load. Each update is then kept only if its own toggle is on and
     * its necessity is actionable, so a tax-only toggle never yields a personal update.
     */
    private fun regulatoryFlows(): Maybe<List<UpdateFlow>> =
        if (!featureToggleService.isEnabled(FeatureToggle.PERSONAL_REGULATORY_UPDATE) &&
            !featureToggleService.isEnabled(FeatureToggle.TAX_REGULATORY_UPDATE)
        ) {
            Maybe.empty()
        } else {
            regulatoryUpdateRepository.getRegulatoryUpdates().flatMapMaybe { regulatoryUpdates: RegulatoryUpdates ->
                val personalUpdate = UpdateFlow.RegulatoryUpdate(regulatoryUpdates.personalBelleTiaNecessity).takeIf {
                    NecessityMapper.isActionable(it.necessity) && featureToggleService.isEnabled(FeatureToggle.PERSONAL_REGULATORY_UPDATE)
                }

                val taxUpdate = UpdateFlow.RegulatoryTaxUpdate(regulatoryUpdates.taxBelleTiaNecessity).takeIf {
                    NecessityMapper.isActionable(it.necessity) && featureToggleService.isEnabled(FeatureToggle.TAX_REGULATORY_UPDATE)
                }

                // With neither update kept, the source completes without a value instead of
                // emitting an empty list.
                listOfNotNull<UpdateFlow>(personalUpdate, taxUpdate).takeIf { it.isNotEmpty() }?.let { flows ->
                    Maybe.just(flows)
                } ?: Maybe.empty()
            }.onErrorResumeNext { error -> handleFlowError(error) }
        }

    fun observeFlows(): Observable<UpdateFlow> {
        // Toggles are read when this method is called, not on subscription. toList waits for both
        // sources to finish, so nothing is emitted until both have loaded or failed. zipWith pairs
        // the nth sorted flow with the nth refresh signal, counting the initial Unit.
        return Maybe.merge(
            agbConsentFlow(),
            regulatoryFlows()
        )
            .toList()
            .map(::sortFlows)
            .flattenAsObservable<UpdateFlow> { it }
            .zipWith(refreshSubject.startWithItem(Unit), FlowCombiner)
    }

    // Emits each flow only once a refresh signal is available for it.
    private object FlowCombiner : BiFunction<UpdateFlow, Unit, UpdateFlow> {
        override fun apply(flow: UpdateFlow, t2: Unit): UpdateFlow = flow
    }

    fun refresh() {
        refreshSubject.onNext(Unit)
    }

    private object ConsentRequestMapper {
        /**
         * Any non-empty consent list becomes a single EmptyFlow, whatever the consents contain.
         */
        fun mapConsents(
            consentRequests: List<Consent>
        ): Maybe<List<UpdateFlow>> = if (consentRequests.isNotEmpty()) {
            Maybe.just(listOf(UpdateFlow.EmptyFlow))
        } else {
            Maybe.empty()
        }
    }

    /**
     * Tracks the error and completes empty, so a failed load drops only this source from the
     * result.
     */
    private fun handleFlowError(error: Throwable): MaybeSource<List<UpdateFlow>> {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(error = error))
        return Maybe.empty()
    }

    private fun handleLoadError(error: Throwable): MaybeSource<List<UpdateFlow>> {
        TrackingDispatcher.enqueue(TrackingDispatcher.ErrorEvent(error = error))
        return Maybe.empty()
    }

    /**
     * Lists are joined in merge order. sortedWith is stable, so flows with both priorities equal
     * keep that order.
     */
    private fun sortFlows(flowLists: List<List<UpdateFlow>>): List<UpdateFlow> {
        return flowLists
            .flatten()
            .sortedWith(SecondaryPriorityComparator(PrimaryPriorityComparator()))
    }

    private class PrimaryPriorityComparator : Comparator<UpdateFlow> {
        override fun compare(o1: UpdateFlow, o2: UpdateFlow): Int {
            return compareValues(o1.primaryPriority, o2.primaryPriority)
        }
    }

    private class SecondaryPriorityComparator(
        private val primaryComparator: Comparator<UpdateFlow>
    ) : Comparator<UpdateFlow> {
        override fun compare(o1: UpdateFlow, o2: UpdateFlow): Int {
            // Falls back to secondaryPriority only when the primary comparison returns 0.
            return primaryComparator.compare(o1, o2).takeIf {
                it != 0
            } ?: compareValues(o1.secondaryPriority, o2.secondaryPriority)
        }
    }
}
