/*
 * Draws the profile settings screen from a view model state. A scaffold shows a top bar whose back
 * button calls onToolbarNavigateBack, and below it a column. The column shows a shimmer
 * placeholder while the state is Loading. Once the state is OnResult, it shows one row per item,
 * built by ProfileSettingsItemProvider. Item clicks are passed straight through to onItemClicked
 * without change.
 */
package com.solvevia.banking.customerdetails.presentation.profilesettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.util.fastForEachIndexed
import app.profilesettings.items.ProfileSettingsItemProvider
import app.settings2.ProfileSettingsItem
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import profilesettings.ui.ProfileSettingsSingletons
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn

/**
 * Profile settings screen.
 */

@Composable
fun ProfileSettingsScreen(
    uiState: ProfileSettingsViewModel.State,
    onToolbarNavigateBack: () -> Unit,
    onItemClicked: (ProfileSettingsItem.ProfileSettingsAction) -> Unit,
) {
    // The scaffold hands the same stellaScrollState to the top bar slot and to the content, so the
    // bar and the column share one scroll state.
    StellaScaffold(
        topBarSlot = { stellaScrollState ->
            topBar(
                stellaScrollState,
                ProfileSettingsSingletons.profileSettingsContent,
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) },
            )
        },
    ) { innerPadding, stellaScrollState ->

        StellaColumn(
            innerPadding = innerPadding,
            stellaScrollState = stellaScrollState,
            modifier = Modifier.testTag("ProfileSettings_profileItems_column"),
        ) {
            // A result with an empty list draws nothing. Only the first item gets
            // isFirstInGroup true.
            when (uiState) {
                is ProfileSettingsViewModel.State.Loading -> ShimmerGroup()
                is ProfileSettingsViewModel.State.OnResult ->
                    uiState.items.fastForEachIndexed { index, item ->
                        ProfileSettingsItemProvider.Provider(
                            item = item,
                            onItemClicked = onItemClicked,
                            isFirstInGroup = index == 0,
                        )
                    }
            }
        }
    }
}
