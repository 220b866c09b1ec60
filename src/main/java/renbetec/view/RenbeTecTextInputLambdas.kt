package renbetec.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.product.icons.ProductIconResources
import app.theme.Theme

object RenbeTecTextInputLambdas {

    /**
     * The null content description leaves the icon with no accessibility label. The tint comes
     * from the theme, not the drawable.
     */
    val textInputLambda: @Composable () -> Unit
        get() =
            {
                Icon(
                    painterResource(ProductIconResources.inputIcon),
                    null,
                    tint = Theme.colors.inputIconTint
                )
            }
}
