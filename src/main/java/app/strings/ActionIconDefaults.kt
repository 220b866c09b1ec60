package app.strings

import androidx.annotation.DrawableRes
import com.solvevia.banking.R

/** The icon a summary label shows for its action unless the caller picks another. */
object ActionIconDefaults {
    @DrawableRes
    val ACTION_ICON: Int = R.drawable.ic_action
}
