/*
 * Screen state: ordered content rows plus exactly one action button.
 */
package enrollment

import compose.Keep

@Keep
internal data class GooglePayEnrollmentViewState(
    val items: List<EnrollmentItem>,
    val button: EnrollmentItem.ButtonItem,
)
