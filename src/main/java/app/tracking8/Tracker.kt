package app.tracking8

import app.settings.items.SettingsAction
import app.tracking2.TrackingEvent
import app.tracking2.TrackingService
import menu.action.MenuAction

/**
 * Translates settings and menu actions into tracking keys and forwards them to trackingService.
 */
class Tracker(private val trackingService: TrackingService) {

    fun track(trackingKey: TrackingKey) {
        trackingService.track(key = trackingKey)
    }

    /**
     * Only the account and Visa notification toggles are tracked; every other action makes no
     * call. checked selects enabled/requested over disabled/revoked.
     */
    fun trackAction(action: SettingsAction, checked: Boolean) {
        when {
            action is SettingsAction.AccountNotifications && checked -> {
                trackingService.track(key = TrackingKey.pushNotificationsAccountEnabled)
            }

            action is SettingsAction.AccountNotifications && !checked -> {
                trackingService.track(key = TrackingKey.pushNotificationsAccountDisabled)
            }

            action is SettingsAction.VisaNotifications && checked -> {
                trackingService.track(key = TrackingKey.visaPermissionRequested)
            }

            action is SettingsAction.VisaNotifications && !checked -> {
                trackingService.track(key = TrackingKey.visaPermissionRevoked)
            }
        }
    }

    /**
     * MenuAction values not listed here fall through to else and yield a null key.
     */
    fun trackProfileAction(profileViewAction: MenuAction) {
        val key = when (profileViewAction) {
            MenuAction.AppSettingsClick -> {
                TrackingKey.appSettingsClicked
            }

            MenuAction.RenbeTecClick -> {
                TrackingKey.renbeTecSsoClicked
            }

            MenuAction.HelpClick -> {
                TrackingKey.contactClicked
            }

            MenuAction.ImprintClick -> {
                TrackingKey.imprintClicked
            }

            MenuAction.LegalAppAnalyticsClick -> {
                TrackingKey.legalAppAnalytics
            }

            MenuAction.LegalConsentsClick -> {
                TrackingKey.legalConsents
            }

            MenuAction.LegalOpenSourceClick -> {
                TrackingKey.openSourceLicensesClicked
            }

            MenuAction.LegalTermsOfUseClick -> {
                TrackingKey.legalTermsClicked
            }

            MenuAction.LogoutClick -> {
                TrackingKey.logoutClicked
            }

            // Both postbox entry points report the same key, so the tracked events cannot tell
            // them apart.
            MenuAction.PostboxClick,
            MenuAction.PostboxSSOClick -> {
                TrackingKey.postboxClicked
            }

            MenuAction.PrivacyClick -> {
                TrackingKey.dataPrivacyClicked
            }

            MenuAction.ReferFriendsClick -> {
                TrackingKey.referralProgramClicked
            }

            else -> {
                null
            }
        }

        // Untracked actions are passed on as a null key
        trackingService.track(key = key)
    }

    /**
     * Sends one biometricsClicked event with two properties. Here the type is always
     * "fingerprint".
     */
    fun trackBiometrics(isBiometricsEnrolled: Boolean) {
        val biometricsValue = when (isBiometricsEnrolled) {
            true -> {
                TrackingPropertyValue.off
            }

            false -> {
                TrackingPropertyValue.on
            }
        }
        // Uses dispatchEvent instead of track because this event carries a property map keyed by
        // TrackingPropertyKey.
        trackingService.dispatchEvent(
            event =
                TrackingEvent(
                    key = TrackingKey.biometricsClicked,
                    values =
                        mapOf(
                            TrackingPropertyKey.biometricsType to TrackingPropertyValue.fingerprint.value,
                            TrackingPropertyKey.biometricsState to biometricsValue.value
                        )
                )
        )
    }
}
