/*
 * Renders one step of a three-step onboarding flow, with the content chosen by the route passed
 * in. Each step shows an illustration, a header, and either a message or a consent block made of
 * bullet points and a terms link. Private mapping functions turn the route into the animation
 * spec, header and message strings, test tag and next destination. Link taps go upward as string
 * resource ids through onLinkClicked, and back or continue taps go upward as Destination values,
 * so the caller does both the link opening and the navigation. Continue moves from IntroScreen to
 * IntroPartnerScreen, then to IntroConsentScreen, and from there to the amount destination.
 */
package app.solleren.onboarding

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.solleren.R
import app.solleren.di.CashInShopRoutes
import app.navigation4.Destination
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import stella.StellaScaffold
import bottombar.StellaBottomBar
import stella.content.StellaColumn
import stella.content.component.StellaSpacer as StellaColumnSpacer
import text.ClickableText

/**
 * Two inputs are read independently: isConsentScreen alone picks the consent block over the
 * message text, while route picks the illustration, header, buttons, test tag and next
 * destination.
 */
@Composable
fun CashInShopOnboardingScreen(
    onLinkClicked: (Int) -> Unit,
    onNavigationAction: (Destination) -> Unit,
    isConsentScreen: Boolean,
    route: CashInShopRoutes,
) {
    // rememberLottieComposition remembers the load per spec, so a route change reloads it; until
    // loading finishes the composition is null and LottieAnimation draws nothing. It is requested
    // on every route, though the consent route never draws it.
    val composition by rememberLottieComposition(spec = illustrationSpecFor(route))

    StellaScaffold(
        topBarSlot = { scrollState ->
            StellaTopBar(
                stellaScrollState = scrollState,
                title = {},
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = { onNavigationAction(Destination.Back()) }
                    )
                }
            )
        },
        bottomBarSlot = { scrollState ->
            StellaBottomBar(
                stellaScrollState = scrollState
            ) {
                // Only the partner step gets this secondary button; it reports the link's string
                // resource id rather than a resolved address, so the caller must map the id to
                // something it can open.
                if (route is CashInShopRoutes.IntroPartnerScreen) {
                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(app.solleren.R.string.SolleRenOnboarding_partner_list_button_text),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.secondary,
                        leadingIcon = app.solleren.R.drawable.cash_in_shop_link_icon,
                        onClick = { onLinkClicked(app.solleren.R.string.SolleRenOnboarding_partner_list_link) },
                    )
                }
                // The destination is computed at tap time from the current route, e.g. on
                // IntroScreen this emits ToOnboarding(IntroPartnerScreen), and on
                // IntroPartnerScreen ToOnboarding(IntroConsentScreen).
                Button(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(app.solleren.R.string.SolleRenOnboarding_continue_button_text),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { onNavigationAction(navigationActionFor(route)) },
                )
            }
        }

    ) { innerPadding, scrollState ->
        StellaColumn(
            modifier = Modifier
                .testTag(analyticsScreenName(route)),
            innerPadding = innerPadding,
            stellaScrollState = scrollState,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The static vector and the looping animation use the same 344 by 258 dp box, so the
            // header and text below sit at the same height on every step.
            if (route is CashInShopRoutes.IntroConsentScreen) {
                Image(
                    imageVector = ImageVector.vectorResource(id = app.solleren.R.drawable.cash_in_shop_consent_illustration),
                    contentDescription = null,
                    modifier = Modifier
                        .size(344.dp, 258.dp)
                        .testTag("Illustration_image_view"),
                    contentScale = ContentScale.Fit,
                )
            } else {
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .size(344.dp, 258.dp)
                        .testTag("Illustration_lottie_view"),
                    iterations = LottieConstants.IterateForever,
                )
            }
            StellaColumnSpacer(height = Theme.dimens.illustrationSpacing)
            // The header text comes from headerResIdFor, which has an entry for each of the three
            // steps.
            Text(
                text = stringResource(headerResIdFor(route)),
                modifier = Modifier
                    .testTag("Illustration_view_header")
                    .fillMaxWidth(),
                color = Theme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = Theme.typography.headline,
            )
            StellaColumnSpacer(height = Theme.dimens.headerSpacing)
            // This flag, not the route, decides between the bullet list and the single message, so
            // a caller passing IntroConsentScreen with false gets the consent subheader text
            // instead of the bullets.
            if (isConsentScreen) {
                ConsentScreenMessage(onLinkClicked)
            } else {
                Text(
                    text = stringResource(messageResIdFor(route)),
                    modifier = Modifier
                        .testTag("Illustration_view_message")
                        .fillMaxWidth(),
                    color = Theme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = Theme.typography.body,
                )
            }
        }
    }
}

@Composable
private fun ConsentScreenMessage(onItemClick: (Int) -> Unit) {
    // Items are spaced by the theme's list spacing and left-aligned, unlike the centred header
    // above them.
    Column(
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.listItemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // The first bullet is plain text; the second one, with the terms link, is built separately
        // by LinkableTerms.
        BulletPointText(text = app.solleren.R.string.SolleRenOnboarding_consent_and_terms_bullet_point_text)
        LinkableTerms(
            onItemClick = onItemClick
        )
    }
}

@Composable
private fun BulletPointText(
    @StringRes text: Int
) {
    // The bullet glyph and text sit side by side with top alignment, so when the text wraps onto
    // several lines the bullet stays level with the first line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Theme.dimens.horizontalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(app.solleren.R.string.Common_bullet_point_text),
            color = Theme.colors.textPrimary,
            style = Theme.typography.body,
        )
        Text(
            modifier = Modifier.padding(start = Theme.dimens.bulletSpacing, top = 0.dp, bottom = 0.dp),
            text = stringResource(text),
            style = Theme.typography.body,
            color = Theme.colors.textPrimary
        )
    }
}

/**
 * Public, unlike the other helpers here, and it mirrors BulletPointText's row layout so both
 * bullets line up. The text is given to ClickableText together with the footer string as
 * linkableText.
 */
@Composable
fun LinkableTerms(
    onItemClick: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Theme.dimens.horizontalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(app.solleren.R.string.Common_bullet_point_text),
            color = Theme.colors.textPrimary,
            style = Theme.typography.body,
        )
        ClickableText(
            modifier = Modifier.padding(start = Theme.dimens.bulletSpacing),
            text = stringResource(app.solleren.R.string.SolleRenOnboarding_consent_and_terms_bullet_point_2_text),
            style = Theme.typography.body,
            color = Theme.colors.textPrimary,
            linkableText = stringResource(app.solleren.R.string.SolleRenOnboarding_consent_and_terms_footer_text),
            underline = true,
            onClick = remember(onItemClick) {
                {
                    onMapLinkClick(onItemClick)
                }
            }
        )
    }
}

/**
 * Always reports the terms link's string resource id, whichever part of the text was tapped.
 */
private fun onMapLinkClick(
    onItemClick: (Int) -> Unit
) {
    onItemClick(app.solleren.R.string.SolleRenOnboarding_terms_link)
}

/**
 * Only the first two steps have their own raw animation resources; the consent step falls to the
 * else branch, but the screen shows the static image there and never draws this composition.
 */
private fun illustrationSpecFor(route: CashInShopRoutes): LottieCompositionSpec {
    return when (route) {
        CashInShopRoutes.IntroScreen -> LottieCompositionSpec.RawRes(app.solleren.R.raw.cash_in_shop_registration_animation)
        CashInShopRoutes.IntroPartnerScreen -> LottieCompositionSpec.RawRes(app.solleren.R.raw.cash_in_shop_partner_registration_animation)
        else -> LottieCompositionSpec.RawRes(0)
    }
}

/**
 * Encodes the order of the steps: each intro route points to the next one, and every other route,
 * including IntroConsentScreen, leaves the onboarding for ToAmount.
 */
private fun navigationActionFor(route: CashInShopRoutes): Destination =
    when (route) {
        CashInShopRoutes.IntroScreen -> Destination.ToOnboarding(
            route = CashInShopRoutes.IntroPartnerScreen,
        )
        CashInShopRoutes.IntroPartnerScreen -> Destination.ToOnboarding(
            route = CashInShopRoutes.IntroConsentScreen,
        )
        else -> Destination.ToAmount()
    }

/**
 * Used as the test tag of the main column, so tests can tell which step is on screen by this
 * per-route name.
 */
private fun analyticsScreenName(route: CashInShopRoutes): String = when (route) {
    CashInShopRoutes.IntroScreen -> "SolleRenOnboarding_registration_screen"
    CashInShopRoutes.IntroPartnerScreen -> "SolleRenOnboarding_partner_registration_screen"
    CashInShopRoutes.IntroConsentScreen -> "SolleRenOnboarding_consent_and_terms_screen"
    else -> ""
}

/**
 * Returns the string resource id, not the text; the composable resolves it with stringResource.
 */
private fun headerResIdFor(route: CashInShopRoutes): Int {
    return when (route) {
        CashInShopRoutes.IntroScreen -> app.solleren.R.string.SolleRenOnboarding_registration_header_text
        CashInShopRoutes.IntroPartnerScreen -> app.solleren.R.string.SolleRenOnboarding_partner_registration_header_text
        CashInShopRoutes.IntroConsentScreen -> app.solleren.R.string.SolleRenOnboarding_consent_and_terms_header_text
        else -> 0
    }
}

/**
 * Read only when isConsentScreen is false, so for the consent route this subheader appears only if
 * the caller passes the flag as false.
 */
private fun messageResIdFor(route: CashInShopRoutes): Int {
    return when (route) {
        CashInShopRoutes.IntroScreen -> app.solleren.R.string.SolleRenOnboarding_registration_subheader_text
        CashInShopRoutes.IntroPartnerScreen -> app.solleren.R.string.SolleRenOnboarding_partner_registration_subheader_text
        CashInShopRoutes.IntroConsentScreen -> app.solleren.R.string.SolleRenOnboarding_consent_and_terms_subheader_text
        else -> 0
    }
}
