/*
 * Shows an account's seizure protection as a bold header followed by a single standalone card that
 * holds one formatted text. The card text comes from a string resource filled with four values,
 * then parsed as HTML and turned into styled text.
 */
package lanvemex.compose

import androidx.compose.ui.text.font.FontWeight as F_2
import app.seizure.SeizureProtection
import app.banking.support.parseHtml
import app.banking.support.toStyledText
import app.banking.support.formatForDisplay
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.card2.MultipartCardComposeView
import r4.ResourceIds
import strings.StringResolver
import androidx.compose.material3.Text
import ui2.Theme
import ui.listitem.GroupPosition

/**
 * This emits the header and the card as siblings without a wrapping layout, so the caller's parent
 * arranges them. The caller's modifier is applied to the header only.
 */
@Composable
fun SeizureProtectionAccountItemView(
    modifier: Modifier,
    seizureProtection: SeizureProtection,
) {
    // One spacing value pads the header on its start, top and end, leaving its bottom edge flush
    // against the card.
    val genericPadding = Theme.dimens.spacingRegular
    SeizureProtectionHeader(
        modifier.padding(
            start = genericPadding,
            top = genericPadding,
            end = genericPadding,
        )
    )
    MultipartCardComposeView(
        position = GroupPosition.ONLY
    ) {
        // The arguments fill the resource's placeholders in order: protection amount, protected
        // available balance, display-formatted IBAN, then available account balance; the HTML step
        // lets the resource carry markup, with the normal weight passed to toStyledText.
        Text(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    horizontal = Theme.dimens.horizontalPadding,
                    vertical = Theme.dimens.verticalPadding
                ),
            text = stringResource(
                ResourceIds.seizureProtectionAccountInfo,
                seizureProtection.seizureProtection,
                seizureProtection.protectedAvailableBalance,
                seizureProtection.iban.formatForDisplay(),
                seizureProtection.availableAccountBalance,
            ).parseHtml().toStyledText(
                F_2.Normal
            ),
            color = Theme.colors.textPrimary,
            style = Theme.typography.body,
        )
    }
}

/**
 * Bold header whose width fills its parent.
 */
@Composable
private fun SeizureProtectionHeader(
    modifier: Modifier
) {
    Text(
        StringResolver.resolve(
            ResourceIds.seizureProtectionHeader
        ),
        modifier = modifier.fillMaxWidth(),
        color = Theme.colors.textPrimary,
        style = Theme.typography.body,
        fontWeight = F_2.Black,
    )
}
