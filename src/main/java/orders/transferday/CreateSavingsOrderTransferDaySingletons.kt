package orders.transferday

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarTitle
import orders.R

/**
 * Encapsulates lambdas for compose components to be used in the create savings order transfer day screen.
 * Ensures that views with this lambda arguments won't be recomposed by keeping them stable and constant.
 */
internal object CreateSavingsOrderTransferDaySingletons {
    /**
     * Held as object properties so each lambda is a single instance. A fresh lambda per call would
     * look like a changed argument to the receiving composable.
     */
    val screenContent: @Composable () -> Unit = {
        StellaTopBarTitle(R.string.transfer_day_title)
    }

    val itemContent: @Composable LazyItemScope.() -> Unit = {
        TransferDayInformationSection()
    }
}
