/*
 * Shows a Compose screen whose body renders the view model's state and whose top bar adds a title
 * and an action line once that state leaves Initial. The view model is created with the id of the
 * scope that getOrCreateScope returns for "USER_SESSION". Tapping the action asks the view model
 * to fetch the selected method, and the view model answers later through its events stream. Each
 * Step event either follows the continue path, which opens an external browser, or logs the error
 * and shows its message.
 */
package com.solvevia.banking.preferreddevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.NavigationFragment
import content.PreferredDeviceCheckContentView
import devicecheck.PreferredDeviceCheckViewModel
import app.fenbemex.StringIds
import card.transfers.getOrCreateScope
import app.banking.support.observeNonNull
import app.log.TrackingDispatcher
import mfa.ui.PreferredDeviceCheckViewState
import mfa.ui.Step
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeFragmentView
import text.resolveString
import tracking3.Tracker
import tracking3.TrackingKey
import ui2.Theme

class PreferredDeviceCheckFragment : NavigationFragment() {

    /**
     * Resolved lazily through Koin and used only for the confirm and proceed tracking keys.
     */
    private val dispatcher by inject<Tracker>()

    companion object

    val viewModel: PreferredDeviceCheckViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }
    override fun onPostViewsReady() {
        // Events are routed only from this point, so any Step emitted before views are ready is
        // not handled by this subscription.
        observeNonNull(viewModel.events, ::handleResult)
    }

    /**
     * The top bar and the body each collect the state on their own, so both recompose when it
     * changes.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = composeFragmentView(requireContext(), topBar = {
        val state =
            viewModel.state.collectAsStateWithLifecycle().value

        if (state.status != PreferredDeviceCheckViewState.Status.Initial) {
            // While the status is Initial the top bar stays empty.
            Column(
                modifier = Modifier.padding(start = Theme.spacing.smallSpacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = getString(StringIds.titleString),
                    color = Theme.colors.textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Theme.typography.titleStyle
                )
                // The action text is formatted with the value 3, then cut to one line with an
                // ellipsis.
                Text(
                    text =
                    getString(StringIds.actionString)
                        .format(3),
                    color = Theme.colors.textColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Theme.typography.bodyStyle,
                    modifier = Modifier.padding(top = Theme.spacing.mediumSpacing)
                )
            }
        }

    }, null) { scaffoldPadding, lazyListState ->
        val state = viewModel.state.collectAsStateWithLifecycle().value
        PreferredDeviceCheckContentView(
            scaffoldPadding,
            state,
            lazyListState,
            onClickAction = {
                viewModel.fetchSelectedMethod()
                dispatcher.track(TrackingKey.confirm())
            },
            onClickRedirect = ::onContinue
        )
    }

    /**
     * Reached both from the redirect click and from a Step.Continue event, so both paths track
     * proceed before opening the browser with navigationSource.
     */
    private fun onContinue() {
        dispatcher.track(TrackingKey.proceed())
        navigator.redirectToExternalBrowser(navigationSource)
    }

    private fun handleResult(it: Step) {
        when (it) {
            is Step.Continue -> onContinue()

            is Step.Error -> {
                // The resolved message is used twice: as the cause of a logged error event whose
                // first argument is null, and as the text shown to the user.
                TrackingDispatcher.track(
                    TrackingDispatcher.ErrorEvent(
                        null,
                        cause = Exception(it.message.resolveString(resources))
                    )
                )
                showMessage(it.message.resolveString(resources))
            }
        }
    }
}
