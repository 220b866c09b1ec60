/*
 * Shows the reference account as one themed list item: a fixed header above the account name and,
 * on a second line, the formatted IBAN.
 */
package app.creditcards.pinletter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import creditcardres.StringRes
import app.theme.Theme

/**
 * A null name or IBAN becomes empty, so with both null the supporting text is only the line break.
 */
@Composable
fun CardReferenceAccountView(modifier: Modifier, groupPosition: GroupPosition, accountName: String?, formattedIban: String?) =
        ListItem(
                modifier = modifier,
                headlineText = stringResource(StringRes.referenceAccountHeader),
                headlineStyle = Theme.typography.headerStyle,
                headlineColor = Theme.colors.headerColor,
                supportingText = accountName.orEmpty() + "\n" + formattedIban.orEmpty(),
                supportingStyle = Theme.typography.labelStyle,
                supportingColor = Theme.colors.labelColor,
                groupPosition = groupPosition
        )
