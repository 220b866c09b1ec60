/*
 * Renders a card-activation consent screen: a description, five bullet points, a consent switch
 * and a pricing-conditions button, inside a scaffold with a back-button top bar and a bottom
 * Continue button. The only local state is one boolean in CardActivationConsentScreen. The switch
 * flips it, and the bottom button reads it as its enabled flag, so Continue stays disabled until
 * the user turns the switch on. Every action leaves the screen through the three callback
 * parameters the caller supplies.
 */
package app.cardconfig

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import button.ButtonColors
import button.ButtonTypes
import button.Button
import bottombar.StellaBottomBar
import stella.StellaScaffold
import stella.content.StellaColumn
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import resources.Drawables
import resources.Strings
import switchview.Switch
import switchview.SwitchStyle

/**
 * Draws one list item as a bullet glyph followed by the given text in a start-aligned row; text is
 * a string resource ID, so callers pass Strings entries directly.
 */
@Composable
private fun BulletPoint(modifier: Modifier = Modifier, @StringRes text: Int) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag("CardActivationConsent_bulletPoint_row"),
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(Strings.bullet),
            color = Theme.colors.primaryText,
            style = Theme.typography.body
        )
        Text(
            text = stringResource(text),
            color = Theme.colors.primaryText,
            style = Theme.typography.body
        )
    }
}

@Composable
public fun CardActivationConsentScreen(
    onClickLearnMore: () -> Unit,
    onClickContinue: () -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    // Continue is only enabled while the consent switch is on
    var continueEnabled by remember { mutableStateOf(false) }
    // The scaffold hands a scroll state to each bar slot as it and to the content lambda with the
    // inner padding, and each is passed on to the matching Stella component.
    StellaScaffold(
        modifier = Modifier
            .testTag("CardActivationConsent_screen_column"),
        topBar = {
            StellaTopBar(
                stellaScrollState = it,
                title = CardActivationConsentSingletons.topBarTitle,
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = onToolbarNavigateBack
                    )
                },
            )
        },
        bottomBar = {
            StellaBottomBar(scrollState = it) {
                // enabled reads continueEnabled, so each switch toggle recomposes this button, and
                // onClickContinue can fire only while the switch is on.
                Button(
                    text = stringResource(Strings.continueButton),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = onClickContinue,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("CardActivationConsent_continue_button"),
                    enabled = continueEnabled,
                )
            }
        }
    ){ innerPadding, stellaScrollState ->
        StellaColumn(
            paddingValues = innerPadding,
            scrollState = stellaScrollState,
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing)
        ) {
            Text(
                text = stringResource(Strings.description),
                modifier = Modifier
                    .testTag("CardActivationConsent_description_text"),
                color = Theme.colors.primaryText,
                style = Theme.typography.body
            )
            // The bullets use their own bulletSpacing rather than the outer column's spacing.
            Column(
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.bulletSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                BulletPoint(text = Strings.consentPoint1)
                BulletPoint(text = Strings.consentPoint2)
                BulletPoint(text = Strings.consentPoint3)
                BulletPoint(text = Strings.consentPoint4)
                BulletPoint(text = Strings.consentPoint5)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Theme.dimens.rowSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label all the width the switch leaves, so long text wraps
                // instead of pushing the switch out of the row.
                Text(
                    text = stringResource(Strings.consentSwitchLabel),
                    modifier = Modifier.weight(1f),
                    color = Theme.colors.primaryText,
                    style = Theme.typography.body
                )
                // The handler ignores the value the switch reports and negates the current state,
                // so each change event flips it: false becomes true on the first tap and false
                // again on the second. The state is held with remember, so it starts at false
                // again if the screen is recreated.
                Switch(
                    modifier = Modifier.wrapContentWidth(),
                    style = SwitchStyle.from(continueEnabled),
                    onCheckedChange = { continueEnabled = !continueEnabled },
                    iconOn = Drawables.switchChecked,
                    iconOff = Drawables.switchUnchecked,
                )
            }
            // This button sits in the scrolling content, not the bottom bar, and is always
            // enabled, so onClickLearnMore works whatever the switch state.
            Button(
                text = stringResource(Strings.pricingConditionsButton),
                buttonType = ButtonTypes.medium,
                color = ButtonColors.secondary,
                onClick = onClickLearnMore,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("CardActivationConsent_pricingConditions_button"),
            )
        }
    }
}
