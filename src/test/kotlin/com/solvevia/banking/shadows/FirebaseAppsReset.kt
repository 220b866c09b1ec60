package com.solvevia.banking.shadows

import com.google.firebase.FirebaseApp
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider

/**
 * Robolectric keeps Firebase's app registry from one test to the next, while each test starts the
 * app anew: the push messaging's own Firebase app, which the app's start creates once a process,
 * leaves the registry after each test (the default app stays, as it is reused). It is not deleted:
 * its background tasks may still run, and a deleted app's tasks throw.
 */
class FirebaseAppsReset : ShadowProvider {

    override fun reset(classTracker: ClassTracker) {
        if (!classTracker.isClassLoaded("com.google.firebase.FirebaseApp")) return
        val instances = FirebaseApp::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val registry = instances.get(null) as MutableMap<String, FirebaseApp>
        registry.values.removeIf { !it.isDefaultApp }
    }

    override fun getProvidedPackageNames(): Array<String> = emptyArray()

    override fun getShadows(): Collection<Map.Entry<String, String>> = emptyList()
}
