package customerreference

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarTitle
import resources.Icons

object TransferCustomerReferenceSingletons {

    /**
     * Held once in an object so every recomposition passes the top bar the same lambda.
     */
    val customerReferenceContent: @Composable () -> Unit = {
        StellaTopBarTitle.topBarTitleRes(
            textRes = Icons.customerReferenceTitle
        )
    }
}
