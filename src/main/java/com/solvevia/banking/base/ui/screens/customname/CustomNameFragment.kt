/*
 * Shows a Compose screen for editing a product's custom name and hands the save result back to the
 * screen that opened it. Typing and submit actions from the screen go through onAction to the view
 * model. Submitting reports the card type, then asks the view model to save the name. When the
 * view model emits a result, returnResult reports success or failure, stores the result on the
 * previous back stack entry and navigates back.
 */
package com.solvevia.banking.base.ui.screens.customname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.base.domain.CustomNameResultDTO
import com.solvevia.banking.base.model.ProductCardType
import customname.CustomNameFragmentArgs
import customname.CustomNameViewModel
import customname2.CustomNameEvent as CustomNameAction
import app.customname.ui.CustomNameScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import app.screen.composeToolbarFragmentView
import app.di4.getOrCreateScope
import app.banking.support.observeNonNull
import app.tracking2.TrackingKey
import app.tracking2.TrackingKeyReporter
import ui2.StellaCompatibilityTheme

class CustomNameFragment : BaseNavigationFragment() {

    companion object {
        /** Lines the name field grows to before it scrolls. */
        private const val MAX_LINES = 3
    }

    private val argsHolder: CustomNameFragmentArgs by navArgs()
    private val analyticsTracker: TrackingKeyReporter by inject()

    // The view model is created with the user session and the current name of the product
    val viewModel: CustomNameViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id, argsHolder.customNameDTO.name)
    }

    override fun onPostViewsReady() {
        // Each non-null result closes the screen, so a result emitted once means one save attempt
        // ends this fragment.
        observeNonNull(viewModel.result) { result -> returnResult(result) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = getString(
            when (argsHolder.customNameDTO.productCardType) {
                ProductCardType.VISA -> R.string.custom_name_title_visa
                else -> R.string.custom_name_title
            }
        )

        return composeToolbarFragmentView(context = requireContext(), title = title, onToolbarNavigateBack = this::onToolbarNavigateBack) { paddings, state ->
            val uiState by viewModel.nameFlow.collectAsStateWithLifecycle()
            StellaCompatibilityTheme {
                CustomNameScreen(
                    paddingValues = paddings,
                    lazyListState = state,
                    description = title,
                    maxLines = MAX_LINES,
                    viewState = uiState,
                    onAction = this@CustomNameFragment::onAction
                )
            }
        }
    }

    private fun returnResult(resultDTO: CustomNameResultDTO) {
        // The outcome is reported before the hand-off, even when there is no previous entry to
        // receive it.
        trackResult(resultDTO.isSuccess)
        // Hands the result back to the previous screen
        findNavController()
            .previousBackStackEntry
            ?.savedStateHandle
            ?.set("custom_name", resultDTO)
        // Navigating back only after the write lets the previous screen read the "custom_name" key
        // when it resumes. Without a previous entry, the result is dropped but the screen still
        // closes.
        onToolbarNavigateBack()
    }

    private fun onAction(action: CustomNameAction) {
        when (action) {
            is CustomNameAction.OnInputChanged -> viewModel.updateName(action.input)
            is CustomNameAction.OnSubmitClicked -> onSubmitClicked(action.result)
        }
    }

    private fun trackResult(isSuccessful: Boolean) {
        analyticsTracker.report(
            if (isSuccessful) TrackingKey.accountNameChangeSuccessful
            else TrackingKey.accountNameChangeFailed
        )
    }

    private fun trackCardType(cardType: CardType?) {
        // A null card type, or any type other than credit or debit, reports nothing.
        when (cardType) {
            CardType.CREDIT_CARD -> analyticsTracker.report(TrackingKey.creditCardNameChanged)
            CardType.DEBIT_CARD -> analyticsTracker.report(TrackingKey.debitCardNameChanged)
            else -> Unit
        }
    }

    private fun onSubmitClicked(name: String) {
        // This is reported on every submit, before the save and whatever its outcome. The outcome
        // is reported separately in trackResult.
        trackCardType(argsHolder.customNameDTO.cardType)

        // Product id and both types come from the navigation arguments; only the name comes from
        // the screen.
        viewModel.saveCustomName(
            productId = argsHolder.customNameDTO.productId,
            productCardType = argsHolder.customNameDTO.productCardType,
            cardType = argsHolder.customNameDTO.cardType,
            name = name
        )
    }
}
