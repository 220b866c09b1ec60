/*
 * Success callback that ignores any value; AbstractCache.update uses it.
 */
package app.banking.cache

import io.reactivex.rxjava3.functions.Consumer

internal object NoOpConsumer : Consumer<Any> {
    override fun accept(it: Any) = Unit
}
