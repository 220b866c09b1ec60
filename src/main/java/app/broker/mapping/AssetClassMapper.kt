/*
 * Maps asset classes to Android string resource ids. One lookup gives a label that, for
 * derivatives, depends on the derivative category, and the other gives a title that ignores it.
 * Both use exhaustive whens, so a new enum constant needs a branch in each.
 */
package app.broker.mapping

import androidx.annotation.StringRes
import app.resource.ResourceIds
import com.solvevia.banking.api.broker.model.legacybroker.DerivativeCategory
import com.solvevia.banking.api.broker.model.shared.AssetClass

@StringRes
fun AssetClass.getAssetClassResId(category: DerivativeCategory?): Int? {
    return when (this) {
        AssetClass.STOCK -> ResourceIds.assetClassStock
        AssetClass.BOND -> ResourceIds.assetClassBond
        AssetClass.FUND -> ResourceIds.assetClassFund
        AssetClass.ETF -> ResourceIds.assetClassEtf
        AssetClass.DERIVATIVE -> {
            when (category) {
                // A missing category falls back to the generic derivative label instead of
                // failing.
                null -> ResourceIds.assetClassDerivative
                DerivativeCategory.INVESTMENT_PRODUCT -> ResourceIds.assetClassInvestmentProduct
                DerivativeCategory.LEVERAGED_PRODUCT -> ResourceIds.assetClassLeveragedProduct
            }
        }
        // OTHER has no label, so callers must handle a null id.
        AssetClass.OTHER -> null
    }
}

@StringRes
fun AssetClass.getAssetClassTitleRes(): Int {
    return when (this) {
        AssetClass.STOCK -> ResourceIds.assetClassTitleStock
        AssetClass.BOND -> ResourceIds.assetClassTitleBond
        AssetClass.FUND -> ResourceIds.assetClassTitleFund
        AssetClass.ETF -> ResourceIds.assetClassTitleEtf
        AssetClass.DERIVATIVE -> ResourceIds.assetClassTitleDerivative
        AssetClass.OTHER -> ResourceIds.assetClassTitleOther
    }
}
