package app.cyrator

import androidx.annotation.IdRes
import com.solvevia.banking.R

/** The action that opens the cash deposit flow. */
object DataPoint {
    @IdRes val Default: Int = R.id.toSolleRenFragment
}
