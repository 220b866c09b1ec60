// Stand-in for the izzy JSON:API library (com.undabot.izzy), which no registry serves: own code,
// only what the app uses.
package com.undabot.izzy.models

/**
 * Base of every JSON:API resource class; the parser fills in the id of the resource object.
 */
open class IzzyResource(
    var id: String? = null
)
