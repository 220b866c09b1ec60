/*
 * Declares UI events; the only one carries an error as a Throwable.
 */
package com.solvevia.banking.base.model

sealed interface UiEvent {
    data class OnError(val throwable: Throwable) : UiEvent
}
