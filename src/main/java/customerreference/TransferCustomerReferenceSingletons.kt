/*
 * Holds the top-bar title as a composable lambda that shows the customer-reference title resource.
 */
package customerreference

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBarTitleRes
import resources.Icons

object TransferCustomerReferenceSingletons {

    val customerReferenceContent: @Composable () -> Unit = {
        topBarTitleRes(Icons.customerReferenceTitle)
    }
}
