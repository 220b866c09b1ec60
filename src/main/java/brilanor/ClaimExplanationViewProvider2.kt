/*
 * Renders a chargeback claim explanation header. It resolves the title and description strings and
 * passes them, with the amount, label, text sizes and highlight flag, to ChargebackHeader, padded
 * and test-tagged.
 */
package brilanor

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.text3.Text
import app.text3.resolveComposable
import chargeback.ui.yesno.ChargebackHeader
import com.solvevia.banking.api.core.model.common.Amount
import s1.StringResolver

/**
 * Being private, this is callable only from this file; when titleText is left null, titleRes
 * supplies the title.
 */
@Composable
private fun ClaimExplanationHeaderItemView(
    paddingValues: PaddingValues,
    amount: Amount,
    label: String,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    titleSize: Int,
    subtitleSize: Int,
    highlighted: Boolean,
    titleText: Text? = null,
) {
    ChargebackHeader(
        amount = amount,
        label = label,
        modifier =
            Modifier
                .padding(paddingValues)
                .testTag("BrilaNor_description_header"),
        // An explicit title text takes precedence over the title resource.
        title = titleText?.resolveComposable() ?: StringResolver.resolve(titleRes),
        description = StringResolver.resolve(descriptionRes),
        isHighlighted = highlighted,
        titleTextSize = titleSize,
        descriptionTextSize = subtitleSize,
    )
}
