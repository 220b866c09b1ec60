/*
 * Renders a loan details section header whose title is a string resource resolved at composition.
 * The padding is appended after the caller's modifier, with screen padding on both sides and
 * separate section spacing above and below.
 */
package app.loans.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.loan.event.LoanDetailItem
import app.theme.Theme
import sectionheader.SectionHeader

@Composable
fun LoanHeaderItemView(
    modifier: Modifier = Modifier,
    item: LoanDetailItem.HeaderView,
) {
    val paddingModifier = modifier.padding(
        start = Theme.dimens.screenPadding,
        top = Theme.dimens.sectionTopPadding,
        end = Theme.dimens.screenPadding,
        bottom = Theme.dimens.sectionBottomPadding,
    )
    SectionHeader(
        modifier = paddingModifier,
        title = stringResource(item.title),
    )
}
