/*
 * Summary row built only from string resource ids: description, link text, and a url.
 */
package app.transfer.summary

import androidx.annotation.StringRes
import compose.Keep2

@Keep2
internal data class TransferSummaryDescriptionItem(
    @StringRes val descriptionResource: Int,
    @StringRes val linkTextResource: Int,
    @StringRes val url: Int
) : TransferSummaryItem
