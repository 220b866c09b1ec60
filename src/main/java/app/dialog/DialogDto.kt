package app.dialog

import android.content.DialogInterface
import androidx.compose.runtime.internal.StabilityInferred as z_2
import resources.CodeConstants
import java.time.LocalTime

/**
 * Data transfer object for dialogs.
 * Listeners left at their defaults are not attached.
 */
@z_2(parameters = 0)
data class DialogDto(
    val titleResource: Int = 0,
    val messageResource: Int? = null,
    val positiveButtonResource: Int = CodeConstants.defaultPositiveButton,
    val negativeButtonResource: Int? = null,
    val listenerPositive: ((DialogInterface) -> Unit)? = null,
    val listenerNegative: ((DialogInterface) -> Unit)? = null,
    val listenerPositiveDate: ((Long) -> Unit)? = null,
    val listenerPositiveTime: ((LocalTime) -> Unit)? = null
)
