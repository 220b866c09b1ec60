/*
 * Shows a screen for renaming a broker account. It takes the account id and current name from
 * navigation arguments and passes them to AccountNameViewModel. The composed content follows the
 * view model's state. While the state is RENAMING, it draws a text field and a submit button whose
 * input, error text, loading flag and enabled flag all come from that state, and each edit or
 * submit goes back to the view model. Once the state turns FINISHED, a snackbar reports success or
 * failure and the screen navigates back.
 */
package com.solvevia.banking.broker.presentation.accountname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.navigation.fragment.navArgs
import broker.navigation.args.BrokerAccountNameFragmentArgs as BrokerAccountNameArgs
import app.base.BaseNavigationFragment
import compose.button.LoadingButton
import app.ui.input2.TextInputField
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import app.screen.composeToolbarFragmentView
import app.snackbar.AppSnackbar
import ui2.Theme

class BrokerAccountNameFragment : BaseNavigationFragment() {

    private val args: BrokerAccountNameArgs by navArgs()

    /**
     * args.accountId and args.name are supplied as parameters when the view model is first
     * resolved, so the view model starts from the navigated-to account and name.
     */
    val viewModel by viewModel<AccountNameViewModel> { parametersOf(args.accountId, args.name) }

    @Composable
    private fun NameInput(input: AccountNameState.RENAMING) {
        val focusRequester = remember { FocusRequester() }
        TextInputField(
            value = input.input,
            placeholder = stringResource(R.string.broker_account_name_placeholder),
            isEnabled = true,
            isError = input.inputErrorVisible,
            supportingText = stringResource(R.string.broker_account_name_error).takeIf { input.inputErrorVisible },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { if (input.submitEnabled) viewModel.submitName() }),
            isSingleLine = true,
            maxLines = 1,
            isReadOnly = input.loading,
            modifier = Modifier.focusRequester(focusRequester),
            onValueChange = { viewModel.onInputChanged(it) },
        )
        // Keyed on Unit, so focus is requested once, when the field enters composition, and not on
        // every recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    @Composable
    private fun RenameForm(input: AccountNameState.RENAMING, paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(Theme.spacing.regular)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            NameInput(input)
            // weight(1f) lets the box take the Column's remaining height, which places the
            // bottom-aligned button at the foot of the screen; imePadding lifts it above the
            // keyboard when the keyboard is open.
            Box(modifier = Modifier.weight(1f).imePadding()) {
                LoadingButton(
                    stringResource(R.string.broker_account_name_submit),
                    isLoading = input.loading,
                    enabled = input.submitEnabled,
                    modifier = Modifier
                        .padding(top = Theme.spacing.regular)
                        .align(Alignment.BottomCenter),
                    onClick = { viewModel.submitName() },
                )
            }
        }
    }

    /**
     * Both the message text and the snackbar style are chosen from the single success flag: true
     * gives the success string with SUCCESS style, false gives the failure string with ERROR
     * style.
     */
    private fun showRenameResult(success: Boolean) {
        showMessage(
            getString(
                if (success) R.string.broker_account_name_success else R.string.broker_account_name_failure,
            ),
            if (success) AppSnackbar.Style.SUCCESS else AppSnackbar.Style.ERROR,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composeToolbarFragmentView(
            requireContext(),
            title = getString(R.string.broker_account_name_title),
            onNavigateBack = ::onToolbarNavigateBack,
        ) { paddingValues, _ ->
            when (val state = viewModel.getState()) {
                is AccountNameState.RENAMING -> RenameForm(input = state, paddingValues)
                is AccountNameState.FINISHED -> {
                    // Keyed on the FINISHED state, so the message and the back navigation run once
                    // for each distinct result rather than on every recomposition; the snackbar is
                    // shown before leaving the screen.
                    LaunchedEffect(state) {
                        showRenameResult(success = state.success)
                        onToolbarNavigateBack()
                    }
                }
            }
        }
    }
}
