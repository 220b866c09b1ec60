package com.solvevia.banking.api.loans.internal.model

import com.solvevia.banking.api.loans.model.LoanFeatureUnavailableReason

/**
 * A reason which causes the given loan feature to be unavailable.
 */
internal typealias LoanFeatureUnavailableReasonResponse = LoanFeatureUnavailableReason
