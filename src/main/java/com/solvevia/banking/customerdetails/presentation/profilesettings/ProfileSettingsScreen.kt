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
    // The same scroll state is given to the top bar and to the column, so both track one scroll
    // position.
    StellaScaffold(
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                ProfileSettingsSingletons.getProfileSettingsToolbarTitle(),
                startAction = { StellaTopBarBackButton(onToolbarNavigateBack) },
            )
        },
    ) { innerPadding, stellaScrollState ->

        StellaColumn(
            contentPadding = innerPadding,
            scrollState = stellaScrollState,
            modifier = Modifier.testTag("ProfileSettings_profileItems_column"),
        ) {
            // A Loaded state with an empty list draws nothing. Only the item at lastIndex gets
            // isLastItem true, for example the third item of three.
            when (uiState) {
                is ProfileSettingsViewModel.State.Loading -> ShimmerGroup()
                is ProfileSettingsViewModel.State.Loaded ->
                    uiState.items.fastForEachIndexed { index, item ->
                        ProfileSettingsItemProvider.provide(
                            item = item,
                            onItemClicked = onItemClicked,
                            isLastItem = index == uiState.items.lastIndex,
                        )
                    }
            }
        }
    }
}
