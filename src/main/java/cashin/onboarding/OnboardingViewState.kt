package cashin.onboarding

data class SolleRenOnboardingViewState(
  val onboardingSeen: Boolean
) {

  companion object Factory {

    /**
     * Starting state: the onboarding has not been seen yet.
     */
    fun defaultState() = SolleRenOnboardingViewState(
      onboardingSeen = false,
    )
  }
}
