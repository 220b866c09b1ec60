/*
 * Renders the order list's section header: a full-width title, taken from the string resource
 * titleRes, with the theme's horizontal content padding on both sides and a bottom gap.
 */
package lormevo

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import sectionheader.SectionHeader

@Composable
fun OrderListHeaderItem(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
) {
    // The caller's modifier comes first, so the test tag, full width and paddings are added after
    // it.
    SectionHeader(
        modifier = modifier
            .testTag("OrderList_header_view")
            .fillMaxWidth()
            .padding(horizontal = Theme.dimens.contentPadding)
            .padding(bottom = Theme.dimens.headerBottomPadding),
        title = stringResource(titleRes),
    )
}
