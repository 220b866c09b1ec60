/*
 * Defines the profile tracking keys as constants, each wrapping its event string. Key is private,
 * so code outside this file gets Key instances only through the companion's values.
 */
package app.profile.tracking

import app.tracking2.KeyHolder

sealed interface ProfileTrackingKey : KeyHolder {

    /**
     * The companion is named ProfileTrackingKeys, yet its members are still reached as
     * ProfileTrackingKey.x, as ProfileTracker does. Each value is built once, when the companion
     * initialises.
     */
    companion object ProfileTrackingKeys {
        val profileSettingsViewed = createKey("profile_settings_viewed")
        val profileSsoClicksName = createKey("profile_sso_clicks_name")
        val profileSsoClicksAddress = createKey("profile_sso_clicks_address")
        val exemptionOrderClicked = createKey("profile_exemption_order_clicked")
        val nationalityChangeClicked = createKey("profile_profileSettings_nationality_change_clicked")
        val powerOfAttorneyCreateClicked = createKey("profile_profileSettings_powerOfAttorney_create_clicked")
        val powerOfAttorneyEditClicked = createKey("profile_profileSettings_powerOfAttorney_edit_clicked")
        val emailInitiated = createKey("profile_settings_email_initiated")
        val emailEdited = createKey("profile_settings_email_edited")
        val emailClosed = createKey("profile_settings_email_closed")
        val emailVerificationView = createKey("profile_settings_email_verification_view")

        /**
         * Each phone-change flow (Mobile, SmsTanLegi, Landline) has initiated, edited, closed and
         * successful keys; only Landline adds an extension_initiated key.
         */
        val phoneChangeMobileInitiated = createKey("profile_settings_phoneChangeMobile_initiated")
        val phoneChangeMobileEdited = createKey("profile_settings_phoneChangeMobile_edited")
        val phoneChangeMobileClosed = createKey("profile_settings_phoneChangeMobile_closed")
        val phoneChangeMobileSuccessful = createKey("profile_settings_phoneChangeMobile_successful")

        val phoneChangeSmsTanLegiInitiated = createKey("profile_settings_phoneChangeSMSTANLegi_initiated")
        val phoneChangeSmsTanLegiEdited = createKey("profile_settings_phoneChangeSMSTANLegi_edited")
        val phoneChangeSmsTanLegiClosed = createKey("profile_settings_phoneChangeSMSTANLegi_closed")
        val phoneChangeSmsTanLegiSuccessful = createKey("profile_settings_phoneChangeSMSTANLegi_successful")

        val phoneChangeLandlineInitiated = createKey("profile_settings_phoneChangeLandline_initiated")
        val phoneChangeLandlineExtensionInitiated = createKey("profile_settings_phoneChangeLandline_extension_initiated")
        val phoneChangeLandlineEdited = createKey("profile_settings_phoneChangeLandline_edited")
        val phoneChangeLandlineClosed = createKey("profile_settings_phoneChangeLandline_closed")
        val phoneChangeLandlineSuccessful = createKey("profile_settings_phoneChangeLandline_successful")

        /**
         * Returns the key typed as the interface, so each stored Key is boxed rather than kept as
         * a bare String.
         */
        private fun createKey(key: String): ProfileTrackingKey = Key(key)
    }

    /**
     * Equality compares only the key string, so two Keys built from the same string are equal.
     */
    @JvmInline
    private value class Key(override val key: String) : ProfileTrackingKey
}
