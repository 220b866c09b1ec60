package app.creditcards.pinletter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ui.listitem.GroupPosition
import components.ListItemView
import creditcardres.StringRes
import app.theme.Theme

@Composable
fun CardReferenceAccountView(modifier: Modifier, groupPosition: GroupPosition, accountName: String?, formattedIban: String?) =
        ListItemView(
                modifier = modifier,
                headerText = stringResource(StringRes.referenceAccountHeader),
                headerTypography = Theme.typography.headerStyle,
                headerColor = Theme.colors.headerColor,
                labelText = accountName.orEmpty() + "\n" + formattedIban.orEmpty(),
                labelTypography = Theme.typography.labelStyle,
                labelColor = Theme.colors.labelColor,
                groupPosition = groupPosition
        )
