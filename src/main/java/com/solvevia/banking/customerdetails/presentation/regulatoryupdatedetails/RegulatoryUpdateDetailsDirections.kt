/*
 * Builds typed navigation actions for the regulatory update details screen. Each companion factory
 * wraps its values in a private NavDirections holder: actionId names a navigation-graph action,
 * and the arguments getter packs the values into a new Bundle under fixed keys. The getters choose
 * putParcelable or putSerializable by checking the declared argument class, not the runtime
 * object, so the choice is the same on every call. The back-to-overview action carries no
 * arguments and so uses ActionOnlyNavDirections. @CheckResult flags any call whose returned
 * directions are ignored instead of being passed on to navigate.
 */
package com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.RegulatoryUpdateDetailsStep
import java.io.Serializable
import resources.R

class RegulatoryUpdateDetailsDirections {
    companion object {
        @CheckResult
        fun toDetails(step: RegulatoryUpdateDetailsStep, necessity: Necessity): NavDirections {
            return ToDetailsFragment(step, necessity)
        }

        @CheckResult
        fun toEditEmployment(employment: Employment): NavDirections {
            return ToEditEmploymentFragment(employment)
        }

        @CheckResult
        fun toBackToOverview(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_belleTiaDetails_to_belleTiaOverview)
        }

        @CheckResult
        fun toWebView(url: String, title: String, webSsoMethod: WebSsoMethod): NavDirections {
            return ToWebView(url, title, webSsoMethod)
        }
    }

    /**
     * As a data class, two instances with equal step and necessity compare equal, and the keys
     * step and necessity must match the argument names the target destination declares.
     */
    private data class ToDetailsFragment(
        private val step: RegulatoryUpdateDetailsStep,
        private val necessity: Necessity
    ) : NavDirections {
        override val actionId: Int = R.id.action_belleTiaOverview_to_belleTiaDetailsFragment

        /**
         * A fresh Bundle is built each time arguments is read, so callers never share or mutate
         * one instance.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first, so a type implementing both interfaces is stored as
                // Parcelable; Kotlin enums are Serializable and take the second branch.
                if (Parcelable::class.java.isAssignableFrom(RegulatoryUpdateDetailsStep::class.java)) {
                    result.putParcelable("step", step as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RegulatoryUpdateDetailsStep::class.java)) {
                    result.putSerializable("step", step as Serializable)
                } else {
                    // This throws only when arguments is read during navigation, not when
                    // toDetails creates the directions.
                    throw UnsupportedOperationException(RegulatoryUpdateDetailsStep::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Necessity goes through the same Parcelable-then-Serializable check independently
                // of step, so either argument alone can make the getter throw.
                if (Parcelable::class.java.isAssignableFrom(Necessity::class.java)) {
                    result.putParcelable("necessity", necessity as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Necessity::class.java)) {
                    result.putSerializable("necessity", necessity as Serializable)
                } else {
                    throw UnsupportedOperationException(Necessity::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ToEditEmploymentFragment(
        private val employment: Employment
    ) : NavDirections {
        override val actionId: Int = R.id.action_belleTiaDetails_to_selraLorFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Employment is stored under the key employment, following the same
                // Parcelable-then-Serializable order and the same failure when neither applies.
                if (Parcelable::class.java.isAssignableFrom(Employment::class.java)) {
                    result.putParcelable("employment", employment as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Employment::class.java)) {
                    result.putSerializable("employment", employment as Serializable)
                } else {
                    throw UnsupportedOperationException(Employment::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * The None default on webSsoMethod is never used here, because toWebView always passes all
     * three values.
     */
    private data class ToWebView(
        private val url: String,
        private val title: String,
        private val webSsoMethod: WebSsoMethod = WebSsoMethod.None
    ) : NavDirections {
        override val actionId: Int = R.id.action_belleTiaDetailsFragment_to_webviewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The url and title strings go in directly under the keys url and title, which the
                // web view destination's arguments must match.
                result.putString("url", url)
                // The SSO method has a default, so it is simply skipped when it cannot be stored.
                if (Parcelable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putParcelable("webSsoMethod", webSsoMethod as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebSsoMethod::class.java)) {
                    result.putSerializable("webSsoMethod", webSsoMethod as Serializable)
                }
                result.putString("title", title)
                return result
            }
    }
}
