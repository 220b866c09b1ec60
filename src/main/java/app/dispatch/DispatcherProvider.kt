/*
 * Lets callers get the main, IO and default dispatchers without naming them directly.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val main: CoroutineDispatcher
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}
