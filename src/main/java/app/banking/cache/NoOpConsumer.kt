package app.banking.cache

import io.reactivex.functions.Consumer

/**
 * Success handler for update, whose result is already stored.
 */
internal object NoOpConsumer : Consumer<Any?> {
    override fun accept(it: Any?) = Unit
}
