package com.solvevia.banking.onboarding.screens.apppin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.pin.explanation.AppPinExplanationScreen
import app.screen.composeIntoFragment

/**
 * The app PIN explanation that the welcome screen opens: two questions and their answers; the
 * toolbar's back leaves it.
 */
class AppPinExplanationFragment : BaseNavigationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        composeIntoFragment {
            AppPinExplanationScreen(onToolbarNavigateBack = ::onToolbarNavigateBack)
        }
}
