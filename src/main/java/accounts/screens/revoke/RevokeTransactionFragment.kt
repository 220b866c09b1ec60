/*
 * Shows a transaction and asks the user to confirm revoking it. The primary button asks the view
 * model to revoke it by account and transaction id, and the secondary button or toolbar back
 * leaves. When the status emits, whether it was Success goes into the previous back-stack entry's
 * saved state before the screen navigates back.
 */
package accounts.screens.revoke

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.feature.toggle.FeatureFlags
import app.screen.composeToolbarFragmentView
import com.solvevia.banking.accounts.domain.model.RevokeTransactionStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Revoking a transaction (from its details): the transaction for reference, the confirmation box
 * and its buttons. The outcome goes back to the details screen under "send_revoke_request".
 */
internal class RevokeTransactionFragment : BaseNavigationFragment() {

    private val navArgs: RevokeTransactionFragmentArgs by navArgs()
    private val featureFlags: FeatureFlags by inject()
    val viewModel: RevokeTransactionViewModel by viewModel()

    /**
     * Prefers the account item and falls back to the card item; the !! throws when neither
     * navigation argument is set, so one of them must be passed.
     */
    private val transaction get() = navArgs.accountTransactionListItem ?: navArgs.cardTransactionListItem!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeToolbarFragmentView(context = requireContext(), onBack = ::onToolbarNavigateBack) { padding, listState ->
            RevokeTransactionFragmentView(
                listState = listState,
                item = transaction,
                primaryAction = { viewModel.revokeTransaction(transaction.accountId, transaction.id) },
                secondaryAction = ::onToolbarNavigateBack,
                contentPadding = padding,
                featureToggleService = featureFlags,
            )
        }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.status) { status ->
            findNavController().previousBackStackEntry?.savedStateHandle
                ?.set("send_revoke_request", status is RevokeTransactionStatus.Success)
            // The result is written before leaving so the previous entry holds it when it resumes;
            // with no previous entry nothing is stored, but the screen still leaves.
            navigateBack()
        }
    }
}
