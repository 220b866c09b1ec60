/*
 * Shows the Compose force-update screen inside this fragment, sending store-button clicks to the
 * navigator and the screen's analytics events to an injected LoginTracker.
 */
package com.solvevia.banking.login.screens.forceupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseNavigationFragment
import app.forceupdate.ui.ForceUpdateScreen
import app.screen.composeIntoFragment
import org.koin.android.ext.android.inject
import tracking2.LoginTracker

class ForceUpdateFragment : BaseNavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        composeIntoFragment {
            ForceUpdateScreen(
                onPlayStoreButtonClicked = { navigator.cancelRedirect(getNavigationSource()) },
                trackEvent = tracking::track
            )
        }

    /**
     * Koin resolves this lazily, and `tracking::track` first reads it when the screen composes, so
     * declaring it below onCreateView is fine.
     */
    private val tracking by inject<LoginTracker>()
}
