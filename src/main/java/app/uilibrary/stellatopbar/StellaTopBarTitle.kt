/*
 * Renders a top bar title as one line of onPrimary text, with an optional one-line subtitle below
 * it. The resource overload resolves string ids and passes the strings to the text overload, which
 * holds all the layout. The top-level topBar functions and the object of the same name only
 * forward to these overloads.
 */
package app.uilibrary.stellatopbar

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.Theme

@Composable
fun StellaTopBarTitle(@StringRes titleRes : Int, @StringRes subtitleRes : Int? = null) {
    val title = stringResource(titleRes)
    val subtitle = subtitleRes?.let { stringResource(it) }

    // A missing subtitle id becomes an empty string, which the blank check below then skips, so
    // null and "" behave the same.
    StellaTopBarTitle(title, subtitle ?: "")
}

@Composable
fun StellaTopBarTitle(
    title : String,
    subtitle : String = ""
) {
    Column {
        Text(
            title,
            color = Theme.colors.onPrimary,
            maxLines = 1,
            style = Theme.typography.topBarTitle
        )
        // Blank subtitles, including whitespace-only ones, add no second line, so the title alone
        // fills the column.
        if (subtitle.isNotBlank()) {
            Text(
                subtitle,
                color = Theme.colors.onPrimary,
                maxLines = 1,
                style = Theme.typography.topBarSubtitle
            )
        }
    }
}

/** A top bar title read from a string resource. */
@Composable
fun topBarTitleRes(@StringRes titleRes: Int) {
    StellaTopBarTitle(titleRes)
}

/** A top bar title with an optional subtitle. */
@Composable
fun topBarTitleText(title: String, subtitle: String = "") {
    StellaTopBarTitle(title, subtitle)
}

/** The title functions of this file, called through the file's name. */
object StellaTopBarTitle {
    /**
     * The calls use the full package path because an unqualified name would resolve to this member
     * itself and recurse forever.
     */
    @Composable
    fun topBarTitleRes(@StringRes titleRes: Int) = app.uilibrary.stellatopbar.topBarTitleRes(titleRes)

    @Composable
    fun topBarTitleText(title: String, subtitle: String = "") =
        app.uilibrary.stellatopbar.topBarTitleText(title, subtitle)
}
