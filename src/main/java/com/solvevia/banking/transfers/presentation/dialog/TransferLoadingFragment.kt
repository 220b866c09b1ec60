/*
 * A loading screen that waits for a transfer model from a view model scoped to the loading nav
 * graph, then routes into the transfer flow. When its view is created it listens to two sources.
 * One is the no-account LiveData, which closes the screen with a back press. The other is an Rx
 * stream of models, loaded off the main thread. For a non-empty model, its TransferAction picks a
 * navigation action, that action's target becomes the transfer graph's start destination, and the
 * graph is entered with the model as its argument.
 */
package com.solvevia.banking.transfers.presentation.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import androidx.navigation.navGraphViewModels
import app.transfer.edit.SavedStateViewModelFactory
import app.transfer.edit.TransferDetailsViewModel
import app.log.TrackingDispatcher
import app.banking.support.observeNonNull
import com.solvevia.banking.transfers.R
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import compose.Keep
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

@Keep
class TransferLoadingFragment : Fragment(R.layout.transfer_loading) {

    /**
     * Every destination in transfer_loading_graph shares one instance, kept while that graph's
     * back stack entry lives; the last factory argument is null when this fragment has no such
     * argument.
     */
    private val viewModel: TransferDetailsViewModel by navGraphViewModels(R.id.transfer_loading_graph) {
        // The factory is bound to the nav graph's back stack entry and gets the name of an imported
        // file, the photo transfer link's argument
        val backStackEntry = findNavController().getBackStackEntry(R.id.transfer_loading_graph)
        SavedStateViewModelFactory(
            backStackEntry,
            backStackEntry.arguments,
            TransferDetailsViewModel::class.java,
            arguments?.getString(getString(R.string.transfer_id_key))
        )
    }

    /**
     * Holds the stream subscription made for each view; clear keeps it reusable when the view is
     * recreated.
     */
    private val disposables = CompositeDisposable()

    private fun subscribeToViewModel() {
        observeNonNull(viewModel.getNoAccountLiveData(), ::handleBackPressed)
        // Loading runs on the io scheduler and results come back on the main thread, where
        // navigation must happen; EMPTY emissions are dropped, and errors go to tracking.
        val disposable: Disposable = viewModel.getTransferModelObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { transferModel ->
                    transferModel
                            .takeIf { it != TransferDetailsModel.EMPTY }
                            ?.let { onTransferAction(it.action, it) }
                }, ErrorForwarder(TrackingDispatcher))
        disposables.add(disposable)
    }

    private fun handleBackPressed(noAccountMessage: Boolean) = requireActivity().onBackPressed()

    private fun onTransferAction(action: TransferAction, transferModel: TransferDetailsModel) {
        // The when is used as a value with no else, so each TransferAction constant needs a
        // branch; e.g. RE_TRANSFER takes the third action and CREDIT_CARD_PAY_OUT the first.
        val navigationAction = when (action) {
            TransferAction.SAVINGS_ACCOUNT_PAY_IN,
            TransferAction.SAVINGS_ACCOUNT_PAY_OUT,
            TransferAction.CREDIT_CARD_PAY_IN,
            TransferAction.CREDIT_CARD_PAY_OUT -> TransferFlowActions.getFirstAction()

            TransferAction.SCHEDULED_TRANSFER,
            TransferAction.GIRO_ACCOUNT_PAY_OUT -> TransferFlowActions.getSecondAction()

            TransferAction.EDIT_SCHEDULED_TRANSFER,
            TransferAction.RE_TRANSFER -> TransferFlowActions.getThirdAction()
        }
        // The loaded model goes with the action, so the transfer graph's view model starts from it.
        // A navigation enters the transfer graph only at its start, so the graph starts on the
        // step that the action opens.
        val navController = findNavController()
        // The action only supplies its target id, and both !! throw if the current destination
        // lacks that action; setting the start mutates the shared graph object, so later entries
        // from this controller start there too.
        val step = navController.currentDestination!!.getAction(navigationAction.actionId)!!.destinationId
        (navController.graph.findNode(R.id.transfer_nav_graph) as NavGraph).setStartDestination(step)
        // The key must match the transfer graph's argument name; bundleOf throws
        // IllegalArgumentException for a type a Bundle cannot hold.
        navController.navigate(R.id.transfer_nav_graph, bundleOf("transferDetailsModel" to transferModel))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the subscription made in onViewCreated, so no result navigates from a destroyed
        // view.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToViewModel()
    }
}

/**
 * Used as the onError consumer, so each stream failure becomes a tracking ErrorEvent with a null
 * first argument.
 */
private class ErrorForwarder(private val track: TrackingDispatcher.Companion) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        track.track(TrackingDispatcher.ErrorEvent(null, t))
    }
}
