/*
 * Extension helpers that look up a loan feature by its type.
 */
package accounts.product.transactions

import com.solvevia.banking.api.loans.model.LoanDetails
import com.solvevia.banking.api.loans.model.LoanFeature
import com.solvevia.banking.api.loans.model.LoanFeatureType

fun LoanDetails.findFeature(loanFeatureType: LoanFeatureType): LoanFeature? {
    return features.firstOrNull { it.loanFeatureType == loanFeatureType}
}

/**
 * A null receiver or a missing feature both give false.
 */
fun LoanDetails?.hasFeature(loanFeatureType: LoanFeatureType): Boolean {
    return this?.findFeature(loanFeatureType) != null
}
