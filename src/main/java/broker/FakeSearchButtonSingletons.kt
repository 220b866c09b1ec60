/*
 * Keeps one composable lambda that draws a search-style row: a magnifier icon beside a text label,
 * both in the link colour. It only looks like a search field and handles no input itself.
 */
package broker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import res.R
import androidx.compose.ui.unit.dp
import app.theme.Theme

private val SearchIconSize = 24.dp

object FakeSearchButtonSingletons {
    /**
     * Stored as a property of an object, so every caller gets the same lambda instance. Its
     * ColumnScope receiver lets it be passed as column content, though the row does not use that
     * scope.
     */
    val fakeSearchButtonLambda: @Composable ColumnScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingItem),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description because the text beside it carries the meaning;
            // spacingItem padding surrounds the 24 dp icon on every side.
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier
                    .padding(Theme.dimens.spacingItem)
                    .size(SearchIconSize),
                tint = Theme.colors.linkText
            )
            Text(
                text = stringResource(R.string.fake_search_button_text),
                color = Theme.colors.linkText,
                style = Theme.typography.searchStyle
            )
        }
    }
}
