/*
 * Renders a static explanation screen for the 3-D Secure enrollment. A scaffold puts a titled top
 * bar with a back button above one scrollable column of body text. The only parameter is the back
 * callback, invoked by the top-bar button.
 */
package secure3d.explanation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleRes
import rg.R
import stella.StellaScaffold
import stella.content.StellaColumn

@Composable
internal fun Secure3dExplanationScreen(
    onToolbarNavigateBack: () -> Unit,
) {
    // The scaffold hands a scroll state to both the top-bar and content lambdas. Passing it on to
    // topBar and StellaColumn lets them share it, and innerPadding is applied as the column's
    // content padding.
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState = stellaScrollState,
                title = { topBarTitleRes(titleRes = R.string.topBarTitle) },
                navigationIcon = { StellaTopBarBackButton(onNavigateBack = onToolbarNavigateBack) },
            )
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(contentPadding = innerPadding, scrollState = stellaScrollState) {
                // The test tag is a fixed string that UI tests can use to find this text, so
                // renaming it breaks any lookup by that tag.
                Text(
                    text = stringResource(R.string.contentText),
                    modifier = Modifier
                        .testTag("secure3dEnrollment_new_method_explanation_content_text"),
                    style = Theme.typography.bodyLarge,
                    color = Theme.colors.textPrimary,
                )
            }
        },
    )
}
