/*
 * Declares an empty serializable marker interface for other types to implement.
 */
package com.solvevia.banking.api.broker.model.legacybroker.keyfigures

import java.io.Serializable

interface KeyFigures : Serializable
