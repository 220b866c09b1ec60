/*
 * Renders the full-width bottom button of the intro pager, picking its label, color and test tag
 * from the page position. Both variants call the same onProceedClicked, so skipping and continuing
 * trigger the same action.
 */
package intro.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import button.Button
import button.ButtonColors
import button.ButtonTypes
import intro.model.IntroButtonText

/**
 * pageIndex is zero-based. With pageCount 3, index 2 shows continue and indices 0 and 1 show skip.
 * With pageCount 0, no index equals -1, so skip is always shown.
 */
@Composable fun IntroBottomButton(
    modifier: Modifier = Modifier,
    pageIndex: Int,
    pageCount: Int,
    onProceedClicked: () -> Unit,
) {
    // The last page offers "continue", all earlier pages offer "skip"
    if (pageIndex == pageCount - 1) {
        Button(
            text = stringResource(IntroButtonText.continueText),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.primary,
            onClick = onProceedClicked,
            modifier = modifier
                .fillMaxWidth()
                .testTag("Intro_pager_continueButton")
        )
    } else {
        Button(
            text = stringResource(IntroButtonText.skipText),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.secondary,
            onClick = onProceedClicked,
            modifier = modifier
                .fillMaxWidth()
                .testTag("Intro_pager_skipButton")
        )
    }
}
