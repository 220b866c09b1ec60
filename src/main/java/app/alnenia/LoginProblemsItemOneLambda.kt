/*
 * Draws the account-blocked icon as a decorative Compose Icon in the theme's icon tint. Its null
 * contentDescription keeps accessibility services from announcing it.
 */
package app.alnenia

import resources.LegacyBrokerApiService
import app.theme.Theme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon

object LoginProblemsItemOneLambda {

    @Composable
    fun content() {
        Icon(
            painter = painterResource(LegacyBrokerApiService.accountBlockedIcon),
            contentDescription = null,
            tint = Theme.colors.iconTint
        )
    }
}
