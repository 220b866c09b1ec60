/*
 * Holds a shared composable lambda for the MFA verification top bar title and subtitle.
 */
package lorlalix

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.uilibrary.stellatopbar.StellaTopBarTitle
import resources.ids.TextIds

object MfaVerificationSingletons {
    /**
     * The subtitle format receives the fixed argument 3, and both strings are resolved on each
     * composition.
     */
    val topBarContent: @Composable () -> Unit = {
        StellaTopBarTitle.topBarTitleText(
            title = stringResource(TextIds.mfaVerificationTitle),
            subtitle = stringResource(TextIds.mfaVerificationSubtitle, 3),
        )
    }
}
