/*
 * Pairs a Koin Module with an InstanceFactory that produces values of type R.
 */
package injection

import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

@Wx.b_2
data class KoinDefinition<R>(
    val module: Module,
    val factory: InstanceFactory<R>
)
