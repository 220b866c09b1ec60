/*
 * Bridges RxJava 3 sources into cold Flows: nothing runs until collection, which suspends until
 * the source finishes and rethrows its error.
 */
package app.scheduling

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.await

fun Completable.asFlow(): Flow<Unit> = flow {
    await()
    emit(Unit)
}

fun <T : Any> Single<T>.asFlow(): Flow<T> = flow {
    emit(await())
}

/**
 * Each upstream value runs through the transformer as its own Single, one after another.
 */
fun <T : Any, R : Any> Flow<T>.rxComposeAsFlow(transformer: SingleTransformer<T, R>): Flow<R> = flow {
    collect { value ->
        Single.just(value).compose(transformer).asFlow().collect {
            emit(it)
        }
    }
}
