/*
 * Banner outcome type whose only shown case wraps a failure's Throwable.
 */
package communication.banner.state

import compose.Keep

sealed interface BannerOutcome {
    @Keep
    data class Error(val cause: Throwable) : BannerOutcome

}
