/*
 * Sets the onboarding info screen's top bar title from a string resource.
 */
package app.dalberel

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarTitle
import common.CodeConstants

internal object InfoScreenIconLambda {
    @Composable
    fun Content() {
        StellaTopBarTitle.topBarTitleRes(CodeConstants.brokerOnboardingInfoTitle)
    }
}
