package app.banking.support

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.SingleTransformer as P_2
internal fun <T> I_2<T>.flatMapIf(
    condition: (T) -> Boolean,
    transformer: P_2<T, T>
): I_2<T> = r {
    if (condition(it)) {
        I_2.just(it).g(transformer)
    } else {
        I_2.just(it)
    }
}

/**
 * Unlike flatMapIf, the condition is decided once here, not for each emitted value.
 */
internal fun <T> I_2<T>.transformIf(
    condition: Boolean,
    transformer: P_2<T, T>
): I_2<T> = if (condition) g(transformer) else this

internal fun <T> I_2<T>.peek(action: () -> Unit): I_2<T> = z {
    action()
    it
}
