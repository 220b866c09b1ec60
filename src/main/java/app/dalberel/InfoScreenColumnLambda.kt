/*
 * Renders the onboarding info body inside a column scope passed in by the caller, as a broker
 * illustration screen with its headline, description and illustration resources.
 */
package app.dalberel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.resource.DrawableRes
import broker.BrokerIllustrationScreen
import common.CodeConstants

internal object InfoScreenColumnLambda {
    @Composable
    fun Content(columnScope: ColumnScope) {
        columnScope.apply {
            BrokerIllustrationScreen(
                titleRes = CodeConstants.brokerOnboardingInfoHeadline,
                subtitleRes = CodeConstants.brokerOnboardingInfoDescription,
                illustrationRes = DrawableRes.brokerOnboardingIllustration
            )
        }
    }
}
