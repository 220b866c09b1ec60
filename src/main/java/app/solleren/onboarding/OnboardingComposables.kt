/*
 * Holds a single composable lambda that shows a top bar title, taking its string resource from
 * OnboardingImages.titleRes.
 */
package app.solleren.onboarding

import androidx.compose.runtime.Composable
import app.cyrator.OnboardingImages
import app.uilibrary.stellatopbar.StellaTopBarTitle

object OnboardingComposables {
    val `screenLambda`: @Composable () -> Unit = {
        StellaTopBarTitle(
            titleRes = OnboardingImages.titleRes,
        )
    }
}
