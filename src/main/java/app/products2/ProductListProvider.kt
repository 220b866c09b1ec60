package app.products2

import app.banking.cache.AccountRepository
import app.banking.cache.BrokerAccountCache
import app.banking.cache.CardCache
import app.banking.cache.LoanRepository
import app.banking.cache.UserProductTypesRepository
import app.banking.support.availableBalance
import app.banking.support.formatFullName
import app.banking.support.groupIntoFours
import app.banking.support.isWithinNextDays
import app.broker.format.PerformanceFormatter
import app.scheduling.SchedulerProvider
import app.text3.Text
import app.text3.ofValue
import io.reactivex.rxjava3.core.ObservableTransformer as F_2
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.Permission
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.card.model.CardState
import com.solvevia.banking.api.card.model.CreditCard
import com.solvevia.banking.api.core.model.UserProductTypes
import com.solvevia.banking.api.loans.model.LoanData
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.ReferenceAccount
import io.reactivex.rxjava3.functions.Function4 as i_2
import io.reactivex.rxjava3.subjects.PublishSubject as a_2
import java.math.BigDecimal
import resources.R.string

class ProductListProvider(
    private val userProductTypeRepository: UserProductTypesRepository,
    private val giroAccountRepository: AccountRepository,
    private val cardRepository: CardCache,
    private val brokerRepository: BrokerAccountCache,
    private val performanceFormatter: PerformanceFormatter,
    private val loansRepository: LoanRepository,
    private val schedulerProvider: SchedulerProvider,
) {
    private val errorSubject = a_2.create<Throwable>()
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * The user product types are fetched once when the provider is created. getProducts builds its
     * lists from the observed types.
     */
    init {
        // Initiate refresh; a failure is tracked by the repository, which emits its fallback types.
        disposables.add(
            userProductTypeRepository.fetchUserProductTypes()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe({ }, { }),
        )
    }

    /**
     * Lazy flow provider of typed products based on the current user product state.
     *
     * Note. Underlying repositories are observed continuously, mean - no need to resubscript to products again when
     * underlying data source is refreshed.
     *
     * Note #2: any errors emitted to underlying repositories will be ignored by [getProducts] flow and will have no
     * effects on overall flow behavior. You need to handle errors yourself using [errors] flow.
     *
     * @return the products flow.
     */
    fun getProducts(): z_2<List<Product>> =
        userProductTypeRepository.observeUserProductTypes()
            .compose(productsTransformer())

    /**
     * Lazy typed flow provider of a list of products based on the current user product state.
     *
     * Note: underlying repositories are observed continuously, mean - no need to re-subscript to products again when
     * underlying data source is refreshed.
     *
     * @param type the type of the product
     * @return the products flow.
     */
    fun getProductsByType(type: ProductCardType): z_2<List<Product>> =
        getProducts()
            .map { products -> products.filter { it.type == type } }

    /**
     * The flow of product errors.
     *
     * @return the errors flow.
     */
    val errors: z_2<Throwable>
        get() = errorSubject.hide()

    private fun productsTransformer(): F_2<UserProductTypes, List<Product>> =
        F_2 { source ->
            source.switchMap {
                // Observe account data
                val giroFlow = giroAccountRepository.observeAll()
                    .subscribeOn(schedulerProvider.ioScheduler)
                    .onErrorReturn(::recoverToEmptyList)
                    .map { giros -> giros.map(::toGiroProduct) }
                // Observe card data
                val cardFlow = if (it.creditCard == true) {
                    // Cards are observed only when the creditCard flag is true; false and null
                    // both skip them. Only CreditCard instances become products, so other card
                    // kinds are dropped.
                    cardRepository.observeAll()
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .onErrorReturn(::recoverToEmptyList)
                        .map { cards ->
                            cards.filterIsInstance<CreditCard>()
                                .filterNot { card ->
                                    val blockInfo = card.status.since
                                    // A blocked credit card is dropped only when it has a block
                                    // date that isWithinNextDays does not place in the next 45
                                    // days. Blocked cards without a date, or with a date inside
                                    // that window, stay in the list.
                                    card.status.category == CardState.BLOCKED &&
                                        blockInfo != null && !blockInfo.isWithinNextDays(45L)
                                }
                                .map(::toCardProduct)
                        }
                } else {
                    // Users without the credit card product get a fixed empty card list.
                    z_2.just(emptyList())
                }
                // Observe broker data
                val brokerFlow = if (it.brokerageAccount == true) {
                    // Each broker product is given the full list size, because its label depends
                    // on how many broker accounts exist.
                    brokerRepository.observeAll()
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .onErrorReturn(::recoverToEmptyList)
                        .map { brokers -> brokers.map { toBrokerProduct(it, brokers.size) } }
                } else {
                    z_2.just(emptyList())
                }
                // Observe loan data
                val loanFlow = if (it.loan == true) {
                    // Loans are not turned into products here. They only decorate matching giros
                    // in the combiner.
                    loansRepository.observeAll()
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .onErrorReturn(::recoverToEmptyList)
                } else {
                    z_2.just(emptyList())
                }
                // Combine flows
                z_2.combineLatest(
                    giroFlow,
                    cardFlow,
                    brokerFlow,
                    loanFlow,
                    createCombiner(),
                )
            }
        }

    /**
     * The output order is giros (some retyped as loans), then credit cards, then broker accounts.
     * Loans with no matching giro never become products of their own.
     */
    private fun createCombiner(): i_2<List<Product>, List<Product>, List<Product>, List<LoanData>, List<Product>> =
        i_2 { giros, cards, brokers, loans ->
            // Map giros with loan information
            giros.attachLoans(loans)
                // Add card products
                .plus(cards)
                // Add broker products
                .plus(brokers)
        }

    /**
     * Attach loan detail to the product if it's applicable.
     */
    private fun List<Product>.attachLoans(loans: List<LoanData>): List<Product> =
        if (loans.isEmpty()) {
            // With no loans, the giro list is returned as is and no product is copied.
            this
        } else {
            map { product ->
                // Find the loan with product account id.
                val loan = loans.firstOrNull { loan -> loan.loanAccountInfo?.accountId == product.id }
                // A giro whose id equals a loan's accountId is retyped as LOAN and carries that
                // loan. If several loans match, the first one wins. Every other giro keeps its
                // type, with loanData set to null.
                product.copy(loanData = loan, type = if (loan == null) product.type else ProductCardType.LOAN)
            }
        }

    private fun toGiroProduct(account: Account): Product =
        Product(
            id = account.id,
            type = ProductCardType.GIRO,
            name = account.product.displayName.orEmpty().ofValue(),
            info = account.iban.value,
            holder = account.holderName?.ofValue(),
            number = account.iban.value.groupIntoFours(),
            balance = account.balance.value,
            available = account.availableBalance.value,
            nearTimeBalance = account.nearTimeBalance?.value,
            overdraftLimit = account.overdraftLimit,
            canCreateTransfer = account.permissions?.contains(Permission.CREATE_SINGLE_PAYMENT) == true,
            referenceAccount = account.mapGiroReferenceAccount(),
            productId = account.product.id,
            openingDate = account.openingDate,
            productType = account.product.type,
            canRevokeTransaction = account.permissions?.contains(Permission.REVOKE_TRANSACTION) == true,
        )

    private fun toCardProduct(card: CreditCard): Product {
        val holderName =
            card.holder.person?.let { person -> person.formatFullName() }
        // The account number is the holder name plus the last four characters of the masked PAN.
        // For example, a masked PAN ending in 4321 gives "<holder> • 4321". isBlocked is true for
        // the BLOCKED category, and also whenever the card has a block date, whatever the category.
        return Product(
            id = card.id,
            type = ProductCardType.VISA,
            name = card.product.displayName.ofValue(),
            holder = holderName?.ofValue(),
            number = holderName + " • " + card.maskedPan.takeLast(4),
            balance = card.availableBalance(),
            available = card.availableLimit?.value ?: BigDecimal.ZERO,
            info = card.maskedPan,
            canCreateTransfer = false,
            isBlocked = card.status.category == CardState.BLOCKED || card.blockedSince != null,
            expirationDate = card.expiryDate,
            state = card.status.category.ordinal,
            isDKBProduct = card.product.institute == "DKB",
            referenceAccount = card.mapCardReferenceAccount(),
            relationship = card.userCardRelationship,
        )
    }

    private fun toBrokerProduct(
        account: com.solvevia.banking.api.broker.model.legacybroker.Account,
        accountCount: Int,
    ): Product {
        // The deposit account id is shown as the account number only when there is more than one
        // broker account. With two accounts, each shows its own id; with one, accountNumber is
        // null.
        val displayName = account.depositAccountId.value.takeIf { accountCount > 1 }

        return Product(
            id = account.id,
            type = ProductCardType.BROKER,
            name = Text.Res(string.hint_brokerage_account),
            holder = account.holderName.ofValue(),
            info = account.depositAccountId.value,
            number = displayName.orEmpty(),
            balance = account.brokerageAccountPerformance.currentValue?.value ?: BigDecimal.ZERO,
            available = BigDecimal.ZERO,
            canCreateTransfer = false,
            referenceAccount = account.mapBrokerReferenceAccount(),
            performance = performanceFormatter.formatOverall(account.brokerageAccountPerformance, true),
            performanceType = performanceFormatter.chipStatus(account.brokerageAccountPerformance),
        )
    }

    /**
     * Maps the reference account for Giros.
     */
    private fun Account.mapGiroReferenceAccount(): ReferenceAccount? =
        referenceAccount?.let {
            // Only the giro mapping takes productId from its own product; the card and broker
            // mappings use UNKNOWN.
            ReferenceAccount(
                productId = product.id,
                accountNumber = null,
                iban = it.iban,
                bankIndexCode = null,
                bankCode = null,
            )
        }

    /**
     * Maps the reference account for Cards.
     */
    private fun Card.mapCardReferenceAccount(): ReferenceAccount? =
        referenceAccount?.let {
            // Card reference accounts carry only the IBAN.
            ReferenceAccount(
                productId = AccountType.UNKNOWN,
                accountNumber = null,
                iban = it.iban,
                bankIndexCode = null,
                bankCode = null,
            )
        }

    /**
     * Maps the reference account for Broker accounts.
     */
    private fun com.solvevia.banking.api.broker.model.legacybroker.Account.mapBrokerReferenceAccount(): ReferenceAccount? =
        referenceAccounts?.firstOrNull {
            // Only the first ACCOUNTING entry is used. No match, or a null list, gives no
            // reference account.
            it.accountType == com.solvevia.banking.api.broker.model.legacybroker.AccountType.ACCOUNTING
        }?.let {
            ReferenceAccount(
                productId = AccountType.UNKNOWN,
                accountNumber = it.accountNumber,
                iban = null,
                bankIndexCode = null,
                bankCode = null,
            )
        }

    /**
     * Used for each repository's failure. The throwable goes to errorSubject, which backs errors,
     * and an empty list is returned in place of that repository's data. This matches the note on
     * getProducts that errors reach callers only through errors.
     */
    private fun <T> recoverToEmptyList(throwable: Throwable): List<T> {
        errorSubject.onNext(throwable)
        return emptyList()
    }

    companion object
}
