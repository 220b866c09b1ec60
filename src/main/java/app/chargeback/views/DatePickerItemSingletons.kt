package app.chargeback.views

import androidx.compose.runtime.Composable
import designsystem.Icon
import icons.DatePickerIcons
import ui2.Theme

object DatePickerItemSingletons {
    /**
     * One shared lambda instance, reused by every date picker item.
     */
    val lambda: @Composable () -> Unit =
        {
            Icon(DatePickerIcons.calendar, Theme.getColors().iconTint())
        }
}
