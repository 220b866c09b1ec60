package di.modules

import dispatchers.DispatcherProvider
import dispatchers.impl.DispatcherProviderImpl
import org.koin.dsl.module
import pq.f0_2
import shared.SharedComponent

/**
 * Each definition is created once and reused by every get() call.
 */
val singletonModule = module {
	single<DispatcherProvider> { DispatcherProviderImpl(f0_2.b()) }
	single { SharedComponent() }
}
