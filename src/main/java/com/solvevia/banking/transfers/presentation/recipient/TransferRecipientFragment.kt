/*
 * Drives the screen where the user enters the recipient of the transfer being edited. The Compose
 * screen sends actions to onAction, which forwards field edits and continue taps to the presenter.
 * The presenter emits a Continue effect that handleEffect receives through an observer on
 * presenter.navigation. That effect writes the recipient into the shared transfer model, then
 * either returns to the previous screen or moves the flow forward. Prefilling from the existing
 * model happens in onCreate, before the screen is built.
 */
package com.solvevia.banking.transfers.presentation.recipient

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvevia.banking.transfers.model.TransferEditMode
import app.customtabs.CustomTabsLauncher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import app.screen.composeIntoFragment
import app.banking.support.observeNonNull
import app.text3.Text
import app.text3.isNullOrBlank
import app.text3.ofValue
import app.tracking5.TrackingKey
import app.tracking5.TransferTracker
import app.transfer.edit.TransferBaseFragment
import recipient.TransferRecipientScreen

/**
 * Fragment responsible for showing a UI flow to the user in order to input a recipient for the
 * currently edited transfer.
 */
class TransferRecipientFragment : TransferBaseFragment(), TextView.OnEditorActionListener {

    internal val presenter by viewModel<RecipientViewModel>()
    private val tracker: TransferTracker by inject()
    private val externalLinkOpener: CustomTabsLauncher by inject()

    /**
     * Returns null when there are no arguments or the stored value is not a TransferEditMode; null
     * makes applyRecipientDetails navigate forward instead of back.
     */
    private fun readEditMode(): TransferEditMode? = (arguments?.getSerializable(EDIT_MODE_KEY) as? TransferEditMode)

    /**
     * Only the name is wrapped into Text via ofValue; the IBAN, BIC and bank name pass through
     * unchanged and may be null.
     */
    private fun handleEffect(effect: TransferRecipientEffect) {
        when (effect) {
            is TransferRecipientEffect.Continue -> applyRecipientDetails(
                name = effect.name?.ofValue(),
                iban = effect.iban,
                bic = effect.bic,
                bankName = effect.bankName
            )
        }
    }

    private fun onAction(action: TransferRecipientAction) = when (action) {
        is TransferRecipientAction.OnNameChanged -> presenter.updateRecipient(name = action.name)
        is TransferRecipientAction.OnIbanChanged -> presenter.updateRecipient(iban = action.iban)
        // On apply and info taps, the tracking key is sent before the presenter call or the link
        // launch.
        TransferRecipientAction.OnApplyClicked -> {
            tracker.trackKey(TrackingKey.accountTransferNameEntered)
            presenter.onContinueClicked()
        }
        TransferRecipientAction.OnForeignTransferInfoClicked -> {
            tracker.trackKey(TrackingKey.accountTransferWise)
            openExternalLink()
        }
    }

    override fun onPostViewsReady() {
        // Continue effects reach handleEffect only through this observer, so recipient details are
        // applied only after it is registered.
        observeNonNull(presenter.navigation, ::handleEffect)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the presenter is prefilled before the screen
        // starts collecting viewState.
        presenter.prefillFromModel(initialModel = transferViewModel.transferModel, resources = resources)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeIntoFragment {
            // Recomposes on each new state and pauses collection while the lifecycle is below
            // STARTED.
            val state = presenter.viewState.collectAsStateWithLifecycle().value
            TransferRecipientScreen(
                state = state,
                mode = readEditMode(),
                onAction = ::onAction,
                onBackNavigationClick = {
                    onToolbarNavigateBack()
                }
            )
        }

    private fun applyRecipientDetails(name: Text?, iban: String?, bic: String?, bankName: String?) {
        // The model is replaced with a copy rather than mutated. creditorAccountName receives the
        // new name only when its current value is null or blank; otherwise takeIf yields null.
        transferViewModel.transferModel =
            transferViewModel.transferModel.copy(
                creditorName = name,
                creditorAccountName = name.takeIf { transferViewModel.transferModel.creditorAccountName.isNullOrBlank() },
                creditorNumber = iban,
                creditorBic = bic,
                creditorBankName = bankName
            )
        // Any non-null edit mode returns to the previous screen; otherwise the flow advances along
        // the module's direction.
        if (readEditMode() != null) {
            onToolbarNavigateBack()
        } else {
            navigateTo(TransferRecipientModule.provideTransferRecipientConfig())
        }
    }

    /**
     * The keyboard Done action takes the same continue path as the apply button but sends no
     * tracking key; returning true consumes the event.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.onContinueClicked()
            true
        } else {
            false
        }

    private fun openExternalLink() {
        // requireContext throws if the fragment is no longer attached when the link is opened.
        externalLinkOpener.launchUrl(requireContext(), Uri.parse(getString(R.string.VAB002_TransferType_InfoFaktLink)))
    }

    companion object {
        /**
         * readEditMode later reads the stored mode back from the arguments under the same key.
         */
        fun newInstance(editMode: TransferEditMode): TransferRecipientFragment = TransferRecipientFragment().apply {
            arguments = bundleOf(EDIT_MODE_KEY to editMode)
        }

        private const val EDIT_MODE_KEY = "editMode"
    }
}
