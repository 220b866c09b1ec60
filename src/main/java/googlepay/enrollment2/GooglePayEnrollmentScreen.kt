/*
 * Renders the enrollment screen entirely from the view state passed in, and reports every user
 * interaction through onAction. The top bar's back button sends NavigateBack. The bottom bar shows
 * viewState.button, and the scrolling column shows a fixed description followed by
 * viewState.items. Both the button and the items are drawn by
 * GooglePayEnrollmentViewProvider.Provide. Each scaffold slot receives a scroll state, which it
 * hands on to the bar or column in that slot.
 */
package googlepay.enrollment2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import bottombar.StellaBottomBar
import enrollment.EnrollmentAction
import enrollment.GooglePayEnrollmentViewState as EnrollmentViewState
import googlepay.R
import stella.StellaScaffold
import stella.content.StellaColumn

/**
 * Holds no state of its own: the layout comes only from viewState, so a new viewState triggers
 * recomposition with the updated button and items.
 */
@Composable
internal fun GooglePayEnrollmentScreen(viewState: EnrollmentViewState, onAction: (EnrollmentAction) -> Unit) {
    StellaScaffold(
        modifier = Modifier.testTag(tag = "GooglePayEnrollment_screen_stellaScaffold"),
        topBar = { scrollState ->
            StellaTopBar(
                stellaScrollState = scrollState,
                title = GooglePayEnrollmentSingletons.content,
                navigationIcon = { StellaTopBarBackButton(onClick = { onAction(enrollment.EnrollmentAction.NavigateBack) }) },
            )
        },
        bottomBar = { scrollState ->
            StellaBottomBar(
                stellaScrollState = scrollState,
            ) {
                // The bottom button goes through the same provider as the list items, so whichever
                // EnrollmentItem type viewState.button is gets its matching widget.
                GooglePayEnrollmentViewProvider.Provide(viewState.button, onAction)
            }
        },
        content = { innerPadding, scrollState ->
            StellaColumn(
                modifier = Modifier.testTag("GooglePayEnrollment_items_lazyColumn"),
                innerPadding = innerPadding,
                stellaScrollState = scrollState,
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing),
            ) {

                // The description comes from a string resource and does not depend on viewState,
                // so it is shown even when items is empty.
                Text(
                    text = stringResource(R.string.google_pay_enrollment_description),
                    modifier = Modifier.testTag(tag = "GooglePayEnrollment_description_text"),
                    color = Theme.colors.text,
                    style = Theme.typography.body,
                )

                // Items are drawn in list order with spacing from the theme; an empty list leaves
                // only the description.
                viewState.items.forEach {
                    GooglePayEnrollmentViewProvider.Provide(it, onAction)
                }
            }
        },
    )
}
