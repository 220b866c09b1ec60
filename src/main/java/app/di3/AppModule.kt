/*
 * Koin module wiring stores, resources and binders. Most definitions are factories and build a new
 * object on each request. ContextHolder and PlainHelper are singletons shared by every consumer.
 */
package app.di3

import app.analysis.di.Marker
import app.store.ContextHolder
import app.store.Store
import app.bind.BinderA
import app.bind.BinderB
import app.bind.CombinedDelegate
import app.bind.WrapperA
import app.helper.PlainHelper
import app.js.JsService
import app.rq.StoreProvider
import app.res.ResourceProvider
import app.service.Dependency
import app.ws.WsService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val module = module {
    factory<Store?> { StoreProvider.createStore() }
    // Unlike the nullable Store above, this asserts the created store with !!, so resolving Store
    // throws NullPointerException when createStore returns null.
    factory<Store> { StoreProvider.createStore()!! }
    single<ContextHolder> { ContextHolder(androidContext()) }
    // The untyped get() resolves whatever type ResourceProvider's third constructor parameter
    // declares.
    factory<ResourceProvider> {
        ResourceProvider(
            androidContext().resources,
            get<JsService>(),
            get(),
        )
    }
    factory<WrapperA> { WrapperA(get<PlainHelper>()) }
    factory<CombinedDelegate> {
        CombinedDelegate(
            get<ContextHolder>(),
            get<PlainHelper>(),
        )
    }
    factory<BinderA> { BinderA(get<ContextHolder>()) }
    factory<BinderB> { BinderB(get<WsService>()) }
    // Being single, one PlainHelper is shared by every WrapperA and CombinedDelegate.
    single<PlainHelper> { PlainHelper() }
    // These three are resolved from the global Koin root scope, not the definition's scope.
    factory<Dependency> { Marker.koin().get<Dependency>() }
    factory<JsService> { Marker.koin().get<JsService>() }
    factory<WsService> { Marker.koin().get<WsService>() }
}
