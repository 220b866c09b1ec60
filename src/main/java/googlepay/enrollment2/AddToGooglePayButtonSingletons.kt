/*
 * Holds the composable lambdas behind the Google Pay button. The button takes its badge image from
 * here, and this object also wraps that button in a themed column.
 */
package googlepay.enrollment2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import googlepay.R

object AddToGooglePayButtonSingletons {
    /**
     * Shows the button centered at the top of a column on the theme background, with default
     * padding around it. Its click handler does nothing.
     */
    private val addToGooglePayButtonContent = @Composable {
        Column(
            modifier = Modifier
                .background(color = Theme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This lambda and the button refer to each other. The button reads buttonContent from
            // this object, and this lambda calls the button.
            AddToGooglePayButton(
                modifier = Modifier.padding(Theme.dimens.defaultPadding),
                onClick = {}
            )
        }
    }

    /**
     * Declared as a property of an object, so every call to the button gets the same lambda
     * instance. It draws the badge drawable with a localized content description for
     * accessibility.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.add_to_google_pay_button),
            contentDescription = stringResource(R.string.add_to_google_pay_content_description),
            modifier = Modifier
        )
    }
}
