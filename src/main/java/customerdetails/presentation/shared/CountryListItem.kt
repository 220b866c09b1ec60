/*
 * Shows one country row: with a country, its name in the given format, primary text colour and its
 * flag (if any) as leading content; without one, the optional title in secondary colour and no
 * leading content.
 */
package customerdetails.presentation.shared

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.NamedCountry
import app.text3.resolveComposable
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import app.theme.Theme

@Composable
fun CountryListItem(
    modifier: Modifier = Modifier,
    title: String? = null,
    country: NamedCountry?,
    countryNameFormat: CountryNameFormat,
    onClick: (() -> Unit)? = null,
) {
    // The country name takes precedence over title, and the headline is null when both are
    // missing; GroupPosition.ONLY styles the row as standalone.
    ListItem(
        modifier = modifier,
        headlineText = country?.formattedName(countryNameFormat)?.resolveComposable() ?: title,
        headlineColor = Theme.colors.textPrimary.takeIf { country != null } ?: Theme.colors.textSecondary,
        groupPosition = GroupPosition.ONLY,
        leadingContent = country?.flag?.let { flag ->
            {
                Text(
                    text = flag,
                )
            }
        },
        onClick = onClick,
    )
}
