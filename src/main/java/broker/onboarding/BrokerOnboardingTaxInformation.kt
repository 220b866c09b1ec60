/*
 * One tax entry pairing a country with a tax id; either may be null.
 */
package broker.onboarding

import app.text3.Text
import compose.Keep

@Keep
data class BrokerOnboardingTaxInformation(
    val country: Text?,
    val taxId: String?
)
