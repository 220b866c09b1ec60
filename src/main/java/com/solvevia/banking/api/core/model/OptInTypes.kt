package com.solvevia.banking.api.core.model

import java.io.Serializable

/**
 * The kinds of push notification a device registration has opted in to.
 */
data class OptInTypes(val values: List<String>) : Serializable
