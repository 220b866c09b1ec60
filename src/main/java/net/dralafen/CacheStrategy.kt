package net.dralafen

import app.response.body.Request
import app.response.body.Response
import app.response.body.ResponseCacheStrategy
import request.Options

/**
 * [ResponseCacheStrategy] that always reads the cached response and, if the network response
 * returned `304` status code and cached response exists, merges the cached headers with the
 * headers of the `304` response.
 */
class CacheStrategy : ResponseCacheStrategy {
    /**
     * Every lookup hands back the cached response unchanged, so the cached copy is always read
     * before the network result is known.
     */
    override suspend fun lookup(cacheResponse: Response, networkRequest: Request, options: Options) = ResponseCacheStrategy.Lookup(cacheResponse)

    override suspend fun resolve(cacheResponse: Response?, networkRequest: Request, networkResponse: Response, options: Options): ResponseCacheStrategy.Resolution {
        // Merging needs both sides, so a 304 with no cached entry falls through and is returned as
        // it arrived.
        return if (networkResponse.code == 304 && cacheResponse != null) {
            // Keep the 304 response, but with the merged headers and without a body
            val headers = CacheHeaderMerger.merge(cacheResponse.headers, networkResponse.headers)
            // The body is dropped because a 304 carries none. Only the merged headers are kept.
            ResponseCacheStrategy.Resolution(networkResponse.copy(headers = headers, body = null))
        } else {
            // Use network response for all other codes
            ResponseCacheStrategy.Resolution(networkResponse)
        }
    }
}
