/*
 * Draws a centred, full-width row holding one medium primary button whose click hands the given
 * resource id back to the caller inside a product event.
 */
package component

import button.Button
import button.ButtonColors
import button.ButtonTypes
import app.products.ProductEvent
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import of.ContinentItemView

@Composable
fun ProductButton(
    @StringRes
    url: Int,
    onActionHandler: (ProductEvent) -> Unit
) {
    // The Box fills the width so Center alignment puts the button in the middle of the row.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Button(
            text = stringResource(ContinentItemView.buttonLabel),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.primary,
            onClick = {
                onActionHandler(ProductEvent.OnButtonClick(url))
            },
            modifier = Modifier
                .testTag("Products_productItems_button")
        )
    }
}
