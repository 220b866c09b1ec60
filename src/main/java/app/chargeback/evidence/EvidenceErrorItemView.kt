/*
 * Shows one string resource as error text, in the theme's error colour and body style, with
 * horizontal padding of the theme's medium spacing.
 */
package app.chargeback.evidence

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ui2.Theme

/**
 * The text argument is a resource id, resolved with stringResource on each composition.
 */
@Composable
fun EvidenceErrorItemView(@StringRes text: Int) {
    Text(
        text = stringResource(text),
        modifier = Modifier.padding(horizontal = Theme.dimens.spacingM),
        color = Theme.colors.error,
        style = Theme.typography.body
    )
}
