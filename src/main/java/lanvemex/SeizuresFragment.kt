/*
 * Shows the seizures screen in a fragment. The navigation arguments carry the seizure information
 * into the view model. Its view state is collected into Compose and drawn by SeizuresContentView
 * inside a scaffold that has a back button. List item actions come back to onAction, which
 * navigates. The view model is created lazily, so the arguments are read only when it is first
 * needed.
 */
package lanvemex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.di4.getOrCreateScope
import app.screen.composeIntoFragment
import app.seizures.SeizuresListItem as SeizuresAction
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarTitle
import app.uilibrary.stellatopbar.topBar
import com.solvevia.banking.accounts.screens.transaction.TransactionDestinations
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import stella.StellaScaffold
import ui2.AppTheme

/**
 * The seizures screen (the accounts overview's seizure message opens it): the notice, the
 * creditors, the seized accounts, the seizure protection account and the questions and answers.
 */
internal class SeizuresFragment : BaseNavigationFragment() {

    /**
     * Read lazily from the fragment's arguments through SeizuresFragmentArgs.fromBundle, which
     * throws if seizuresInformation is missing or null.
     */
    private val args by navArgs<SeizuresFragmentArgs>()

    val viewModel: SeizuresViewModel by viewModel {
        // Koin hands these two values to the view model's definition as parameters: the id of the
        // USER_SESSION scope and the seizure data from the arguments.
        parametersOf(getOrCreateScope("USER_SESSION").id, args.seizuresInformation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each new state triggers recomposition.
        val viewState by viewModel.viewState.collectAsStateWithLifecycle()
        // Remembered outside the scaffold, so the shimmer and the loaded list keep one scroll
        // position.
        val lazyListState = rememberLazyListState()
        // The seizures' items read the colours and dimensions of the ui2 theme.
        AppTheme {
            StellaScaffold(
                topBarSlot = { stellaScrollState ->
                    topBar(
                        stellaScrollState = stellaScrollState,
                        title = { StellaTopBarTitle(title = stringResource(R.string.account_seizures_title), subtitle = "") },
                        navigationIcon = { StellaTopBarBackButton { onToolbarNavigateBack() } }
                    )
                },
                content = { innerPadding, _ ->
                    SeizuresContentView(innerPadding, viewState, lazyListState, ::onAction)
                }
            )
        }
    }

    /** The questions and answers button opens the seizure questions' web page. */
    private fun onAction(action: SeizuresAction) {
        when (action) {
            // EmptySeizuresItem is the only action handled; it opens a web view with the questions
            // page URL taken from the string resources.
            SeizuresAction.EmptySeizuresItem ->
                navigateTo(TransactionDestinations.toWebView(getString(R.string.seizures_qa_url)))
        }
    }
}
