/*
 * Contract for every profile row: each one carries an Action and gets its view type from a
 * TypeFactory.
 */
package com.solvevia.banking.screens.home.profile.model

import li.TypedItem
import li.TypeFactory

interface ProfileItem : TypedItem {

    enum class Action {
        /**
         * None is the default for the header and loading rows, which trigger nothing.
         */
        None,
        ProfileSettings,
        AppSettings,
        Faq,
        Feedback,
        LegalTermsOfUse,
        LegalAppAnalytics,
        LegalOpenSource,

        Privacy,
        Imprint,
        ReferralProgram,

        Logout,
        DeveloperSettings,
    }

    val action: Action

    override fun id(): Long = super.id()

    override fun type(typeFactory: TypeFactory): Int
}
