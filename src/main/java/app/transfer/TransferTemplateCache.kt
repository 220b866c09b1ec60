/*
 * EntityCache typed over Identifier and TransferTemplate, adding no members of its own.
 */
package app.transfer

import app.cache.EntityCache
import com.solvevia.banking.api.account.model.TransferTemplate
import com.solvevia.banking.api.core.model.common.Identifier

class TransferTemplateCache : EntityCache<Identifier, TransferTemplate>()
