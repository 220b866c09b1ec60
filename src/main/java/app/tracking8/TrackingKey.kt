/*
 * Defines the fixed set of analytics event keys as constants on the TrackingKey interface. Because
 * the interface is sealed and its only implementation is a private inline value class, new keys
 * can only be made through createKey inside the companion. As a result, every key a caller holds
 * comes from this list. Each key simply wraps its event name string, which is exposed through
 * KeyHolder's key property.
 */
package app.tracking8

import app.tracking2.KeyHolder

sealed interface TrackingKey : KeyHolder {

    /**
     * Naming the companion TrackingKeys still lets callers write TrackingKey.logoutClicked, as
     * Tracker does.
     */
    companion object TrackingKeys {

        val linkedDevicesClicked = createKey(key = "profile_settings_linked_devices_clicked")
        val disconnectDeviceClicked = createKey(key = "profile_settings_disconnect_device_clicked")
        val mainDeviceClicked = createKey(key = "profile_settings_set_main_device_clicked")

        val changeLanguageClicked = createKey(key = "profile_settings_change_language_clicked")
        val changePasswordClicked = createKey(key = "profile_settings_change_password_clicked")
        val contactClicked = createKey(key = "profile_settings_contact_clicked")
        val digitalAgentSsoClicked = createKey(key = "profile_digital_agent_sso_clicked")

        val appSettingsClicked = createKey(key = "app_settings_clicked")
        val imprintClicked = createKey(key = "imprint_clicked")
        val dataPrivacyClicked = createKey(key = "data_privacy_clicked")
        val legalAppAnalytics = createKey(key = "legal_app_analytics")
        val legalTermsClicked = createKey(key = "legal_terms_clicked")
        val openSourceLicensesClicked = createKey(key = "legal_open_source_licenses_clicked")
        val logoutClicked = createKey(key = "logout_clicked")
        val referralProgramClicked = createKey(key = "referral_program_clicked")
        val postboxClicked = createKey(key = "app_settings_postbox_clicked")
        val legalConsents = createKey(key = "legal_consents")
        val biometricsClicked = createKey(key = "app_settings_biometrics_clicked")
        val resetConfirmed = createKey(key = "app_settings_reset_confirmed")
        val personalizationResetConfirmed = createKey(key = "reset_personalization_confirmed")
        val closeAccountClicked = createKey(key = "close_account_clicked")
        val locationPermissionGiven = createKey(key = "location_permission_given")
        val locationPermissionRevoked = createKey(key = "location_permission_revoked")
        val imeiPermissionRevoked = createKey(key = "imei_permission_revoked")
        val imeiPermissionGiven = createKey(key = "imei_permission_given")

        val deleteCurrentDeviceClicked = createKey(key = "linked_devices_delete_current_device_clicked")
        val pinChangeSuccess = createKey(key = "app_settings_pin_change_success")
        val deleteMfaFailure = createKey(key = "resetApp_delete_mfa_failure")
        val deleteOtherDevice = createKey(key = "linked_devices_delete_other_device")
        val multiObvClicked = createKey(key = "profile_appSettings_multiOBV_clicked")
        /**
         * These four keys are chosen by Tracker.trackAction from a notification toggle and its
         * checked state.
         */
        val pushNotificationsAccountEnabled = createKey(key = "profile_pushNotifications_account_enabled")
        val pushNotificationsAccountDisabled = createKey(key = "profile_pushNotifications_account_disabled")
        val visaPermissionRequested = createKey(key = "visaNotifications_permission_requested")
        val visaPermissionRevoked = createKey(key = "visaNotifications_permission_revoked")

        /**
         * Strings are wrapped verbatim, with no check for blanks or duplicates; two keys built
         * from the same string would compare equal, since value class equality follows the wrapped
         * value.
         */
        private fun createKey(key: String): TrackingKey {
            return Key(key = key)
        }
    }

    /**
     * When stored behind the TrackingKey interface type, instances are boxed, so the inline class
     * saves no allocation here.
     */
    @JvmInline
    private value class Key(
        override val key: String
    ) : TrackingKey
}
