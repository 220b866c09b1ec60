/*
 * Registers Koin factories, so every injection builds a new instance; the mappers take Android
 * resources plus dependencies that get() resolves from other definitions.
 */
package di.modules

import helpers.BasicHelper
import helpers.ResourceHelper
import helpers.SettingsHelper
import mappers.BasicMapper
import mappers.CompositeMapper
import mappers.SettingsMapper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import settings.defaultSettings
import standalone.StandaloneComponent

val factoryModule = module {
	factory { BasicHelper() }
	factory { ResourceHelper(androidContext().resources) }
	factory { BasicMapper(androidContext().resources, get()) }
	// Both get() calls resolve by type, so each parameter type needs a definition in a loaded
	// module.
	factory { CompositeMapper(androidContext().resources, get(), get()) }
	factory { SettingsMapper(androidContext().resources, get()) }
	// defaultSettings() runs again on each resolution.
	factory { SettingsHelper(defaultSettings()) }
	factory { StandaloneComponent() }
}
