package app.request

import request.Request
import request.lifecycleOf

/**
 * Validates that [request] has neither a target nor a lifecycle.
 *
 * @throws IllegalArgumentException if the request has a target or lifecycle.
 */
internal fun requireUnboundRequest(request: Request) {
  // A request with both a target and a lifecycle fails on the target check first.
  require(request.target == null) { "request.target must be null." }
  require(request.lifecycleOf() == null) { "request.lifecycle must be null." }
}
