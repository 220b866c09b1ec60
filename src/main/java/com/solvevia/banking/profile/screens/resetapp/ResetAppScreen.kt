package com.solvevia.banking.profile.screens.resetapp

import androidx.compose.runtime.Composable
import app.theme.Theme
import resetapp.ResetAppComposableSingletons

/** What the reset screen shows while the app is reset: a loading indicator. */
@Composable
fun ResetAppScreen() = Theme {
    ResetAppComposableSingletons.screenContent()
}
