/*
 * Renders the tax-information step of broker onboarding in Compose. A public entry point collects
 * the view model's state and one-off completion events, then passes the plain state and a single
 * OnboardingStep callback to a private, stateless layout. While loading, the layout shows a
 * shimmer; once loaded, it shows the tax entries, an optional error box, the US yes/no choice, a
 * hint and a link. Back, close, change-tax and US-information steps go straight to caller lambdas.
 * Every other step is dispatched to the view model, whose completion events then drive navigation
 * to the next screen or to an error.
 */
package app.taxinfo

import app.resources.R
import app.theme.Theme
import com.solvevia.banking.uilibrary.compose.util.ObserveAsEvents
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarButton
import broker.onboarding.OnboardingCompletion
import broker.onboarding.OnboardingStep
import broker.onboarding.TaxInformationState
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.StellaScaffold
import stella.content.StellaColumn
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.ListItemCardWrapper
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import sectionheader.SectionHeader
import shimmer2.ShimmerGroup
import radiobutton.RadioButton
import text.ClickableText
import app.text3.Text as DisplayText
import app.text3.resolveComposable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
fun BrokerOnboardingTaxScreen(
    state: TaxInformationViewModel = koinViewModel(),
    onBack: () -> Unit,
    onNavigateToUsInformation: () -> Unit,
    onNavigateToChangeTax: () -> Unit,
    onNavigateToUsError: () -> Unit,
    onNavigateToNextScreen: (nationalIdIsOptional: Boolean?, selectedCountryName: DisplayText?) -> Unit,
    onCloseOnboarding: () -> Unit,
    onShowError: () -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started, and
    // reading .value here makes the screen recompose on each new state.
    val taxScreenState = state.states.collectAsStateWithLifecycle().value

    // Events are handled once each. Completed passes its optional national-id flag and country on
    // to the next screen. Failed goes to the US error route, and any other event type falls
    // through to the generic error callback.
    ObserveAsEvents(state.events) { screenEvent ->
        if (screenEvent is OnboardingCompletion.Completed) {
            onNavigateToNextScreen(
                screenEvent.nationalIdIsOptional,
                screenEvent.country
            )
        } else if (screenEvent is OnboardingCompletion.Failed)
            onNavigateToUsError()
        else
            onShowError()
    }

    // This resolves to the private overload because the state argument is a TaxInformationState.
    // Pure navigation steps never reach the view model, while, for example,
    // ChooseUsAttribute(true), ChooseTaxId from Continue or ConfirmOnboarding from the error box
    // all end up in state.dispatch.
    BrokerOnboardingTaxScreen(
        state = taxScreenState,
        onEvent = { event ->
            when (event) {
                is OnboardingStep.Back ->
                    onBack()

                is OnboardingStep.ShowUsInformation -> {
                    onNavigateToUsInformation()
                }

                is OnboardingStep.ChangeTax -> {
                    onNavigateToChangeTax()
                }

                is OnboardingStep.Close ->
                    onCloseOnboarding()

                else -> state.dispatch(event)
            }
        }
    )
}

/**
 * Builds the scaffold around the content. The top bar's back and close buttons emit Back and
 * Close, which the public overload turns into navigation.
 */
@Composable
private fun BrokerOnboardingTaxScreen(
    state: TaxInformationState,
    onEvent: (OnboardingStep) -> Unit
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                title = {},
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = { onEvent(OnboardingStep.Back) }
                    )
                },
                actions = {
                    StellaTopBarButton(
                        icon = R.drawable.ic_close,
                        onClick = { onEvent(OnboardingStep.Close) }
                    )
                }
            )
        },
        bottomBar = { stellaScrollState ->
            val isError = state is TaxInformationState.Success && state.isNothingSelectedError
            if (!isError) {
                // The whole bottom bar is left out while the nothing-selected error is shown, so
                // the error box's action is then the only way forward. In the Initial state the
                // Continue button shows its loading look instead.
                StellaBottomBar(
                    scrollState = stellaScrollState,
                    content = {
                        Button(
                            text = stringResource(R.string.tax_continue),
                            buttonType = ButtonTypes.medium,
                            color = ButtonColors.primary,
                            onClick = { dispatchContinue(onEvent) },
                            modifier = Modifier.fillMaxWidth(),
                            loading = state is TaxInformationState.Initial
                        )
                    }
                )
            }
        },
        content = { innerPadding, stellaScrollState ->
            StellaColumn(
                padding = innerPadding,
                scrollState = stellaScrollState,
                content = {
                    BrokerOnboardingTaxScreenContent(state, onEvent)
                }
            )
        }
    )
}

/**
 * Draws the parts common to both states: the headline, then the section header, then a branch on
 * the state type.
 */
@Composable
private fun BrokerOnboardingTaxScreenContent(state: TaxInformationState, onEvent: (OnboardingStep) -> Unit) {
    Text(
        text = stringResource(R.string.tax_screen_headline),
        modifier = Modifier.padding(bottom = Theme.spacing.titleSpacing),
        color = Theme.colors.textPrimary,
        style = Theme.typography.headline
    )

    // This is only true for a loaded Success state with the flag set; Initial never counts as an
    // error here.
    val isError = state is TaxInformationState.Success && state.isNothingSelectedError

    // While the error is shown, the header offers no action
    SectionHeader(
        title = stringResource(R.string.tax_section_title),
        modifier = Modifier.padding(vertical = Theme.spacing.headerSpacing),
        subtitle = if (isError) null else stringResource(R.string.tax_section_action),
        subtitleColors = ButtonColors.secondary,
        subtitleAction = if (isError) null else { { onEvent(OnboardingStep.ChangeTax) } }
    )

    // Smart casting picks the overload taking TaxInformationState.Success for loaded data, while
    // Initial shows two shimmer placeholders in its place.
    when (state) {
        is TaxInformationState.Success ->
            BrokerOnboardingTaxScreenContent(state, onEvent)

        TaxInformationState.Initial ->
            ShimmerGroup(count = 2)
    }
}

@Composable
private fun BrokerOnboardingTaxScreenContent(
    state: TaxInformationState.Success,
    onEvent: (OnboardingStep) -> Unit
) {
    // Each entry gets its place in the card group. One entry gives ONLY, and three entries map
    // indices 0, 1 and 2 to FIRST, MIDDLE and LAST. The size check must come first, because a
    // single item is both index 0 and lastIndex.
    state.taxInformation.forEachIndexed { index, taxInformation ->
        val position =
            when {
                state.taxInformation.size == 1 -> GroupPosition.ONLY
                index == 0 -> GroupPosition.FIRST
                index == state.taxInformation.lastIndex -> GroupPosition.LAST
                else -> GroupPosition.MIDDLE
            }

        // The supporting text has two lines. The first is the country name in the primary colour,
        // or an empty string when country is null. After a newline comes the tax id in the
        // secondary colour.
        val subtitle = buildAnnotatedString {
            withStyle(SpanStyle(color = Theme.colors.textPrimary)) {
                append(taxInformation.country?.resolveComposable() ?: "")
            }
            append("\n")
            withStyle(SpanStyle(color = Theme.colors.textSecondary)) {
                append(taxInformation.taxId)
            }
        }

        ListItem(
            headlineText = stringResource(R.string.tax_list_item_title),
            headlineStyle = Theme.typography.body,
            headlineColor = Theme.colors.textSecondary,
            supportingText = subtitle,
            supportingStyle = Theme.typography.label,
            supportingColor = Theme.colors.textPrimary,
            groupPosition = position
        )
    }

    // The retry action in this box sends ConfirmOnboarding rather than the ChooseTaxId that
    // Continue sends.
    if (state.isNothingSelectedError)
        MessageBox(
            style = MessageBoxStyle.error,
            title = stringResource(R.string.tax_error_title),
            text = stringResource(R.string.tax_error_message),
            buttonText = stringResource(R.string.tax_error_action),
            onAction = { dispatchRetry(onEvent) }
        )

    Spacer(Modifier.padding(bottom = Theme.spacing.sectionSpacing))

    Text(
        text = stringResource(R.string.tax_info_text),
        modifier = Modifier.padding(bottom = Theme.spacing.itemSpacing),
        color = Theme.colors.textPrimary,
        style = Theme.typography.headline
    )

    // This is the yes/no question on US attributes; it is always shown once the data has loaded,
    // whatever the error flags.
    RadioButtonListItem(state, onEvent)

    // The inline hint sits just below the radio buttons and depends only on isTaxDataLoadingError,
    // independently of the nothing-selected box above.
    if (state.isTaxDataLoadingError)
        Row(
            modifier = Modifier.padding(start = Theme.spacing.hintStartPadding, top = Theme.spacing.hintTopPadding),
            horizontalArrangement = Arrangement.spacedBy(Theme.spacing.iconSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_error),
                contentDescription = null,
                modifier = Modifier.size(Theme.spacing.iconSize),
                tint = Theme.colors.error
            )
            Text(
                text = stringResource(R.string.tax_selection_error),
                color = Theme.colors.error,
                style = Theme.typography.body
            )
        }

    Spacer(Modifier.padding(bottom = Theme.spacing.itemSpacing))

    // The same string is given as both text and linkableText, so the entire sentence acts as the
    // link that opens the US information.
    ClickableText(
        text = stringResource(R.string.tax_us_information_link),
        style = Theme.typography.link,
        linkableText = stringResource(R.string.tax_us_information_link),
        underline = true,
        color = Theme.colors.textSecondary,
        onClick = { dispatchShowUsInformation(onEvent) }
    )
}

@Composable
private fun RadioButtonListItem(
    state: TaxInformationState.Success,
    onEvent: (OnboardingStep) -> Unit
) {
    // Both options share one card marked ONLY, so they render as a single grouped item.
    ListItemCardWrapper(
        modifier = Modifier.fillMaxWidth(),
        groupPosition = GroupPosition.ONLY,
        content = {
            Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max)) {
                // isUsAttribute is a nullable Boolean. With null neither option is selected, true
                // selects only yes, and false selects only no.
                RadioButton(
                    modifier = Modifier.weight(1f).padding(Theme.spacing.itemSpacing),
                    selected = state.isUsAttribute == true,
                    label = stringResource(R.string.tax_option_yes),
                    onClick = {
                        onEvent(OnboardingStep.ChooseUsAttribute(true))
                    },
                )
                // The divider stretches over the full row height set by the intrinsic measurement
                // above.
                VerticalDivider(
                    modifier = Modifier.fillMaxHeight(),
                    thickness = Theme.spacing.dividerThickness,
                    color = Theme.colors.divider
                )
                RadioButton(
                    modifier = Modifier.padding(Theme.spacing.itemSpacing).weight(1f),
                    selected = state.isUsAttribute == false,
                    label = stringResource(R.string.tax_option_no),
                    onClick = {
                        onEvent(OnboardingStep.ChooseUsAttribute(false))
                    },
                )
            }
        }
    )
}

/**
 * Sends ConfirmOnboarding, which the public overload forwards to the view model.
 */
private fun dispatchRetry(onEvent: (OnboardingStep) -> Unit) {
    onEvent(OnboardingStep.ConfirmOnboarding)
}

/**
 * ShowUsInformation is handled by the public overload as navigation and is not dispatched.
 */
private fun dispatchShowUsInformation(onEvent: (OnboardingStep) -> Unit) {
    onEvent(OnboardingStep.ShowUsInformation)
}

/**
 * Continue emits ChooseTaxId, which goes to the view model because it is not one of the navigation
 * steps.
 */
private fun dispatchContinue(onEvent: (OnboardingStep) -> Unit) {
    onEvent(OnboardingStep.ChooseTaxId)
}
