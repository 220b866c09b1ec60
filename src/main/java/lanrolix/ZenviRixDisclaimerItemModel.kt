package lanrolix

import H0.z_2
import app.text3.Text

/**
 * action is optional; null leaves the disclaimer without an action.
 */
@z_2
internal data class ZenviRixDisclaimerItemModel(
    val text: Text,
    val action: OrderOverviewAction? = null
) : ZenviRixItem
