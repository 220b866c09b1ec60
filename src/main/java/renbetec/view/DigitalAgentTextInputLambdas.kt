/*
 * Supplies the icon drawn inside the text input, tinted from the theme colors. It is passed null
 * as its content description, so it carries no accessibility label. The getter returns a fresh
 * lambda on each access.
 */
package renbetec.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.renbetec.IconIds
import app.theme.Theme

internal object DigitalAgentTextInputLambdas {

    val textInputLambda: @Composable () -> Unit
        get() =
            {
                Icon(
                    painterResource(IconIds.inputIcon),
                    null,
                    tint = Theme.colors.inputIconTint
                )
            }
}
