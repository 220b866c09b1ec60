/*
 * Builds the navigation directions that leave the profile settings screen. Each companion factory
 * wraps its one argument in a private data class that implements FragmentDestination, pairing a
 * fixed ViewIds action id with a Bundle. The Bundle is rebuilt on every read of arguments. Each
 * read checks at runtime whether the argument's declared class is Parcelable or Serializable,
 * tries Parcelable first, and uses the matching Bundle putter. Callers only ever get the
 * FragmentDestination type back. Being data classes, two directions built from equal arguments
 * compare equal.
 */
package com.solvevia.banking.customerdetails.presentation.profilesettings

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult as Provides
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import java.io.Serializable
import androidx.navigation.NavDirections as FragmentDestination
import resources2.ViewIds

/**
 * Holds no state of its own; all entry points are the companion factories, and the destination
 * classes stay private so the Bundle keys below can only be produced here.
 */
class ProfileSettingsDirections {

    companion object {

        /**
         * The url goes in unchanged, and webSsoMethod is always passed explicitly, so the
         * destination's default of WebSsoMethod.None does not apply through this call.
         */
        @Provides
        fun toWebViewFragment(url: String, webSsoMethod: WebSsoMethod): FragmentDestination =
            ToWebView(url, webSsoMethod)

        /**
         * Returns a ToEditEmploymentFragment, whose action id is ViewIds.toSelraLorFragment, so
         * the factory name and action id line up even though the class name differs.
         */
        @Provides
        fun toSelraLorFragment(employment: Employment): FragmentDestination =
            ToEditEmploymentFragment(employment)

        @Provides
        fun toChangeLandlineNumberFragment(changePhoneArguments: SettingsTypeData.Landline): FragmentDestination =
            ToChangeLandlineNumberFragment(changePhoneArguments)

        @Provides
        fun toChangeMobileNumberFragment(changePhoneArguments: SettingsTypeData.Mobile): FragmentDestination =
            ToChangeMobileNumberFragment(changePhoneArguments)

        @Provides
        fun toTaxInformationFragment(updateContext: TaxInformationUpdateContext): FragmentDestination =
            ToTaxInformationFragment(updateContext)

        @Provides
        fun toChangeEmailFragment(changeEmailArguments: SettingsTypeData.Email): FragmentDestination =
            ToChangeEmailFragment(changeEmailArguments)
    }

    /**
     * Both values are private, so they reach the destination only through the Bundle keys "url"
     * and "webSsoMethod".
     */
    private data class ToWebView(
        private val url: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None,
    ) : FragmentDestination {

        /**
         * Fixed when the instance is built; it does not depend on the arguments.
         */
        override val actionId: Int = ViewIds.toWebView
        /**
         * A getter, not a stored value, so each read gives a new Bundle and edits to a returned
         * Bundle are not seen by later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                // The check is on the declared class WebSsoMethod, not on the runtime class of the
                // value, so the branch taken is the same for every instance.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    // When WebSsoMethod is neither Parcelable nor Serializable, no branch runs and
                    // the Bundle holds only the "url" entry.
                    putSerializable("webSsoMethod", webSsoMethod)
                }
            }
    }

    /**
     * Stores one Employment under the key "employment".
     */
    private data class ToEditEmploymentFragment(
        private val employment: Employment,
    ) : FragmentDestination {

        override val actionId: Int = ViewIds.toSelraLorFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // Parcelable is tested first, so a type that implements both interfaces is stored
                // as a Parcelable; the receiver must read it back with the matching getter.
                if (Parcelable::class.java.isAssignableFrom(Employment::class.java)) {
                    putParcelable("employment", employment as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Employment::class.java)) {
                    putSerializable("employment", employment)
                } else {
                    // Thrown when arguments is read, not when the instance is built, so the
                    // factory call succeeds and the failure surfaces only once the Bundle is
                    // requested.
                    throw UnsupportedOperationException(
                        Employment::class.java.name +
                            " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
            }
    }

    private data class ToChangeLandlineNumberFragment(
        private val changePhoneArguments: SettingsTypeData.Landline,
    ) : FragmentDestination {

        /**
         * Landline and Mobile use the same Bundle key "changePhoneArguments"; only this action id
         * tells the two destinations apart.
         */
        override val actionId: Int = ViewIds.toChangeLandlineNumberFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(SettingsTypeData.Landline::class.java)) {
                    putParcelable("changePhoneArguments", changePhoneArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SettingsTypeData.Landline::class.java)) {
                    putSerializable("changePhoneArguments", changePhoneArguments as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SettingsTypeData.Landline::class.java.name +
                            " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
            }
    }

    private data class ToChangeMobileNumberFragment(
        private val changePhoneArguments: SettingsTypeData.Mobile,
    ) : FragmentDestination {

        /**
         * Shares the key "changePhoneArguments" with the landline destination but has its own
         * action id.
         */
        override val actionId: Int = ViewIds.toChangeMobileNumberFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(SettingsTypeData.Mobile::class.java)) {
                    putParcelable("changePhoneArguments", changePhoneArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SettingsTypeData.Mobile::class.java)) {
                    putSerializable("changePhoneArguments", changePhoneArguments as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SettingsTypeData.Mobile::class.java.name +
                            " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
            }
    }

    private data class ToTaxInformationFragment(
        private val updateContext: TaxInformationUpdateContext,
    ) : FragmentDestination {

        /**
         * The argument is stored under the key "updateContext".
         */
        override val actionId: Int = ViewIds.toTaxInformationFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // Same order as the other destinations: Parcelable, then Serializable, and
                // otherwise an exception on read.
                if (Parcelable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
                    putParcelable("updateContext", updateContext as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TaxInformationUpdateContext::class.java)) {
                    putSerializable("updateContext", updateContext as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        TaxInformationUpdateContext::class.java.name +
                            " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
            }
    }

    private data class ToChangeEmailFragment(
        private val changeEmailArguments: SettingsTypeData.Email,
    ) : FragmentDestination {

        /**
         * The argument is stored under the key "changeEmailArguments".
         */
        override val actionId: Int = ViewIds.toChangeEmailFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(SettingsTypeData.Email::class.java)) {
                    putParcelable("changeEmailArguments", changeEmailArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SettingsTypeData.Email::class.java)) {
                    putSerializable("changeEmailArguments", changeEmailArguments as Serializable)
                } else {
                    // Names the offending class in the message, for example the full class name of
                    // SettingsTypeData.Email followed by the fixed text.
                    throw UnsupportedOperationException(
                        SettingsTypeData.Email::class.java.name +
                            " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
            }
    }
}
