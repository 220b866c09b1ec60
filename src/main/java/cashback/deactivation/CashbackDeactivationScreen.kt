package cashback.deactivation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.p1_2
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
import topbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBarTitle

/**
 * Stateless. The caller supplies the state and decides what unregistering and going back actually
 * do.
 */
@Composable
fun CashbackDeactivationScreen(
  onUnregister: () -> Unit,
  onBack: (isLoading: Boolean) -> Unit,
  state: CashbackCancellationUiState,
) {
  if (state.isLoading) {
    // Swallows back presses while the request is running.
    BackHandler(
      onBack = {},
    )
  }

  // Loading closes both ways out: the top-bar back button is removed and back presses are
  // swallowed.
  StellaScaffold(
    topBar = { stellaScrollState ->
      StellaTopBar(
        stellaScrollState,
        title = { StellaTopBarTitle(CodeConstants.deactivationTitle) },
        navigationIcon = {
          if (state.isLoading.not()) {
            // The back button only exists when not loading, so onBack always receives false from
            // here.
            StellaTopBarBackButton { onBack(state.isLoading) }
          }
        },
      )
    },
    bottomBar = { stellaScrollState ->
      StellaBottomBar(scrollState = stellaScrollState) {
        // Unlike the back button, this stays visible during loading and receives the loading flag
        // instead.
        Button(
          text = stringResource(CodeConstants.deactivationButton),
          buttonTypes = ButtonTypes.standard(),
          buttonColors = ButtonColors.standard(),
          onClick = { onUnregister() },
          modifier = p1_2.h(Modifier),
          isLoading = state.isLoading,
        )
      }
    },
  ) { innerPadding, stellaScrollState ->
    StellaColumn(
      innerPadding = innerPadding,
      scrollState = stellaScrollState,
      verticalArrangement = Arrangement.a.e(),
    ) {
      StellaIllustration(
        drawable = ProductIconResources.deactivationIllustration,
        contentDescription = CodeConstants.illustrationDescription,
        text = CodeConstants.deactivationDescription,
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
