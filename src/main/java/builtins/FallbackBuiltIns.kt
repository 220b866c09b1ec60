/*
 * Supplies one shared KotlinBuiltIns object whose built-ins module is built during construction,
 * and whose platform-dependent declaration filter admits every declaration.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns as g_2
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter as c_2
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager as b_2

internal class FallbackBuiltIns private constructor() : g_2(b_2("FallbackBuiltIns")) {
    init {
        // Runs in init, so the module exists before the companion instance can be read.
        createBuiltInsModule(true)
    }

    override fun getPlatformDependentDeclarationFilter(): c_2 {
        return c_2.All
    }

    companion object {
        val instance: g_2 = FallbackBuiltIns()
    }
}
