/*
 * RxJava Single helpers: flatMapIf tests the emitted value before applying the transformer,
 * transformIf decides once at assembly, and peek runs an action on success without changing the
 * value.
 */
package app.banking.support

import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.SingleTransformer as P_2
internal fun <T : Any> I_2<T>.flatMapIf(
    condition: (T) -> Boolean,
    transformer: P_2<T, T>
): I_2<T> = flatMap {
    if (condition(it)) {
        I_2.just(it).compose(transformer)
    } else {
        I_2.just(it)
    }
}

internal fun <T : Any> I_2<T>.transformIf(
    condition: Boolean,
    transformer: P_2<T, T>
): I_2<T> = if (condition) compose(transformer) else this

internal fun <T : Any> I_2<T>.peek(action: () -> Unit): I_2<T> = map {
    action()
    it
}
