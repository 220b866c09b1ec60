/*
 * Shows an intro screen inside a scaffold with an empty top bar and a bottom bar that holds the
 * actions. The continue button is disabled while loading. A skip button, wired to the
 * back-navigation callback, appears unless the necessity is REQUIRED. The body centres an
 * information view and a title in a full-height column, where weighted spacers share out the free
 * space. A back-to-top control is aligned to the bottom centre of the content area.
 */
package zenneren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Theme
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import resources2.StringIds
import stella.StellaScaffold

@Composable
internal fun RegulatoryTaxIntroScreen(
    necessity: Necessity,
    isLoading: Boolean,
    onContinueClicked: () -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    StellaScaffold(
        topBar = { },
        bottomBar = { scrollState ->
            StellaBottomBar(
                scrollState = scrollState,
                customAction = {
                    Button(
                        text = stringResource(StringIds.continueButton),
                        buttonType = ButtonTypes.small,
                        color = ButtonColors.primary,
                        onClick = onContinueClicked,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("ZenneRen_continue_button"),
                        enabled = isLoading.not(),
                    )
                    // Skipping is only offered when the update is not mandatory
                    if (necessity != Necessity.REQUIRED) {
                        // Skip gets the loading flag through its loading parameter instead of
                        // enabled, so its loading state is shown in a different way from continue,
                        // which is simply disabled.
                        Button(
                            text = stringResource(StringIds.skipButton),
                            onClick = onToolbarNavigateBack,
                            loading = isLoading,
                            buttonType = ButtonTypes.small,
                            color = ButtonColors.tertiary,
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("ZenneRen_skip_button")
                        )
                    }
                }
            )
        }
    ) {
        // Aligning with a two-dimensional alignment puts this control at the bottom centre of the
        // content area, independent of the column below.
        BackToTop(
            modifier = Modifier
                .align(Alignment.BottomCenter)
        )
        Column(
            horizontalAlignment = CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.contentSpacing()),
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Theme.dimens.contentHorizontalPadding())
                .verticalStretchScroll(),
        ) {
            // The 0.2 and 0.1 weights split the leftover height 2:1, so the content sits above
            // centre; with 300dp free, 200dp goes above it and 100dp below.
            Spacer(modifier = Modifier.weight(0.2f))
            // Loading is fixed to false here, so this view never shows a loading state, even while
            // the screen's own isLoading is true.
            InformationView(
                text = stringResource(StringIds.zenneRenInformationText),
                imageRes = FeatImgResources.informationImage,
                bannerType = BannerType.PLAIN,
                isLoading = false,
            )
            // A maxLines of Int.MAX_VALUE lets the centred title wrap onto as many lines as the
            // text needs.
            Text(
                text = stringResource(StringIds.availableZenneRenTitle),
                textAlign = TextAlign.Center,
                style = Theme.typography.header.header1.plain.small,
                color = Theme.colors.primary,
                maxLines = Int.MAX_VALUE,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(Alignment.CenterVertically),
            )
            Spacer(modifier = Modifier.weight(0.1f))
        }
    }
}
