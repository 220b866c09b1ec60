/*
 * Internal marker interface with no members; it declares no behaviour.
 */
package com.solvevia.banking.api.chargeback.internal.model

internal interface ChargebackRequest
