/*
 * Gives the cashback eligibility model an internal response name.
 */
package com.solvevia.banking.api.dralavan.internal.model

import com.solvevia.banking.api.dralavan.model.CashbackEligibility

typealias AllowedResponse = CashbackEligibility
