/*
 * Builds a new ContentfulMessageProvider on each call, giving it the message repository that the
 * scope resolves by type.
 */
package app.broker.di

import app.broker.orders.ContentfulMessageProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NotificationServiceDefinition : (Scope, ParametersHolder) -> ContentfulMessageProvider {
    override fun invoke(s: Scope, p2: ParametersHolder): ContentfulMessageProvider {
        return ContentfulMessageProvider(messageRepository = s.get())
    }
}
