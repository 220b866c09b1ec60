/*
 * Holds composable lambdas as object properties so the consent screen reuses one instance of each.
 * consentScrollLambda calls topBar with consentIconLambda as its title.
 */
package consent.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.StellaTopBarTitle
import stella.StellaScrollState
import app.theme.Theme
import resources2.CodeConstants
import resources2.ProductIconResources

object ConsentRequestSingletons {
    /**
     * Renders the top bar title text from the consentRequestTitle resource.
     */
    val consentIconLambda: @Composable () -> Unit = {
        StellaTopBarTitle(titleRes = CodeConstants.consentRequestTitle)
    }

    val consentScrollLambda: @Composable (StellaScrollState) -> Unit = { scrollState ->
        topBar(scrollState, title = consentIconLambda)
    }

    /**
     * Trailing icon on each document row. Its contentDescription is null, so it has no
     * accessibility label.
     */
    val consentTextLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ProductIconResources.documentItemIcon),
            contentDescription = null,
            tint = Theme.colors.iconColor,
        )
    }
}
