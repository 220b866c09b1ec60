// Stand-in for the izzy JSON:API library (com.undabot.izzy), which no registry serves: own code,
// only what the app uses.
package com.undabot.izzy.models

/**
 * A parsed JSON:API document: its primary data (one resource or a list), errors, links and meta.
 */
data class JsonDocument<T>(
    val data: T? = null,
    val errors: List<Map<String, Any?>>? = null,
    val links: Map<String, String?>? = null,
    val metadata: Map<String, Any?>? = null
)
