/*
 * Builds a card configuration screen. A card illustration shows the masked card number over its
 * top-right corner, with a centred description, a four-digit PIN entry and a fading error message
 * stacked below it. Each entered PIN goes straight out through onPinValueEntered. The caller
 * reports the outcome back through pinInputViewState and errorText. Whenever errorText becomes
 * non-empty, an effect scrolls the error Text into view, using the requester attached to that
 * Text.
 */
package app.cardconfig

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.ScrollState
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.launch
import com.solvevia.banking.creditcards.screens.cardconfiguration.PinInputViewState
import app.ui.util.plus
import pininput.PinInput
import resources.Drawables
import app.theme.Theme as AppTheme

/**
 * errorText defaults to empty, which keeps the error hidden. Passing scrollState lets a caller
 * read or drive the scroll position.
 */
@Composable
internal fun BaseCardConfigurationCompose(
    paddingValues: PaddingValues,
    descriptionContent: String,
    maskedPanContent: String,
    errorText: String = "",
    pinInputViewState: PinInputViewState,
    onPinValueEntered: (String) -> Unit,
    @DrawableRes iconRes: Int = Drawables.cardIllustration,
    scrollState: ScrollState = rememberScrollState()
) {
    // remember keeps one requester across recompositions, so the effect targets the same instance
    // that is attached to the error Text.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    // Scrolls the error message into view whenever it appears.
    LaunchedEffect(errorText) {
        // The effect restarts every time errorText changes. An empty value, meaning the error was
        // cleared, requests no scroll.
        if (errorText.isNotEmpty()) {
            // The scroll runs in the composition-bound scope rather than the effect's own
            // coroutine, so a further errorText change that restarts the effect does not cancel a
            // scroll already in progress.
            coroutineScope.launch {
                bringIntoViewRequester.bringIntoView()
            }
        }
    }
    // Modifier order matters here. The outer padding and imePadding shrink the scroll viewport,
    // while navigationBarsPadding, placed after verticalScroll, pads the scrolled content itself.
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(paddingValues.plus(PaddingValues(AppTheme.dimens.screenPadding)))
                .imePadding()
                .verticalScroll(scrollState)
                .navigationBarsPadding(),
    ) {
        // There are five references, one per child. Each one is bound by exactly one constrainAs
        // below.
        val (icon, maskedPan, description, pinInput, error) = createRefs()
        Image(
            modifier =
                Modifier
                    .padding(horizontal = AppTheme.dimens.iconPadding)
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The ratio is width to height, and the width fills the space between the
                        // parent edges minus the icon padding. For example, a width of 350dp gives
                        // a height of 350 × 176 / 280 = 220dp.
                        height = Dimension.ratio("280:176")
                        width = Dimension.fillToConstraints
                    },
            painter = painterResource(iconRes),
            contentDescription = null,
        )
        // The masked card number is drawn on top of the card illustration.
        Box(
            modifier =
                Modifier
                    .padding(
                        top = AppTheme.dimens.spacingL + AppTheme.dimens.spacingS,
                        end = AppTheme.dimens.spacingM,
                    ).constrainAs(maskedPan) {
                        // The Box is pinned to the illustration's top-end corner and inset by its
                        // padding. Because it is declared after the Image, it draws on top of it.
                        top.linkTo(icon.top)
                        end.linkTo(icon.end)
                    },
        ) {
            Text(
                text = maskedPanContent,
                modifier =
                    Modifier
                        .background(
                            AppTheme.colors.surface,
                            RoundedCornerShape(AppTheme.dimens.cornerRadius),
                        ).padding(
                            vertical = AppTheme.dimens.spacingXs,
                            horizontal = AppTheme.dimens.spacingXl,
                        ),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headlineSmall,
                color = AppTheme.colors.onSurfaceVariant,
            )
        }
        Text(
            text = descriptionContent,
            modifier =
                Modifier.constrainAs(description) {
                    // Hanging the description from the icon's bottom makes the column follow the
                    // illustration's height as it scales with width.
                    top.linkTo(icon.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            textAlign = TextAlign.Center,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyMedium,
        )
        // The PIN length is fixed at four. Error styling and input state both come from the
        // caller's view state on every recomposition.
        PinInput(
            pinLength = 4,
            onValueEntered = onPinValueEntered,
            modifier =
                Modifier
                    .padding(vertical = AppTheme.dimens.spacingExtraLarge)
                    .constrainAs(pinInput) {
                        top.linkTo(description.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            isError = pinInputViewState.isError,
            state = pinInputViewState.inputState.toPinInputState(),
        )
        // The constraint holds even while the content is hidden; visibility only fades the Text in
        // and out with errorText.
        AnimatedVisibility(
            visible = errorText.isNotEmpty(),
            modifier =
                Modifier.constrainAs(error) {
                    top.linkTo(pinInput.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // This is the requester that the LaunchedEffect calls, so the screen scrolls to this
            // message when it appears.
            Text(
                text = errorText,
                modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
                style = AppTheme.typography.bodySmall,
                color = AppTheme.colors.textError,
            )
        }
    }
}
