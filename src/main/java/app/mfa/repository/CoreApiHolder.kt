/*
 * Holds a ServiceProvider privately; the class declares no members that use it.
 */
package app.mfa.repository

import app.coreapi.ServiceProvider
import compose.Keep

@Keep
class CoreApiHolder(private val coreApi: ServiceProvider)
