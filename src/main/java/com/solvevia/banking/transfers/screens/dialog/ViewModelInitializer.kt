/*
 * Resolves TransferDetailsStore through Koin, scoped to the view-model store of a navigation
 * graph, so fragments passing the same graph id share one instance. It serves as a lazy
 * initializer. The graph must be on the back stack when invoke runs, or getViewModelStoreOwner
 * throws.
 */
package com.solvevia.banking.transfers.screens.dialog

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.solvevia.banking.transfers.common.viewmodel.TransferDetailsStore
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ViewModelInitializer(
    private val fragment: Fragment,
    private val graphId: Int,
    private val controller: NavController? = null,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null
) : Function0<TransferDetailsStore> {

    override fun invoke(): TransferDetailsStore {
        // A controller passed in explicitly takes precedence over looking one up from the
        // fragment.
        val navController = controller ?: fragment.findNavController()
        val storeOwner = navController.getViewModelStoreOwner(graphId)
        return fragment.getKoin().getViewModel(
            qualifier,
            StoreOwnerProvider(storeOwner),
            TransferDetailsStore::class,
            parameters
        )
    }
}
