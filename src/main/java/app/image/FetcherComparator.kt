/*
 * Orders fetcher service-loader targets by priority, highest first, by comparing o2 against o1.
 */
package app.image

import coil3.util.FetcherServiceLoaderTarget

internal class FetcherComparator : Comparator<FetcherServiceLoaderTarget<*>> {
    override fun compare(o1: FetcherServiceLoaderTarget<*>, o2: FetcherServiceLoaderTarget<*>): Int {
        return o2.priority().compareTo(o1.priority())
    }
}
