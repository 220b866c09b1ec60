/*
 * Renders the screen for editing a tax residency. It shows a top bar whose title depends on the
 * update context, a country row, a tax ID field, and a bottom bar with Continue and an optional
 * Cancel button. The composable keeps no state of its own: everything shown comes from
 * EditTaxResidencyUiState, and every user action goes out as a TaxResidencyEvent through
 * actionHandler, except the back arrow, which calls onToolbarNavigateBack. While
 * uiState.isProcessing() is true, the inputs and both buttons are disabled and the country row
 * loses its click handler.
 */
package com.solvevia.banking.customerdetails.presentation.edittaxresidency

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import banking.tax.residency.EditTaxResidencyUiState
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import app.theme.Theme
import app.ui.textfield.TextField
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarTitle
import strings.StringResolver
import com.solvevia.banking.customerdetails.domain.CountryNameFormat
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import customerdetails.presentation.shared.CountryListItem
import resources2.DrawableIds
import resources2.StringIds
import stella.StellaScaffold
import stella.content.StellaColumn

/**
 * Every click and text lambda reads the uiState captured at the last recomposition, so events
 * carry the values currently on screen rather than values read back from the widgets.
 */
@Composable
internal fun EditTaxResidencyScreen(
    updateContext: TaxInformationUpdateContext,
    uiState: EditTaxResidencyUiState,
    actionHandler: (TaxResidencyEvent) -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState = stellaScrollState,
                title = {
                    StellaTopBarTitle.topBarTitleRes(
                        titleRes = updateContext.getTitleResourceId()
                    )
                },
                navigationIcon = {
                    StellaTopBarBackButton(
                        onClick = onToolbarNavigateBack,
                    )
                }) },
        bottomBar = { stellaScrollState ->
            StellaBottomBar(stellaScrollState = stellaScrollState) {
                // Continue sends the country and tax ID held in uiState. Its spinner follows
                // isProcessingValidation, while the Cancel spinner follows isProcessingSkip, so
                // each button shows loading only for its own action, yet both are disabled
                // together.
                Button(
                    text = StringResolver.resolve(StringIds.button_continue),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = {
                        actionHandler(
                            TaxResidencyEvent.ContinueClicked(
                                uiState.country,
                                uiState.taxId,
                            )
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("EditCalraTor_continue_button"),
                    enabled = !uiState.isProcessing(),
                    loading = uiState.isProcessingValidation,
                )
                if (uiState.showCancel) {
                    // The regulatory flow gets its own cancel wording, and every other update
                    // context falls back to the generic cancel label.
                    val cancelButtonTextRes =
                        if (updateContext is TaxInformationUpdateContext.RegulatoryFlow) {
                            StringIds.consent_tax_residence_cancel
                        } else {
                            StringIds.button_cancel
                        }

                    Button(
                        text = StringResolver.resolve(cancelButtonTextRes),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.secondary,
                        onClick = {
                            actionHandler(TaxResidencyEvent.CancelClicked)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("EditCalraTor_cancel_button"),
                        enabled = !uiState.isProcessing(),
                        loading = uiState.isProcessingSkip,
                    )
                }
            }
        }
    ) { innerPadding, stellaScrollState ->
        StellaColumn(
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.dp0),
            innerPadding = innerPadding,
            stellaScrollState = stellaScrollState,
        ) {
            // The row is made non-clickable by passing null instead of a lambda. When it is
            // clickable, it sends CountrySelected with the country already in uiState.
            CountryListItem(
                modifier = Modifier
                    .testTag("EditCalraTor_country_input"),
                title = StringResolver.resolve(StringIds.label_country),
                country = uiState.country,
                countryNameFormat = CountryNameFormat.DEFAULT,
                onClick = if (!uiState.isProcessing()) {
                    { actionHandler(TaxResidencyEvent.CountrySelected(uiState.country)) }
                } else {
                    null
                },
            )
            // A null tax ID shows as an empty field. Both the error styling and the error message
            // come from taxIdError, which is resolved as a string id.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                inputModifier = Modifier.testTag("EditCalraTor_taxId_input"),
                value = uiState.taxId.orEmpty(),
                label = StringResolver.resolve(StringIds.label_tax_residency),
                isError = uiState.taxIdError != null,
                enabled = !uiState.isProcessing(),
                onValueChange = { value ->
                    actionHandler(TaxResidencyEvent.TaxIdChanged(value))
                    if (uiState.hasErrors()) {
                        // hasErrors() is checked on the state from before this keystroke. So
                        // ErrorsCleared follows TaxIdChanged whenever the previous state had
                        // errors, and a validation error disappears on the first edit.
                        actionHandler(TaxResidencyEvent.ErrorsCleared)
                    }
                },
                errorMessage = uiState.taxIdError?.let { StringResolver.resolve(it) },
                onTrailingIconClick = {
                    actionHandler(TaxResidencyEvent.TaxIdChanged(""))
                    if (uiState.hasErrors()) {
                        // The trailing cross clears the field by sending an empty tax ID and
                        // resets errors the same way typing does.
                        actionHandler(TaxResidencyEvent.ErrorsCleared)
                    }
                },
                iconButtonResRight = DrawableIds.stella_icon_system_cross,
            )
        }
    }
}

/**
 * Picks the top bar title. RegulatoryFlow always gets regulatory_flow_title. Any other context
 * gets edit_tax_residency_title when residency is null, and tax_residency_title when a residency
 * is present.
 */
private fun TaxInformationUpdateContext.getTitleResourceId(): Int {
    return when(this) {
        is TaxInformationUpdateContext.RegulatoryFlow -> StringIds.regulatory_flow_title
        else -> {
            if (residency == null) {
                StringIds.edit_tax_residency_title
            } else {
                StringIds.tax_residency_title
            }
        }
    }
}
