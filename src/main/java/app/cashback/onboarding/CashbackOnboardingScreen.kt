/*
 * Renders a two-step cashback onboarding screen whose current step, loading flag and actions all
 * come from the caller, so the screen keeps no step state of its own. The step picks the top-bar
 * back icon, the bottom button label and the animated body content. The button only reports clicks
 * through onButtonClick, so the caller must change step to move on. isLoading hides the back
 * button and is passed to the button as its loading flag. Link taps in the terms text pass through
 * as URL strings to openLink.
 */
package app.cashback.onboarding

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarButton
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import cashback.R
import stella.StellaScaffold
import stella.content.StellaColumn
import text.ClickableText

@Composable
fun CashbackOnboardingScreen(
    step: OnboardingStep,
    onButtonClick: () -> Unit,
    onBackPressed: () -> Unit,
    openLink: (String) -> Unit,
    isLoading: Boolean
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                title = { ScreenContent() },
                navigationIcon = {
                    // The back button is hidden while loading
                    if (!isLoading) {
                        // Only INTRO gets the intro icon; every other step falls to the terms
                        // icon.
                        val icon = if (step == OnboardingStep.INTRO) {
                            R.drawable.cashback_onboarding_intro_top_bar_icon
                        } else {
                            R.drawable.cashback_onboarding_terms_top_bar_icon
                        }
                        StellaTopBarButton(icon = icon, onClick = { onBackPressed() })
                    }
                }
            )
        },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(
                scrollState = stellaScrollState,
                content = {
                    val buttonText = when (step) {
                        // This when is an expression with no else, so every OnboardingStep value
                        // needs its own label branch here or the code will not compile.
                        OnboardingStep.INTRO -> stringResource(R.string.cashback_onboarding_intro_button)
                        OnboardingStep.TERMS_AND_CONDITIONS -> stringResource(R.string.cashback_onboarding_terms_button)
                    }
                    Button(
                        buttonText,
                        ButtonTypes.medium,
                        ButtonColors.primary,
                        onButtonClick,
                        Modifier.fillMaxWidth(),
                        loading = isLoading
                    )
                }
            )
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(
                contentPadding = innerPadding,
                scrollState = stellaScrollState,
                content = {
                    CashbackOnboardingAnimatedContent(step = step, openLink = openLink)
                }
            )
        }
    )
}

@Composable
private fun CashbackOnboardingAnimatedContent(
    modifier: Modifier = Modifier,
    step: OnboardingStep,
    openLink: (String) -> Unit
) {
    // The tween is remembered without keys, so one 300 ms linear spec is kept across
    // recompositions and shared by all four slide animations below.
    val animationSpec = remember { tween<IntOffset>(durationMillis = 300, easing = LinearEasing) }
    val density = LocalDensity.current
    val slideDistance = Theme.dimens.slideDistance
    // Converts the themed dp distance to whole pixels, and redoes it only when the distance or the
    // density changes. This extra offset pushes sliding content a gap beyond the full width, so it
    // starts or ends fully off screen.
    val slideOffset = remember(slideDistance, density) { with(density) { slideDistance.roundToPx() } }
    // The content lambdas read the latest openLink through this state, so a caller passing a new
    // lambda is honoured without rebuilding them.
    val currentOpenLink by rememberUpdatedState(openLink)
    // Keyed on slideOffset, so the transition lambda is rebuilt only when the pixel distance
    // changes.
    val transitionSpec: AnimatedContentTransitionScope<OnboardingStep>.() -> ContentTransform =
        remember(slideOffset) {
            {
                // A move to INTRO counts as going back: new content comes in from the left and old
                // content leaves to the right. Any other target goes forward. For example, with
                // fullWidth 1080 and slideOffset 48, forward content enters from x = 1128 and the
                // old page exits to x = -1128.
                if (targetState == OnboardingStep.INTRO) {
                    slideInHorizontally(animationSpec) { fullWidth -> -fullWidth - slideOffset } togetherWith
                        slideOutHorizontally(animationSpec) { fullWidth -> fullWidth + slideOffset }
                } else {
                    slideInHorizontally(animationSpec) { fullWidth -> fullWidth + slideOffset } togetherWith
                        slideOutHorizontally(animationSpec) { fullWidth -> -fullWidth - slideOffset }
                }
            }
        }
    AnimatedContent(
        targetState = step,
        modifier = modifier,
        transitionSpec = transitionSpec
    ) {
        // The content lambda branches on its own state argument, not on step, because both the
        // outgoing and incoming steps are composed while the slide runs.
        when (it) {
            OnboardingStep.INTRO -> CashbackOnboardingContent(
                icon = R.drawable.cashback_onboarding_intro,
                title = stringResource(R.string.cashback_onboarding_intro_title),
                openLink = { url -> currentOpenLink(url) }
            )

            OnboardingStep.TERMS_AND_CONDITIONS -> CashbackOnboardingContent(
                icon = R.drawable.cashback_onboarding_terms,
                title = stringResource(R.string.cashback_onboarding_terms_title),
                subtitle = stringResource(R.string.cashback_onboarding_terms_text),
                openLink = { url -> currentOpenLink(url) }
            )
        }
    }
}

/**
 * Shows a full-width image, a centred title and, only when subtitle is non-null, a linked body
 * text. openLink is therefore only reachable on the terms step.
 */
@Composable
private fun CashbackOnboardingContent(
    @DrawableRes icon: Int,
    title: String,
    subtitle: String? = null,
    openLink: (String) -> Unit
) {
    Column {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Theme.dimens.contentSpacing, bottom = Theme.dimens.imageBottomSpacing),
            contentScale = ContentScale.Crop
        )
        Text(
            text = title,
            color = Theme.colors.titleColor,
            textAlign = TextAlign.Center,
            style = Theme.typography.titleStyle
        )
        if (subtitle != null) {
            // The URLs are resolved here in composition because stringResource cannot be called
            // inside the click callback, which only captures these plain strings.
            val firstLinkUrl = stringResource(R.string.cashback_onboarding_terms_first_link_url)
            val secondLinkUrl = stringResource(R.string.cashback_onboarding_terms_second_link_url)
            // Each map entry pairs a link's display text with the index that the callback receives
            // when that link is tapped.
            ClickableText(
                Modifier.padding(top = Theme.dimens.contentSpacing),
                subtitle,
                Theme.typography.bodyStyle,
                Theme.colors.bodyColor,
                TextAlign.Center,
                mapOf(
                    stringResource(R.string.cashback_onboarding_terms_first_link) to 0,
                    stringResource(R.string.cashback_onboarding_terms_second_link) to 1
                ),
                true,
                Theme.colors.bodyColor
            ) { index ->
                // The link index selects the URL; unknown indices open an empty link
                openLink(
                    when (index) {
                        // Index 0 and 1 match the values given to the two link texts in the map
                        // above.
                        0 -> firstLinkUrl
                        1 -> secondLinkUrl
                        else -> ""
                    }
                )
            }
        }
    }
}
