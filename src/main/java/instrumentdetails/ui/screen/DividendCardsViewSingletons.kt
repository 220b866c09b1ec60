/*
 * Holds two stored composable lambdas. The private one renders dividendCardsView with the plans
 * from getAllPlans(). The public one shows the dividend card string in the theme's card-text
 * color.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.layout.D_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.rates.getAllPlans
import app.resource.ResourceIds
import app.theme.Theme

object DividendCardsViewSingletons {
    private val previewLambda: @Composable () -> Unit = {
        dividendCardsView(plans = getAllPlans())
    }

    /**
     * The D_2 argument is ignored, and the text gets 40 dp of padding on every side.
     */
    val cardContentLambda: @Composable (D_2) -> Unit = { _ ->
        Text(
            stringResource(ResourceIds.dividendCardText),
            modifier = Modifier.padding(40.dp),
            color = Theme.instance.colors.cardText()
        )
    }
}
