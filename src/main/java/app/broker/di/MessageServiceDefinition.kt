/*
 * Builds a BrokerMessageRepository from three scope-resolved pieces: a query factory used as the
 * client, a message parser and a version validator.
 */
package app.broker.di

import app.messages.contentful.ContentfulQueryFactory
import broker.service.BrokerMessageRepository
import com.solvevia.banking.base.messages.domain.ContentfulParser
import com.solvevia.banking.base.messages.domain.VersionValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MessageServiceDefinition : (Scope, ParametersHolder) -> BrokerMessageRepository {
    override fun invoke(s: Scope, p2: ParametersHolder): BrokerMessageRepository {
        // The explicit type arguments fix what each lookup resolves, because the locals carry no
        // declared type for get() to infer from.
        val contentfulQueryFactory = s.get<ContentfulQueryFactory>()
        val messageParser = s.get<ContentfulParser>()
        val versionValidator = s.get<VersionValidator>()

        // The query factory object is passed as the repository's client argument.
        return BrokerMessageRepository(
            client = contentfulQueryFactory,
            parser = messageParser,
            versionValidator = versionValidator
        )
    }
}
