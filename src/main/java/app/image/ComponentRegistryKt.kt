/*
 * Builds the coroutine scope for image work and fills a component registry builder. The default
 * fetchers and keyers are always added. Fetcher and decoder factories found through the service
 * loader are added only when isAndroidRuntime returns true for the given context. They are sorted
 * so that higher priorities come first, and any target whose factory or type is null is dropped.
 */
package app.image

import coil3.decode.Decoder
import coil3.fetch.ByteArrayFetcher
import coil3.fetch.DataUriFetcher
import image.fetch.Fetcher
import coil3.fetch.FileUriFetcher
import coil3.util.FetcherServiceLoaderTarget
import coil3.util.Logger
import coil3.util.ServiceLoaderComponentRegistry
import coil3.util.log
import image.fetch.PathFetcher
import image.fetch.StringFetcher
import image.keyer.FileLastModifiedKeyer
import image.keyer.ToStringKeyer
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Creates the coroutine scope in which image requests run.
 */
internal fun createScope(logger: Logger?): CoroutineScope {
    return newScope(logger)
}

private fun newScope(logger: Logger?): CoroutineScope {
    // A SupervisorJob keeps the scope from being cancelled if one request fails; failures are only logged.
    val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger?.log("RealImageLoader", exception)
        }
    }
    // With SupervisorJob, a failing child does not cancel its siblings or the scope.
    return CoroutineScope(SupervisorJob() + exceptionHandler)
}

/** Registers the built-in components. */
internal fun ComponentRegistry.Builder.addDefaultComponents(): ComponentRegistry.Builder = apply {
    add(StringFetcher())
    add(PathFetcher())
    add(FileLastModifiedKeyer())
    add(ToStringKeyer())
    add(FileUriFetcher.Factory())
    add(ByteArrayFetcher.Factory())
    add(DataUriFetcher.Factory())
}

/** Registers the service-loaded factories when [isAndroidRuntime] allows it. */
internal fun ComponentRegistry.Builder.addConditionalComponents(context: PlatformContext): ComponentRegistry.Builder = apply {
    // When isAndroidRuntime is false, the builder is returned with only the components added
    // elsewhere.
    if (isAndroidRuntime(context)) {
        fetcherFactories { loadFetcherFactories() }
        mapperFactories { loadMapperFactories() }
    }
}

@Suppress("UNCHECKED_CAST")
private fun loadFetcherFactories(
): List<Pair<Fetcher.Factory<Any>, KClass<Any>>> {
    // FetcherComparator sorts by descending priority, so priorities 0, 5 and 2 come out as 5, 2
    // and 0. Since sortedWith is stable, equal priorities keep the service loader's order.
    return ServiceLoaderComponentRegistry.fetchers
        .sortedWith(FetcherComparator())
        .mapNotNull { target ->
            target as FetcherServiceLoaderTarget<Any>
            // A target with a null factory or a null type is skipped instead of failing the whole
            // list.
            val factory = target.factory() ?: return@mapNotNull null
            val type = target.type() ?: return@mapNotNull null
            factory to type
        }
}

private fun loadMapperFactories(
): List<Decoder.Factory> {
    // Follows the same steps as the fetchers: sort by descending priority with MapperComparator,
    // then drop null factories.
    return ServiceLoaderComponentRegistry
        .decoders
        .sortedWith(MapperComparator())
        .mapNotNull { it.factory() }
}
