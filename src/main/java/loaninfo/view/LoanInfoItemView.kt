/*
 * Renders one loan's repayment summary as a column of grouped list rows. A top row shows the paid
 * amount, the total amount and a circular progress indicator. Only when progress is below 100 does
 * it add four detail rows: the rest amount, the installment amount, the next installment and the
 * last installment date. The same progress test sets both the group position of the top row and
 * whether the detail rows appear, so the group's first and last rows always match the rows
 * actually drawn.
 */
package loaninfo.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.accounts.R
import app.banking.support.normalizeWhitespace
import app.banking.support.parseHtml
import app.progressview.CircularProgressView
import app.theme.Theme
import com.solvevia.banking.accounts.screens.product.model.LoanInfoItem
import ui.listitem.GroupPosition
import ui.listitem.ListItem

/**
 * Displays the item's strings as given, or inserts them into string resources; no amount or date
 * is formatted here, so callers must pass display-ready text.
 */
@Composable
fun LoanInfoItemView(item: LoanInfoItem, modifier: Modifier = Modifier) {
    // The outer column adds only top padding; each row applies its own horizontal padding so the
    // grouped rows line up with each other.
    Column(
        modifier = modifier.padding(top = Theme.dimens.spacingMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A fully paid loan shows only the summary row, without the installment rows below it
        val progressGroup = if (item.progress < 100) GroupPosition.FIRST else GroupPosition.ONLY
        // With progress 99 this row is FIRST, followed by three MIDDLE rows and a LAST row, five
        // rows in all; with progress 100 or more it is ONLY and stands alone.
        ListItem(
            modifier = Modifier.padding(horizontal = Theme.dimens.spacingMedium),
            trailingContent = {
                CircularProgressView(
                    progress = item.progress,
                    modifier = Modifier.padding(vertical = Theme.dimens.spacingMedium)
                )
            },
            leadingContent = {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingTiny),
                    modifier = Modifier.padding(vertical = Theme.dimens.spacingMedium)
                ) {
                    // A caption label above the paid amount; the three texts are spaced by
                    // spacingTiny, and the amount adds extra top padding on top of that gap.
                    Text(
                        stringResource(R.string.loan_info_paid),
                        color = Theme.colors.textSecondary,
                        style = Theme.typography.caption
                    )
                    Text(
                        item.paidAmount,
                        color = Theme.colors.textSecondary,
                        style = Theme.typography.headline.copy(fontWeight = FontWeight.Bold),
                        modifier = Modifier.padding(top = Theme.dimens.spacingTiny)
                    )
                    // The total amount is formatted into the string resource template instead of
                    // being shown as bare text like the paid amount.
                    Text(
                        stringResource(R.string.loan_info_total_amount, item.totalAmount),
                        color = Theme.colors.textSecondary,
                        style = Theme.typography.body
                    )
                }
            },
            groupPosition = progressGroup,
        )
        // This must test the same condition as progressGroup, or the top row would be marked FIRST
        // with nothing after it, or ONLY with rows still below it.
        if (item.progress < 100) {
            // The three in-between rows share MIDDLE, so only the final row below closes the
            // group.
            val remainingGroup = GroupPosition.MIDDLE
            // The formatted text goes through normalizeWhitespace and then parseHtml before
            // display, unlike the plain-text rows.
            ListItem(
                groupPosition = remainingGroup,
                modifier = Modifier.padding(horizontal = Theme.dimens.spacingMedium),
                supportingText = stringResource(R.string.loan_info_rest_amount, item.restAmount)
                    .normalizeWhitespace().parseHtml(),
                supportingStyle = Theme.typography.footnote
            )
            // The icon has a null content description, so accessibility services skip it and the
            // headline text alone identifies the row.
            ListItem(
                groupPosition = remainingGroup,
                modifier = Modifier.padding(horizontal = Theme.dimens.spacingMedium),
                headlineText = stringResource(R.string.loan_info_installment_amount),
                headlineStyle = Theme.typography.body,
                headlineColor = Theme.colors.textSecondary,
                supportingText = item.installmentAmount,
                supportingStyle = Theme.typography.subtitle,
                supportingColor = Theme.colors.textPrimary,
                leadingContent = {
                    Icon(painterResource(R.drawable.ic_installment), contentDescription = null)
                }
            )
            // The day count is formatted into the headline and then processed the same way as the
            // rest-amount text; the date itself is shown unchanged beneath it.
            ListItem(
                groupPosition = remainingGroup,
                modifier = Modifier.padding(horizontal = Theme.dimens.spacingMedium),
                headlineText = stringResource(R.string.loan_info_next_installment, item.daysUntilNextInstallment)
                    .normalizeWhitespace().parseHtml(),
                headlineStyle = Theme.typography.body,
                headlineColor = Theme.colors.textSecondary,
                supportingText = item.installmentNextDate,
                supportingStyle = Theme.typography.subtitle,
                supportingColor = Theme.colors.textPrimary,
                leadingContent = {
                    Icon(painterResource(R.drawable.ic_calendar), contentDescription = null)
                }
            )
            // This row is the only LAST position, which closes the group opened by the FIRST top
            // row.
            ListItem(
                groupPosition = GroupPosition.LAST,
                modifier = Modifier.padding(horizontal = Theme.dimens.spacingMedium),
                headlineText = stringResource(R.string.loan_info_last_installment),
                headlineStyle = Theme.typography.body,
                headlineColor = Theme.colors.textSecondary,
                supportingText = item.installmentLastDate,
                supportingStyle = Theme.typography.subtitle,
                supportingColor = Theme.colors.textPrimary,
                leadingContent = {
                    Icon(painterResource(R.drawable.ic_calendar_end), contentDescription = null)
                }
            )
        }
    }
}
