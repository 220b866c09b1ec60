package com.solvevia.banking.broker.presentation.limittype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import broker.limittype.selection.LimitTypeSelectionFragmentArgs
import broker.limittype.selection.LimitTypeSelectionViewModel
import broker.presentation.limittype.LimitTypeSelectionView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resource.IdRes
import app.resource.ResourceIds
import app.screen.composeToolbarFragmentView

internal class LimitTypeSelectionFragment : BaseNavigationFragment() {

    private val args: LimitTypeSelectionFragmentArgs by navArgs()
    val viewModel: LimitTypeSelectionViewModel by viewModel { parametersOf(args.orderData) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(ResourceIds.limitTypeSelectionTitle),
        onNavigateBack = ::onToolbarNavigateBack
    ) { contentPadding, listState ->
        LimitTypeSelectionView(
            paddingValues = contentPadding,
            listItems = viewModel.items,
            listState = listState,
            onItemClick = { limitTypeSelectionItem ->
                viewModel.toggleItem(limitTypeSelectionItem)
                selectLimitType(limitTypeSelectionItem.limitType)
            }
        )
    }

    /**
     * Decides where to pass the limitType. Depending on the previous destination it is either
     * navigated to again with the updated order data or receives the limitType through the
     * saved state handle of its back stack entry.
     */
    private fun selectLimitType(limitType: LimitType) {
        // A missing previous entry gives null here, which reaches the error branch below.
        val currentDestination = findNavController().previousBackStackEntry?.destination?.id
        // The order amount screen (IdRes.resIdLowerZ) goes on to the order options the same way.
        if (currentDestination == IdRes.orderOptionsFragment || currentDestination == IdRes.resIdLowerZ) {
            // This screen is popped before navigating, so it does not stay on the back stack
            // behind the order options.
            findNavController().popBackStack()
            // We can avoid the creation of an equal new Limit.
            val orderData = if (limitType != args.orderData.limit.limitType) {
                // Changing the type resets the other three limit fields to null, so values entered
                // for the old type are not carried over.
                val newLimit = Limit(limitType, null, null, null)
                args.orderData.copy(limit = newLimit)
            } else {
                args.orderData
            }
            navigateTo(OrderOptionsDirections.toOrderOptions(orderData))
        } else if (currentDestination == IdRes.limitTypeResultFragment) {
            // The result screen reads the choice from its own saved state under this key, so the
            // value must be written before navigating back.
            findNavController().getBackStackEntry(IdRes.limitTypeResultFragment).savedStateHandle[SELECTED_LIMIT_TYPE_SAVE_STATE_KEY] =
                limitType
            onToolbarNavigateBack()
        } else {
            // Any other caller is treated as a programming error and crashes.
            error("Unexpected previous fragment")
        }
    }

    companion object {
        /**
         * Shared with the limit type result screen; renaming it on one side only breaks the
         * handoff.
         */
        const val SELECTED_LIMIT_TYPE_SAVE_STATE_KEY = "selected_limit_type"
    }
}
