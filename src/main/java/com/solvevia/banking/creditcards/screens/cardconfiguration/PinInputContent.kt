package com.solvevia.banking.creditcards.screens.cardconfiguration

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.cardconfig.BaseCardConfigurationCompose
import com.solvevia.banking.R

/** The first PIN step's content: the new PIN, with [text] as its error. */
@Composable
internal fun PinInputContent(
    paddingValues: PaddingValues,
    onValueFilled: (String) -> Unit,
    text: String,
    state: PinInputViewState,
) = BaseCardConfigurationCompose(
    paddingValues = paddingValues,
    descriptionContent = stringResource(R.string.cards_pin_enter_description),
    maskedPanContent = "",
    errorText = text,
    pinInputViewState = state,
    onPinValueEntered = onValueFilled,
)

/** The confirm step's content: the new PIN once more, with [errorText] as its error. */
@Composable
internal fun confirmPinContent(
    paddingValues: PaddingValues,
    errorText: String,
    viewState: PinInputViewState,
    onPinEntered: (String) -> Unit,
) = BaseCardConfigurationCompose(
    paddingValues = paddingValues,
    descriptionContent = stringResource(R.string.cards_pin_confirm_description),
    maskedPanContent = "",
    errorText = errorText,
    pinInputViewState = viewState,
    onPinValueEntered = onPinEntered,
)
