/*
 * Refreshes the product repositories chosen by a UserProductTypes flag set, then emits that same
 * set unchanged. It also fetches one product by ProductCardType. resolveProductTypes starts from
 * Single.just and passes each flag with its transformer to transformIf. Each transformer flatMaps
 * the upstream into one repository's refreshAll, so refreshes run one after another: checking
 * account, cards, brokerage, loan. getProduct routes to one repository's fetchOneAndCache.
 */
package app.products2

import app.banking.cache.AccountRepository
import app.banking.cache.BrokerAccountCache
import app.banking.cache.CardCache
import app.banking.cache.LoanRepository
import app.banking.support.transformIf
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import com.solvevia.banking.api.core.model.UserProductTypes
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.ProductCardType
import compose.Keep2

@Keep2
class ProductTypesResolver(
    private val giroAccountRepository: AccountRepository,
    private val cardRepository: CardCache,
    private val brokerRepository: BrokerAccountCache,
    private val loansRepository: LoanRepository,
) {

    /**
     * The refresh's own value is discarded and the original types are re-emitted. An error from
     * refreshAll fails the whole chain.
     */
    private fun Single<UserProductTypes>.applyCheckingAccount(): Single<UserProductTypes> {
        return flatMap { types ->
            giroAccountRepository.refreshAll()
                .map { types }
        }
    }

    private fun Single<UserProductTypes>.applyBrokerageAccount(): Single<UserProductTypes> {
        return flatMap { types ->
            brokerRepository.refreshAll()
                .map { types }
        }
    }

    /**
     * Debit and credit cards share this one cache refresh.
     */
    private fun Single<UserProductTypes>.applyDebitCard(): Single<UserProductTypes> {
        return flatMap { types ->
            cardRepository.refreshAll()
                .map { types }
        }
    }

    private fun Single<UserProductTypes>.applyLoan(): Single<UserProductTypes> {
        return flatMap { types ->
            loansRepository.refreshAll()
                .map { types }
        }
    }

    /**
     * Wraps the extension as a SingleTransformer so transformIf can take it.
     */
    private fun checkingAccountTransformer(): SingleTransformer<UserProductTypes, UserProductTypes> {
        return SingleTransformer { lower -> lower.applyCheckingAccount() }
    }

    private fun debitCardTransformer(): SingleTransformer<UserProductTypes, UserProductTypes> {
        return SingleTransformer { lower ->
            lower.applyDebitCard()
        }
    }

    private fun brokerageAccountTransformer(): SingleTransformer<UserProductTypes, UserProductTypes> {
        return SingleTransformer { lower ->
            lower.applyBrokerageAccount()
        }
    }

    private fun loanTransformer(): SingleTransformer<UserProductTypes, UserProductTypes> {
        return SingleTransformer { lower ->
            lower.applyLoan()
        }
    }

    /**
     * Null flags count as false. Example: debitCard = null with creditCard = true still refreshes
     * the card cache once.
     */
    fun resolveProductTypes(types: UserProductTypes = ALL_PRODUCTS): Single<UserProductTypes> {
        return Single.just(types)
            .transformIf(types.checkingAccount ?: false, checkingAccountTransformer())
            .transformIf(types.debitCard == true || types.creditCard == true, debitCardTransformer())
            .transformIf(types.brokerageAccount ?: false, brokerageAccountTransformer())
            .transformIf(types.loan ?: false, loanTransformer())
    }

    /**
     * This when is an expression, so it must be exhaustive. A new ProductCardType value needs a
     * branch here.
     */
    fun getProduct(productType: ProductCardType, productId: Identifier): Single<*> = when (productType) {
        ProductCardType.GIRO -> giroAccountRepository.fetchOneAndCache(productId)
        ProductCardType.VISA -> cardRepository.fetchOneAndCache(productId)
        ProductCardType.BROKER -> brokerRepository.fetchOneAndCache(productId)
        ProductCardType.LOAN -> loansRepository.fetchOneAndCache(productId)
    }

    companion object {
        /**
         * Every Boolean flag is true, so a call without arguments refreshes all four repositories.
         */
        private val ALL_PRODUCTS = UserProductTypes(
            Identifier(""),
            true,
            true,
            true,
            true,
            true,
            true,
        )
    }
}
