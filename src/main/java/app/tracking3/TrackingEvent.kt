/*
 * Declares the tracking event keys as companion constants, each built by createKey, which wraps
 * the key string in a private inline class implementing TrackingEvent. Callers outside the
 * companion cannot create new keys and can only use the public constants. BottomNavTracker uses
 * navbarItemClicked and the app icon menu keys.
 */
package app.tracking3

import app.tracking2.KeyHolder
import kotlin.jvm.JvmInline

sealed interface TrackingEvent : KeyHolder {

    companion object {
        val navbarItemClicked = createKey("navbar_item_clicked")

        val appIconMenuOverviewClicked = createKey("app_icon_menu_overview_clicked")
        val appIconMenuCardControlClicked = createKey("app_icon_menu_card_control_clicked")
        val appIconMenuOrdersClicked = createKey("app_icon_menu_orders_clicked")
        val appIconMenuMoreClicked = createKey("app_icon_menu_more_clicked")
        val appIconMenuProfileClicked = createKey("app_icon_menu_profile_clicked")
        val giniTransferFlowOpenWith = createKey("gini_transfer_flow_open_with")

        /**
         * These keys are private, so only code inside this companion can reach them; the strings
         * keep their exact case, as in FAQ_clicked.
         */
        private val faqClicked = createKey("FAQ_clicked")
        private val servicesClicked = createKey("services_clicked")
        private val imprintClicked = createKey("imprint_clicked")
        private val dataPrivacyClicked = createKey("data_privacy_clicked")
        private val legalAppAnalytics = createKey("legal_app_analytics")
        private val legalTermsClicked = createKey("legal_terms_clicked")
        private val legalOpenSourceLicensesClicked = createKey("legal_open_source_licenses_clicked")
        private val logoutClicked = createKey("logout_clicked")

        private fun createKey(key: String): TrackingEvent {
            return Key(key)
        }
    }

    /**
     * Being an inline value class, two keys are equal when their strings are equal.
     */
    @JvmInline
    private value class Key(override val key: String) : TrackingEvent
}
