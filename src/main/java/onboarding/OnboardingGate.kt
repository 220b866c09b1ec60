package onboarding

import app.base.DisposableViewModel
import app.config.AppConfig
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import security.storage.UserManager

class OnboardingGate(
    private val userManager: UserManager,
    private val preferenceStore: PreferenceStorage,
    private val appConfig: AppConfig
) : DisposableViewModel() {

    private val isIntroScreenSeen: Boolean
        get() = preferenceStore.contains(PreferenceKey.INTRO_SCREEN_SEEN.key) ?: false

    /**
     * Shows the onboarding if the following conditions are met:
     * * This is not the primary version of the app
     * * The user is not logging in for the first time
     * * The intro screen has not been seen previously
     */
    fun shouldShowOnboarding(): Boolean {
        // Short-circuits, so once the intro is seen currentUser is not read.
        return !isIntroScreenSeen
                && !userManager.getCurrentUser().isFirstLogin
                && !appConfig.isPrimary
    }

}
