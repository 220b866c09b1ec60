/*
 * Draws the screen that confirms turning off cashback. A scaffold holds a titled top bar, a
 * vertically centred illustration with its description, and a full-width button in the bottom bar
 * that calls onUnregister. The state's isLoading flag controls three things together: the button's
 * loading parameter, whether the top-bar back button exists, and a do-nothing back handler. The
 * caller owns the state and the navigation, so this composable only forwards events.
 */
package cashback.deactivation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import stella.content.StellaColumn
import androidx.activity.compose.BackHandler
import stella.content.component.StellaIllustration
import resources.CodeConstants
import resources.ProductIconResources
import androidx.compose.ui.res.stringResource
import stella.StellaScaffold
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarTitle

@Composable
fun CashbackDeactivationScreen(
  onUnregister: () -> Unit,
  onBack: (isLoading: Boolean) -> Unit,
  state: CashbackCancellationUiState,
) {
  // The handler is in composition only while loading, so once isLoading turns false it leaves and
  // system back goes to the earlier handlers again.
  if (state.isLoading) {
    // Swallows back presses while the request is running.
    BackHandler(
      onBack = {},
    )
  }

  StellaScaffold(
    topBarSlot = { stellaScrollState ->
      StellaTopBar(
        stellaScrollState,
        title = { StellaTopBarTitle(CodeConstants.deactivationTitle) },
        navigationIcon = {
          if (state.isLoading.not()) {
            // This button is composed only when isLoading is false, so onBack always receives
            // false from here.
            StellaTopBarBackButton { onBack(state.isLoading) }
          }
        },
      )
    },
    bottomBarSlot = { stellaScrollState ->
      StellaBottomBar(stellaScrollState = stellaScrollState) {
        // The click is not checked against isLoading in this code, so any blocking during a
        // request depends on how Button treats loading.
        Button(
          text = stringResource(CodeConstants.deactivationButton),
          buttonType = ButtonTypes.medium,
          color = ButtonColors.primary,
          onClick = { onUnregister() },
          modifier = Modifier.fillMaxWidth(),
          loading = state.isLoading,
        )
      }
    },
  ) { innerPadding, stellaScrollState ->
    StellaColumn(
      innerPadding = innerPadding,
      stellaScrollState = stellaScrollState,
      verticalArrangement = Arrangement.Center,
    ) {
      StellaIllustration(
        icon = ProductIconResources.deactivationIllustration,
        messageRes = CodeConstants.deactivationDescription,
      )
    }
  }
}

// Sample content of the screen in its idle state.
private val previewContent:
        @Composable
        () -> Unit = {
  CashbackDeactivationScreen(
    onUnregister = { },
    onBack = { },
    state = CashbackCancellationUiState(
      isLoading = false,
    ),
  )
}
