/*
 * Runs an authentication start behind a loading layout, turns its outcome into view model calls,
 * and navigates according to the view model's state. onResume starts the check unless the state is
 * already IN_PROGRESS, and onPause disposes it. The state observer picks the next step:
 * IN_PROGRESS checks a stored transaction after a short delay, FINISHED shows a dialog, and
 * NOT_AVAILABLE moves on to the main destination.
 */
package com.solvevia.banking.login.screens.fenbevex

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.navigation.NavigationOptions
import com.solvevia.banking.base.ui.BaseFragment
import errorreporting.ErrorReporter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import loginstatus.SealOneWebLoginStatus
import loginui.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import sealoneauth.FenbeVexAuth
import sealonesdk.FenbeVexClient.Result.SUCCESS
import sealoneweb.FenbeVexWebLoginCheckFragmentArgs
import sealoneweb.FenbeVexWebLoginCheckViewModel
import transactions.TransactionStore

class FenbeVexWebLoginCheckFragment : BaseFragment(R.layout.c_loading) {

    /**
     * Set on each resume and disposed in onPause, so a pending result is not delivered to the view
     * model while the fragment is paused.
     */
    private var disposable: Disposable? = null

    private val fenbeVexService by lazy {
        get<FenbeVexAuth>()
    }

    private val transactionStore by lazy {
        get<TransactionStore>()
    }

    private val navArgs by navArgs<FenbeVexWebLoginCheckFragmentArgs>()

    val viewModel by viewModel<FenbeVexWebLoginCheckViewModel>()

    /**
     * The auth callback completes the Single, and the delay only holds back success, so failed
     * attempts are retried immediately.
     */
    private fun observeLoginResult() {
        // Each retry subscribes again and calls fenbeVexService.start anew, so a failing auth gets
        // three starts before the error handler runs.
        disposable = Single.create(createResultSource())
            // delay the result and retry a failed attempt up to twice
            .delay(1200, TimeUnit.MILLISECONDS)
            .retry(2)
            .hide()
            .subscribe({
                viewModel.success()
            }) {
                // failure results of the auth are not reported
                if (it !is FenbeVexFailureException) ErrorReporter.report(ErrorReporter.Error(null, it))
                // Runs once the two retries are used up or any other error arrives, whatever its
                // type.
                viewModel.running()
            }
    }

    override fun onViewReady() {
        observeState()
    }

    override fun onResume() {
        super.onResume()
        // An IN_PROGRESS state skips the auth start and calls notAvailable instead.
        if (viewModel.state.value != SealOneWebLoginStatus.IN_PROGRESS) {
            observeLoginResult()
        } else {
            viewModel.notAvailable()
        }
    }

    /**
     * Disposing before super stops the callback chain before the fragment is paused.
     */
    override fun onPause() {
        disposable?.dispose()
        super.onPause()
    }

    private fun observeState() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                SealOneWebLoginStatus.IN_PROGRESS -> navigateWhenViewReady()
                SealOneWebLoginStatus.FINISHED -> showFinishedDialog()
                SealOneWebLoginStatus.NOT_AVAILABLE -> navigateToNext()
            }
        }
    }

    private fun navigateWhenViewReady() {
        // Without an activity or view, the fragment navigates at once instead of checking the
        // transaction.
        val activity = activity ?: return navigateToNext()
        val view = view ?: return navigateToNext()

        // check the transaction after a short delay
        view.postDelayed({ navigateIfNoTransaction(activity) }, 100)
    }

    private fun navigateIfNoTransaction(activity: FragmentActivity) {
        val alreadyFinished = transactionStore.isComplete(activity, "SOBSA_TRANSACTION")
        // A completed transaction leaves the fragment where it is.
        if (!alreadyFinished) navigateToNext()
    }

    private fun showFinishedDialog() {
        safeNavigate(FenbeVexWebLoginCheckFragmentDirections.showOnlineBankingUnlockedDialog())
    }

    private fun navigateToNext() {
        // entryPoint is passed through unchanged, and back navigation to this screen is disabled.
        val direction = FenbeVexWebLoginCheckFragmentDirections.actionFenbeVexWebLoginToMain(navArgs.entryPoint)
        safeNavigate(direction, NavigationOptions.disableBackNavigation())
    }

    private fun startFenbeVexAuth(emitter: SingleEmitter<Unit>) {
        fenbeVexService.start(
            context = requireContext().applicationContext,
            retryInterval = 1000
        ) { result ->
            when (result) {
                // Any result other than SUCCESS becomes a FenbeVexFailureException, which retry
                // consumes and the error handler leaves unreported.
                SUCCESS -> emitter.onSuccess(Unit)
                else -> emitter.onError(FenbeVexFailureException())
            }
        }
    }

    private fun createResultSource(): SingleOnSubscribe<Unit> =
        SingleOnSubscribe(::startFenbeVexAuth)

    companion object {}

    /**
     * A private marker type, so the error handler can tell auth failures apart from other errors.
     */
    private class FenbeVexFailureException : Exception()
}
