/*
 * Base for fragments in the transfer flow: they share one details view model scoped to the
 * transfer navigation graph and can leave the whole flow at once.
 */
package app.transfer.edit

import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.base.BaseNavigationFragment
import app.dispatch.DispatcherProvider
import app.transfer.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

abstract class TransferBaseFragment : BaseNavigationFragment {

    constructor() : super()

    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    protected fun closeTransferFlow() {
        // Runs on the main dispatcher from the lazily resolved DispatcherProvider, tied to this
        // fragment's lifecycle.
        lifecycleScope.launch(sharedViewModel.main) {
            findNavController().popBackStack(
                destinationId = R.id.TransferHomeFragment,
                inclusive = true
            )
            // Once the flow's destinations through TransferHomeFragment are popped, a back press
            // is forwarded to the activity's dispatcher.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun updateNavigationIcon() {
        getToolbar()?.setNavigationIcon(R.drawable.transfer_navigation_icon)
    }

    /**
     * Scoped to the graph's back stack entry, so the factory runs only when no instance exists
     * yet; the argument string passed, possibly null, is the one from whichever fragment first
     * touches it.
     */
    internal val transferViewModel by navGraphViewModels<TransferDetailsViewModel>(
        R.id.transfer_nav_graph,
        factoryProducer = {
            val navController = findNavController()
            val owner = navController.getBackStackEntry(R.id.transfer_nav_graph)
            SavedStateViewModelFactory(
                owner = owner,
                defaultArgs = owner.arguments,
                clazz = TransferDetailsViewModel::class.java,
                parameters = *arrayOf(arguments?.getString(getString(R.string.transfer_argument_key)))
            )
        }
    )

    private val sharedViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<DispatcherProvider>() }
}
