/*
 * Holds whether the cash-in shop onboarding was seen; the default is unseen.
 */
package cashin.onboarding

data class CashInShopOnboardingViewState(
  val onboardingSeen: Boolean
) {

  companion object Factory {

    fun defaultState() = CashInShopOnboardingViewState(
      onboardingSeen = false,
    )
  }
}
