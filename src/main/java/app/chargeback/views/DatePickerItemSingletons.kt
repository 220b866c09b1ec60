/*
 * Keeps the calendar trailing icon as one shared composable lambda, so every call site passes the
 * same instance rather than creating a new one.
 */
package app.chargeback.views

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.solvevia.banking.R
import ui2.Theme

object DatePickerItemSingletons {
    val lambda: @Composable () -> Unit =
        {
            Icon(painterResource(R.drawable.chargeback_calendar), contentDescription = null, tint = Theme.colors.textSecondary)
        }
}
