/*
 * Wraps one tax process status in a serializable value object.
 */
package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

data class TaxProcessMetaData(val status: TaxProcessStatus) : Serializable
