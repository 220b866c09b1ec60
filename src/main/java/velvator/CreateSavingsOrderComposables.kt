/*
 * Holds the shared composable pieces of the savings order screen: a top bar title from a string
 * resource, an empty row slot for list items, and an account icon.
 */
package velvator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.orders.ui.OrdersOverviewItemImage
import app.uilibrary.stellatopbar.StellaTopBarTitle
import resources.AccountIcons
import res.FragmentResult

internal object CreateSavingsOrderComposables {
    val topBarTitle: @Composable () -> Unit = {
        StellaTopBarTitle.topBarTitleRes(FragmentResult.TITLE_RES)
    }

    // Empty content slot of a list item
    val emptyListItemContent: @Composable RowScope.() -> Unit = {}

    /**
     * The test tag lets UI tests find the account image box.
     */
    val targetAccountImage: @Composable () -> Unit = {
        OrdersOverviewItemImage(
            modifier = Modifier.testTag("VelvaTor_targetAccountImage_box"),
            id = AccountIcons.ACCOUNT_IMAGE,
        )
    }
}
