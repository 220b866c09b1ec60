/*
 * Holds composable lambdas that each draw one icon from a vector drawable, sized and tinted from
 * the theme; their names tie them to the contract info, agreed conditions and transactions view
 * buttons. Because they are properties of an object, every caller gets the same lambda instance
 * instead of a new one on each composition.
 */
package loaninfo.view

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import resources.R
import app.theme.Theme

object LoanInfoComposableSingletons {
    //region LoanInfo
    val `LoanInfo_contractInfo_viewBtn_label-line98`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_contract_info),
            contentDescription = null,
            modifier = Modifier.size(Theme.dimens.iconSize),
            tint = Theme.colors.iconColor
        )
    }

    /**
     * contentDescription is null, so accessibility services treat the icon as decorative.
     */
    val `LoanInfo_agreedConditions_viewBtn_label-line119`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_agreed_conditions),
            contentDescription = null,
            modifier = Modifier.size(Theme.dimens.iconSize),
            tint = Theme.colors.iconColor
        )
    }

    /**
     * Only the drawable differs from the other two lambdas.
     */
    val `LoanInfo_transactions_viewBtn_label-line140`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_transactions),
            contentDescription = null,
            modifier = Modifier.size(Theme.dimens.iconSize),
            tint = Theme.colors.iconColor
        )
    }
    //endregion
}
