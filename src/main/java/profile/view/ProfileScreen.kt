/*
 * Renders the profile list inside the app's scaffold, and every entry of state.items becomes one
 * row built from that item together with values shared by all rows.
 */
package profile.view

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.resources.ids.DrawableIds
import com.solvevia.banking.profile.screens.profile.model.ProfileState
import menu.action.MenuAction
import stella.StellaScaffold
import stella.content.StellaLazyColumn

/**
 * The profile tab: the title bar and the state's list, each row drawn by ProfileItemProvider.
 */
@Composable
fun ProfileScreen(state: ProfileState, onAction: (MenuAction) -> Unit) {
    // The scaffold passes its padding and scroll state into the content lambda, and both go
    // unchanged to the column.
    StellaScaffold(topBarSlot = ProfileScreenComposables.scrollStateLambda) { innerPadding, stellaScrollState ->
        StellaLazyColumn(innerPadding = innerPadding, stellaScrollState = stellaScrollState) {
            // Only item varies per row, and activityStatus, the settings icon id and onAction are
            // the same for each; an empty items list draws no rows.
            items(state.items) { item ->
                ProfileItemProvider.Provider(item, state.activityStatus, DrawableIds.appSettings, onAction)
            }
        }
    }
}
