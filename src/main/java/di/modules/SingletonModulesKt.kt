/*
 * Registers Koin singletons: a DispatcherProvider wrapping the IO dispatcher, and one
 * SharedComponent per container.
 */
package di.modules

import dispatchers.DispatcherProvider
import dispatchers.impl.DispatcherProviderImpl
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers
import shared.SharedComponent

val singletonModule = module {
	single<DispatcherProvider> { DispatcherProviderImpl(Dispatchers.IO) }
	single { SharedComponent() }
}
