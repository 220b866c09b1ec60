/*
 * Shows the PIN entry screen for setting or changing a card PIN and passes the entered PIN on. The
 * Compose content observes the view model's state, turns an error input state into message text,
 * and hands each filled PIN to viewModel.enterPin. Once the view exists, navigation events from
 * the view model are collected, and a ToConfirm event opens the confirm step with the PIN and the
 * card details from the navigation arguments.
 */
package com.solvevia.banking.creditcards.screens.cardconfiguration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.creditcards.domain.CardConfigurationDTO
import kotlinx.coroutines.flow.collectLatest
import app.cardconfig.InitPinFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.StringRes
import app.screen.composeToolbarFragmentView
import ui2.StellaCompatibilityTheme

class CardConfigurationInitPinFragment : BaseNavigationFragment() {
    private val args: InitPinFragmentArgs by navArgs<InitPinFragmentArgs>()
    internal val viewModel: CardConfigurationInitPinViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cardInfo argument picks the toolbar title: the change-PIN title when isChangePin is
        // true, otherwise the set-PIN title.
        return composeToolbarFragmentView(
            requireContext(),
            toolbarTitle = if (args.cardInfo.isChangePin) getString(StringRes.card_configuration_change_pin_title)
            else getString(StringRes.card_configuration_change_pin_title_set_pin_tile),
            onToolbarNavigateBack = NavigateBackFunction(this)
        ) { paddingValues, _ ->
            val state = viewModel.state.collectAsState()

            // Only an Error input state produces message text; any other state gives an empty
            // string, so no error text is shown.
            val errorMessage = when (val inputState = state.value.inputState) {
                is PinInputState.Error -> stringResource(inputState.messageResId)
                else -> ""
            }

            StellaCompatibilityTheme {
                PinInputContent(
                    paddingValues = paddingValues,
                    onValueFilled = viewModel::enterPin,
                    text = errorMessage,
                    state = state.value
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is suspended while the view lifecycle is below STARTED and stops when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels the handling of an earlier event if a new one arrives before
            // it finishes.
            viewModel.navEvents.collectLatest { event ->
                when (event) {
                    is CardConfigurationInitPinViewModel.NavEvent.ToConfirm -> {
                        navigateToConfirmPin(event.pin)
                    }
                }
            }
        }
    }

    /**
     * The card's isChangePin flag is passed on in the DTO.
     */
    private fun navigateToConfirmPin(pin: String) {
        // A new DTO is built from the argument's fields instead of passing cardInfo itself.
        args.cardInfo.run {
            navigate(
                CardActivationConfirmPinFragmentDirections.toConfirmPin(
                    pin,
                    CardConfigurationDTO(
                        cardId = cardId,
                        cardNumber = cardNumber,
                        cardCustomName = cardCustomName,
                        isChangePin = isChangePin
                    )
                )
            )
        }
    }
}
