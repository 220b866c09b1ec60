/*
 * Shows a Compose screen listing open-source items: the fragment asks its Koin-provided view model
 * to load them from resources, renders the state it exposes and routes back presses to
 * onToolbarNavigateBack.
 */
package com.solvevia.banking.profile.screens.opensource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.screen.composeIntoFragment
import opensource.view.OpenSourceScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class OpenSourceFragment : BaseNavigationFragment() {

    /*** PUBLIC ATTRIBUTES ***/

    val viewModel by viewModel<OpenSourceViewModel>()

    /*** CALLBACKS ***/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return composeIntoFragment {
            viewModel.loadItems(resources)
            // Collection pauses while the lifecycle is below STARTED, so the screen receives
            // updates only while visible.
            val state by viewModel.state.collectAsStateWithLifecycle()
            OpenSourceScreen(state, ::onToolbarNavigateBack)
        }
    }
}
