/*
 * Builds a Koin module with one definition: a BeanDefinition of kind Factory for ConsentManager,
 * with no qualifier and no secondary types, wrapped in a FactoryInstanceFactory that is passed to
 * f and then to Xx.a.
 */
@file:JvmName("AccountViewModelModule")

package app.di8

import org.koin.core.definition.BeanDefinition as b_2
import org.koin.core.definition.Kind as d_2
import org.koin.core.definition.KoinDefinition as e_2
import org.koin.core.instance.FactoryInstanceFactory as a_2
import app.consent3.ConsentManager
import app.customtabs.CustomTabsLauncher
import app.di.dsl.b
import tracking.AnalyticsTracking
import tracking.DiagnosticsTracking

/**
 * Registers [ConsentManager] as a view model factory in the root scope.
 */
val module =
    b {
        val factory =
            a_2(
                b_2(
                    ay.c_2.e.a(),
                    ConsentManager::class,
                    null,
                    {
                        // Because the kind is Factory, this lambda runs on each resolution, so
                        // every request gets a new ConsentManager; each argument passes its class
                        // and two nulls to f.
                        ConsentManager(
                            analyticsTracking = f(AnalyticsTracking::class, null, null),
                            diagnosticsTracking = f(DiagnosticsTracking::class, null, null),
                            customTabsLauncher = f(CustomTabsLauncher::class, null, null),
                        )
                    },
                    d_2.Factory,
                    emptyList(),
                ),
            )
        f(factory)
        Xx.a(e_2(this, factory), null)
    }
