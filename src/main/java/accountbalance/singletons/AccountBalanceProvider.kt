/*
 * Turns one balance list item into composables based on its runtime type. A header becomes a
 * section header followed by a large spacer, and a detail becomes a BalanceDetailItem row. It is a
 * ColumnScope extension, so it must be called inside a column.
 */
package accountbalance.singletons

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import com.solvevia.banking.accounts.domain.model.BalanceDetail
import com.solvevia.banking.accounts.domain.model.BalanceHeader
import com.solvevia.banking.accounts.domain.model.BalanceListItem
import sectionheader.SectionHeader
import stella.content.component.StellaColumnSpacer

object AccountBalanceProvider {
    @Composable
    fun ColumnScope.Provider(item: BalanceListItem) {
        when (item) {
            is BalanceHeader -> {
                SectionHeader(
                    title = stringResource(id = item.titleResId),
                    modifier = Modifier.testTag("AccountBalanceDetails_header_text")
                )
                StellaColumnSpacer(space = Theme.dimens.spacingLarge)
            }
            is BalanceDetail -> {
                BalanceDetailItem(item = item)
            }
            else -> {
                // Any other subtype fails during composition with IllegalStateException.
                throw IllegalStateException("Invalid type")
            }
        }
    }
}
