/*
 * Translates user interactions from settings toggles, the profile menu and the biometrics setting
 * into analytics calls on a shared TrackingService. Simple actions are mapped to a TrackingKey and
 * passed to track. Biometrics instead builds a TrackingEvent whose properties are plain strings
 * taken from TrackingPropertyKey and TrackingPropertyValue. Tracker keeps no state of its own, so
 * its methods can be called in any order.
 */
package app.tracking8

import app.settings.items.SettingsAction
import app.tracking2.TrackingEvent
import app.tracking2.TrackingService
import menu.action.MenuAction

class Tracker(private val trackingService: TrackingService) {

    /**
     * Forwards the key unchanged, with no mapping and no properties.
     */
    fun track(trackingKey: TrackingKey) {
        trackingService.track(trackingKey = trackingKey)
    }

    fun trackAction(action: SettingsAction, checked: Boolean) {
        // Only account and visa notification toggles are reported, each as one of two keys chosen
        // by checked; any other SettingsAction matches no branch, so nothing is sent. For example,
        // VisaNotifications with checked false sends visaPermissionRevoked.
        when {
            action is SettingsAction.AccountNotifications && checked -> {
                trackingService.track(trackingKey = TrackingKey.pushNotificationsAccountEnabled)
            }

            action is SettingsAction.AccountNotifications && !checked -> {
                trackingService.track(trackingKey = TrackingKey.pushNotificationsAccountDisabled)
            }

            action is SettingsAction.VisaNotifications && checked -> {
                trackingService.track(trackingKey = TrackingKey.visaPermissionRequested)
            }

            action is SettingsAction.VisaNotifications && !checked -> {
                trackingService.track(trackingKey = TrackingKey.visaPermissionRevoked)
            }
        }
    }

    fun trackProfileAction(profileViewAction: MenuAction) {
        // Each listed menu action maps to exactly one key; the postbox and postbox SSO entries
        // share postboxClicked, so reports cannot tell those two apart.
        val key = when (profileViewAction) {
            MenuAction.OnAppSettingsClick -> {
                TrackingKey.appSettingsClicked
            }

            MenuAction.OnDigitalAgentClick -> {
                TrackingKey.digitalAgentSsoClicked
            }

            MenuAction.OnHelpClick -> {
                TrackingKey.contactClicked
            }

            MenuAction.OnImprintClick -> {
                TrackingKey.imprintClicked
            }

            MenuAction.OnLegalAppAnalyticsClick -> {
                TrackingKey.legalAppAnalytics
            }

            MenuAction.OnLegalConsentsClick -> {
                TrackingKey.legalConsents
            }

            MenuAction.OnLegalOpenSourceClick -> {
                TrackingKey.openSourceLicensesClicked
            }

            MenuAction.OnLegalTermsOfUseClick -> {
                TrackingKey.legalTermsClicked
            }

            MenuAction.OnLogoutClick -> {
                TrackingKey.logoutClicked
            }

            MenuAction.OnPostboxClick,
            MenuAction.OnPostboxSSOClick -> {
                TrackingKey.postboxClicked
            }

            MenuAction.OnPrivacyClick -> {
                TrackingKey.dataPrivacyClicked
            }

            MenuAction.OnReferFriendsClick -> {
                TrackingKey.referralProgramClicked
            }

            else -> {
                null
            }
        }

        // Untracked actions are passed on as a null key
        trackingService.track(trackingKey = key)
    }

    fun trackBiometrics(isBiometricsEnrolled: Boolean) {
        val biometricsValue = when (isBiometricsEnrolled) {
            true -> {
                TrackingPropertyValue.off
            }

            false -> {
                TrackingPropertyValue.on
            }
        }
        // The event carries the biometrics key plus two string properties: the type is fixed to
        // fingerprint here, and the state is the on or off string chosen above.
        trackingService.dispatchEvent(
            event =
                TrackingEvent(
                    trackingKey = TrackingKey.biometricsClicked,
                    properties =
                        mapOf(
                            TrackingPropertyKey.biometricsType to TrackingPropertyValue.fingerprint.value,
                            TrackingPropertyKey.biometricsState to biometricsValue.value
                        )
                )
        )
    }
}
