/*
 * Holds the cash-in-shop screen state: a nullable deposit that callers set, and an onboarding flag
 * read from preference storage once, at construction. Both are exposed as read-only StateFlows.
 * setOnboardingSeen only writes the preference and leaves the flow unchanged, so the new value
 * shows up only in a later instance.
 */
package app.cyrator

import app.base.DisposableViewModel
import app.deposit.Deposit
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import cashin.onboarding.CashInShopOnboardingViewState as OnboardingViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.time.ZonedDateTime

class CashInShopViewModel(
    private val userPreferenceStore: PreferenceStorage
) : DisposableViewModel() {
    private val depositState = MutableStateFlow<Deposit?>(null)
    val deposit = depositState.asStateFlow()

    private val onboardingState = MutableStateFlow(OnboardingViewState.defaultState())
    val onboarding = onboardingState.asStateFlow()

    /**
     * A preference that was never written comes back as null and counts as not seen.
     */
    private fun isOnboardingSeen(): Boolean {
        return userPreferenceStore.getBoolean(
            PreferenceKey.CASH_IN_SHOP_ONBOARDING.key
        ) ?: false
    }

    private fun loadOnboarding() {
        onboardingState.update {
            OnboardingViewState(isOnboardingSeen())
        }
    }

    fun setOnboardingSeen(onboardingSeen: Boolean) {
        userPreferenceStore.putBoolean(
            PreferenceKey.CASH_IN_SHOP_ONBOARDING.key,
            onboardingSeen
        )
    }

    fun extendBarcodeExpiration() {
        // Expiry is stored as epoch seconds, one hour from now
        val epoch: Long = ZonedDateTime.now().plusHours(1L).toEpochSecond()

        // Each call overwrites the previous expiry. toEpochSecond marks an instant, so the stored
        // value does not depend on the time zone.
        userPreferenceStore.putValue(
            PreferenceKey.BARCODE_EXPIRATION.key,
            epoch
        )
    }

    /**
     * Kotlin runs initializers in declaration order, so this block has to come after
     * onboardingState is declared, or the flow would still be null when loadOnboarding runs.
     */
    init {
        loadOnboarding()
    }

    /**
     * Widens the inherited disposeAll to public so code outside the view model can call it.
     */
    public override fun disposeAll() = super.disposeAll()

    fun setDeposit(deposit: Deposit) {
        depositState.update { deposit }
    }
}
