/*
 * Builds a Compose screen whose message and single button follow the view model's request state.
 * Idle and Sending show the request text with the account name, Sent shows the confirmation and
 * Failed shows a general error. While the request is not sent, the button calls the view model's
 * request. The button is disabled during Sending and closes the screen once the state is Sent, so
 * a failed request can be retried from the same button.
 */
package com.solvevia.banking.accounts.screens.statementofcharges

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.di4.getOrCreateScope
import app.screen.composeIntoFragment
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBarTitleRes
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.accounts.R
import com.solvevia.banking.api.core.model.common.Iban
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import renlefen.RequestStatementOfChargesViewModel
import renlefen.RequestStatementOfChargesViewModel.State
import stella.StellaScaffold
import stella.content.StellaColumn

/**
 * The statement of charges of an account (from its details, by its IBAN and name): the request,
 * then whether the bank took it (the statement goes to the postbox) or it failed.
 */
class RequestStatementOfChargesFragment : BaseNavigationFragment() {

    /**
     * Created lazily on first access. parametersOf passes the session scope id, the IBAN and the
     * "account_details" string by position, so their order must match the view model's definition.
     * The arguments must hold an Iban under "iban": requireArguments throws when there are no
     * arguments, and the cast throws when the value is missing or has another type.
     */
    val viewModel: RequestStatementOfChargesViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id, requireArguments().getSerializable("iban") as Iban, "account_details")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeIntoFragment {
            // Collection pauses while the lifecycle is below STARTED, and each new state
            // recomposes the message and the button.
            val state by viewModel.state.collectAsStateWithLifecycle()
            // The when has no else branch and covers every State, so a new State subtype will not
            // compile until it gets a message here.
            val message = when (state) {
                // A missing "accountName" argument becomes an empty string in the message instead
                // of failing.
                State.Idle, State.Sending -> stringResource(R.string.statement_of_charges_request_message, requireArguments().getString("accountName").orEmpty())
                State.Sent -> stringResource(R.string.statement_of_charges_sent_message)
                is State.Failed -> stringResource(R.string.error_general_error)
            }
            // The top bar's back button and the button in the Sent state both go through
            // onToolbarNavigateBack.
            StellaScaffold(
                topBarSlot = { scrollState ->
                    StellaTopBar(
                        scrollState,
                        navigationIcon = { StellaTopBarBackButton(onClick = ::onToolbarNavigateBack) },
                        title = { topBarTitleRes(R.string.transferChargesLabel) },
                    )
                },
                bottomBarSlot = { scrollState ->
                    StellaBottomBar(stellaScrollState = scrollState) {
                        // Sent, the button closes the screen; otherwise it sends the request (again).
                        Button(
                            modifier = Modifier.fillMaxWidth().testTag("StatementOfCharges_button"),
                            text = stringResource(if (state == State.Sent) R.string.ok else R.string.statement_of_charges_request_button),
                            buttonType = ButtonTypes.medium,
                            color = ButtonColors.primary,
                            onClick = { if (state == State.Sent) onToolbarNavigateBack() else viewModel.request() },
                            enabled = state != State.Sending,
                        )
                    }
                },
            ) { innerPadding, scrollState ->
                StellaColumn(innerPadding = innerPadding, stellaScrollState = scrollState) {
                    Text(
                        modifier = Modifier.testTag("StatementOfCharges_message"),
                        text = message,
                        color = Theme.colors.textPrimary,
                        style = Theme.typography.body,
                    )
                }
            }
        }
}
