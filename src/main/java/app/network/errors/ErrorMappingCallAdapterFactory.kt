/*
 * Wraps each RxJava 3 call adapter so that errors from the returned stream pass through
 * ErrorConverter before they reach subscribers. Retrofit asks get for an adapter for each service
 * method's return type. The wrapper delegates responseType and adapt to the Rx adapter, then
 * attaches onErrorResumeNext to replace the throwable. Errors that are not HttpException pass
 * through unchanged.
 */
package app.network.errors

import io.reactivex.rxjava3.core.Single as I
import io.reactivex.rxjava3.core.Completable as b
import io.reactivex.rxjava3.core.Maybe as r
import io.reactivex.rxjava3.core.Observable as z
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * Call adapter factory which wraps the adapters of [RxJava3CallAdapterFactory] and maps the errors
 * of the adapted reactive types via [ErrorConverter].
 */
class ErrorMappingCallAdapterFactory(
    private val rxJava3CallAdapterFactory: RxJava3CallAdapterFactory
) : CallAdapter.Factory() {

    override fun get(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // For return types the Rx factory does not handle, it returns null, and the cast to a
        // non-null adapter then throws. The catch hands back that factory's own result, so
        // Retrofit can try the next factory.
        try {
            val delegate = rxJava3CallAdapterFactory.get(type, annotations, retrofit)
            return ErrorMappingCallAdapter(
                retrofit,
                delegate as CallAdapter<Any, Any>
            )
        } catch (e: Exception) {
            return rxJava3CallAdapterFactory.get(type, annotations, retrofit)
        }
    }

    private fun convertThrowable(retrofit: Retrofit, throwable: Throwable): Throwable =
        ErrorConverter.convertError(retrofit, throwable)

    private inner class ErrorMappingCallAdapter(
        private val retrofit: Retrofit,
        private val callAdapter: CallAdapter<Any, Any>
    ) : CallAdapter<Any, Any> {
        override fun responseType(): Type = callAdapter.responseType()

        // The adapted object's runtime type picks the branch. Each branch re-emits the converted
        // throwable through the same stream type, so the value still matches the method's declared
        // return type.
        override fun adapt(call: Call<Any>): Any {
            val adapted = callAdapter.adapt(call)
            return when (adapted) {
                is z<*> -> {
                    (adapted as z<Any>).onErrorResumeNext { t ->
                        z.error(convertThrowable(retrofit, t))
                    }
                }
                is r<*> -> {
                    (adapted as r<Any>).onErrorResumeNext { t ->
                        r.error(convertThrowable(retrofit, t))
                    }
                }
                is I<*> -> {
                    (adapted as I<Any>).onErrorResumeNext { t ->
                        I.error(convertThrowable(retrofit, t))
                    }
                }
                is b -> {
                    adapted.onErrorResumeNext { t ->
                        b.error(
                            convertThrowable(retrofit, t)
                        )
                    }
                }
                else -> {
                    // other adapted types are returned unchanged
                    adapted
                }
            }
        }
    }

    companion object {
        /**
         * Uses the synchronous Rx factory, so calls execute on the thread that subscribes unless
         * the caller adds a scheduler.
         */
        fun createDefault(): ErrorMappingCallAdapterFactory =
            ErrorMappingCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
    }
}
