/*
 * Ignores each list it receives; it is the success callback of updateAll.
 */
package app.banking.cache

import io.reactivex.rxjava3.functions.Consumer

internal object NoOpListConsumer : Consumer<List<*>> {
    override fun accept(it: List<*>) = Unit
}
