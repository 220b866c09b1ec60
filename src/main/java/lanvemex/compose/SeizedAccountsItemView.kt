/*
 * Draws a list of seized accounts as a bold title followed by one card per account, and draws
 * nothing when the list is empty. SeizedAccountsItemView is the entry point. For each account it
 * resolves the name and formats the IBAN, then passes those with the balance to SeizedAccountItem
 * as ready-to-show strings. It also works out a GroupPosition from the account's index, which
 * SeizedAccountItem hands to MultipartCardComposeView so that each card's shape fits its place in
 * the group.
 */
package lanvemex.compose

import lanvemex.R
import app.seizure.SeizedAccountInfo
import app.banking.support.formatForDisplay
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.text3.resolveComposable
import ui2.Theme
import ui.listitem.GroupPosition
import app.card2.MultipartCardComposeView
import androidx.compose.material3.Text

/**
 * Lays out one account as an icon tile on the left, then a column with the name and IBAN on one
 * row and the balance beneath them. All inputs are already display strings, so nothing is
 * formatted here.
 */
@Composable
private fun SeizedAccountItem(
    name: String,
    balance: String,
    iban: String,
    position: GroupPosition,
) = MultipartCardComposeView(position) {
    Row(
        modifier = Modifier.padding(
            horizontal = Theme.dimens.horizontalPadding,
            vertical = Theme.dimens.verticalPadding
        ),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tile has a fixed size and rounded corners, with a background behind a centred icon.
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Box(
            modifier = Modifier
                .size(Theme.dimens.iconContainerSize)
                .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
                .background(Theme.colors.iconBackground)
        ) {
            Image(
                painter = painterResource(R.drawable.ic_seized_account),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(Theme.dimens.iconSize),
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingExtraSmall)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the name all the width the IBAN doesn't need, which keeps the
                // IBAN at the end of the row however long the name is.
                Text(
                    text = name,
                    modifier = Modifier.weight(1f),
                    color = Theme.colors.text,
                    style = Theme.typography.body,
                )
                // The account's IBAN, at the end of the row.
                Text(
                    text = iban,
                    color = Theme.colors.text,
                    style = Theme.typography.body,
                )
            }
            // The balance is shown as given, in the secondary colour and smaller caption style,
            // under the name row.
            Text(
                text = balance,
                color = Theme.colors.secondaryText,
                style = Theme.typography.caption,
            )
        }
    }
}

@Composable
private fun SeizedAccountsHeader() =
    Text(
        modifier = Modifier.fillMaxWidth()
            .padding(
                horizontal = ui2.Theme.dimens.spacing,
                vertical = ui2.Theme.dimens.spacingSmall
            ),
        text = stringResource(R.string.account_seizures_seized_accounts_title),
        fontWeight = FontWeight.Bold,
        style = ui2.Theme.typography.body,
        color = ui2.Theme.colors.text,
    )

@Composable
fun SeizedAccountsItemView(
    modifier: Modifier,
    seizedAccounts: kotlin.collections.List<SeizedAccountInfo>
) {
    // Returning here also skips the title and the top padding, so an empty list takes up no space
    // at all.
    if (seizedAccounts.isEmpty()) {
        return
    }

    Column(
        modifier = modifier.padding(top = ui2.Theme.dimens.spacing),
        horizontalAlignment = Alignment.Start
    ) {
        SeizedAccountsHeader()
        seizedAccounts.forEachIndexed { index, seizedAccount ->
            SeizedAccountItem(
                name = seizedAccount.accountName.resolveComposable(),
                balance = seizedAccount.availableBalance,
                iban = seizedAccount.iban.formatForDisplay(),
                position = when {
                    // The size check must come first. With one account, index 0 is both the first
                    // and the last index, so it would otherwise get FIRST. For three accounts the
                    // result is FIRST, MIDDLE, LAST.
                    seizedAccounts.size == 1 -> GroupPosition.ONLY
                    index == 0 -> GroupPosition.FIRST
                    index == seizedAccounts.lastIndex -> GroupPosition.LAST
                    else -> GroupPosition.MIDDLE
                }
            )
        }
    }
}
