/*
 * Holds a composable lambda that draws the onboarding tax screen's top bar with its title
 * constant.
 */
package app.taxinfo

import androidx.compose.runtime.Composable

import app.resources.CodeConstants
import app.uilibrary.topbar.TopBarTitle

object TaxScreenComposables {
  val onboardingTaxScreenContent: @Composable () -> Unit = {
    TopBarTitle(
      CodeConstants.TAX_SCREEN_TITLE,
    )
  }
}
