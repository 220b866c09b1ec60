/*
 * Contract that lets each key-figures response convert itself into domain KeyFigures.
 */
package com.solvevia.banking.api.broker.internal.model.keyfigures

import com.solvevia.banking.api.broker.model.keyfigures.KeyFigures

internal interface KeyFiguresResponse {
  fun toKeyFigures(): KeyFigures
}
