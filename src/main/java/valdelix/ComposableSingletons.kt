/*
 * A reusable composable lambda that renders the national identifier title as a top bar title.
 */
package valdelix

import androidx.compose.runtime.Composable
import app.resources.R
import app.uilibrary.stellatopbar.StellaTopBarTitle

internal val nationalIdTitle: @Composable () -> Unit = {
    StellaTopBarTitle(R.string.national_identifier_title)
}
