/*
 * Lets Android components reuse or close a Koin scope that is identified only by its string name.
 */
package app.di4

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

fun ComponentCallbacks.closeScope(
    name: String,
) {
    val scope = getKoin().getScopeOrNull(name)
    scope?.close()
}

fun ComponentCallbacks.getOrCreateScope(
    name: String,
): Scope {
    val scope = getKoin().getScopeOrNull(name)
    // The name doubles as scope id and qualifier, so repeated calls return one scope.
    return scope ?: getKoin().createScope(name, named(name))
}
