/*
 * Composable screen that puts one full-width primary button in the scaffold's bottom bar and takes
 * its body from a shared lambda in UpdateMobileNumberSingletons. Tapping the button passes a
 * resolved string to onUpdateMobileNumber, while the button label comes from a different text id.
 */
package app.onboarding.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import button.ButtonColors
import button.ButtonTypes
import button.Button
import bottombar.StellaBottomBar
import resources.ids.ImageIds
import resources.ids.TextIds
import strings.StringResolver
import stella.StellaScaffold

@Composable
fun UpdateMobileNumberScreen(
  onUpdateMobileNumber: (String) -> Unit
) {
  StellaScaffold(
    bottomBar = { stellaScrollState ->
      StellaBottomBar(
        stellaScrollState = stellaScrollState,
      ) {
        // The click lambda captures this string, so the callback receives the CTA text rather than
        // the label shown on the button.
        val updateMobileNoCta = strings.StringResolver.resolve(TextIds.updateMobileNumberCta)
        Button(
          modifier = Modifier.fillMaxWidth(),
          text = StringResolver.resolve(TextIds.updateMobileNumberButtonText),
          buttonType = ButtonTypes.medium,
          color = ButtonColors.primary,
          onClick = {
            onUpdateMobileNumber(updateMobileNoCta)
          },
          leadingIcon = ImageIds.updateButtonIcon
        )
      }
    },
    content = UpdateMobileNumberSingletons.scaffoldContentLambda
  )
}
