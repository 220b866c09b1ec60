/*
 * Models the three stages of the address load: pending, shown or failed.
 */
package onboarding.residency.compose

import app.text3.Text

internal sealed class ResidencyState {
    object Loading : ResidencyState()
    data class Content(val address: Text) : ResidencyState()
    object Failed : ResidencyState()
}
