/*
 * Wraps one email process status in a serializable value object.
 */
package com.solvevia.banking.api.selfservice.domain

import java.io.Serializable

data class EmailProcessMetaData(val status: EmailProcessStatus) : Serializable
