/*
 * Lets each response variant convert itself into the shared domain KeyFigures type.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures

import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.KeyFigures

internal interface KeyFiguresResponse {
    fun toKeyFigures(): KeyFigures
}
