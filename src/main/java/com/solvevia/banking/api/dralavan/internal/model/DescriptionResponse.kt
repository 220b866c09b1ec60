/*
 * Gives the cashback description model an internal response name.
 */
package com.solvevia.banking.api.dralavan.internal.model

import com.solvevia.banking.api.dralavan.model.CashbackDescription

typealias DescriptionResponse = CashbackDescription
