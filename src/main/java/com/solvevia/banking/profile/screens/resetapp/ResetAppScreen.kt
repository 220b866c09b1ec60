package com.solvevia.banking.profile.screens.resetapp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.loading3.LoadingIndicator
import app.theme.Theme

/** What the reset screen shows while the app is reset: a loading indicator in the middle. */
@Composable
fun ResetAppScreen() = Theme {
    Box(Modifier.fillMaxSize().testTag("ResetApp_loading_view"), contentAlignment = Alignment.Center) {
        LoadingIndicator()
    }
}
