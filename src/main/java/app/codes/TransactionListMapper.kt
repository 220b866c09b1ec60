/*
 * Turns account and card transactions from the banking API into list item models carrying display
 * resources (icons, colors, labels and formatted amounts), and arranges those items into rows for
 * display. toAccountListItems maps each account transaction through toAccountListItem and then
 * orders the results: future items come first in their given order, and the rest follow newest
 * first, with pending items ahead on equal dates. groupWithHeaders, getFutureSection and
 * getDateSeparator turn item lists into rows with date headers and section ends. The only shared
 * state is the immutable direct-debit type set, plus the formatters and logo threshold in the
 * companion object.
 */
package app.codes

import app.banking.support.formatEuro
import app.banking.support.formatCurrency
import app.banking.support.isAfterTomorrow
import app.banking.support.isFutureDate
import app.banking.support.isToday
import app.banking.support.isTomorrow
import app.banking.support.toThreeTenDateTime
import app.resources.ColorResources
import app.resources.ProductIconResources
import app.resources.StringResources
import app.text3.Text
import app.text3.ofValue
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.account.model.TransactionStatus
import com.solvevia.banking.api.card.model.TransactionType
import com.solvevia.banking.base.data.model.AccountTransactionListItem
import com.solvevia.banking.base.data.model.CardTransactionListItem
import com.solvevia.banking.base.data.model.TransactionListItem
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.getRecipientDescription
import com.solvevia.banking.base.model.getTextRes
import com.solvevia.banking.base.model.isForeignPayment
import adapter.ListItem
import listitems.ItemListBuilder
import listitems.ProductHeaderItem
import listitems.SectionEndItem
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import ui.listitem.GroupPosition
import java.math.BigDecimal
import java.util.TreeMap
import com.solvevia.banking.api.card.model.Transaction as CardTransaction
import com.solvevia.banking.api.card.model.TransactionStatus as CardTransactionStatus

class TransactionListMapper {
  /**
   * These are exact, case-sensitive transaction type strings treated as direct debits. A pending
   * transaction whose type is in this set gets neither the pending icon nor the authorized label.
   */
  private val directDebitTypes =
    setOf(
      "FOLGELASTSCHRIFT",
      "SAMMEL-LS-EINZUG",
      "SONST. LASTSCHRIFT",
      "LETZTE LASTSCHRIFT",
      "EINMALLASTSCHRIFT",
      "ERSTLASTSCHRIFT",
      "SEPA-ELV-LASTSCHRIFT",
      "EINZELLASTSCHRIFTEINZUG",
      "BASISLASTSCHRIFT",
    )

  /**
   * Returns true when the effective date is a future date, and also when no effective date can be
   * derived, because null falls through to true. getTransactionIconRes checks this before the
   * amount sign.
   */
  private fun isSettled(accountTransaction: Transaction): Boolean {
    return getEffectiveDate(accountTransaction)?.isFutureDate() ?: true
  }

  /**
   * This is the shared rule for getPendingIndicatorRes. getTransferTypeTextRes applies the same
   * test to its own arguments.
   */
  private fun isPendingNotDirectDebit(accountTransaction: Transaction): Boolean =
    accountTransaction.status == TransactionStatus.PENDING &&
      !directDebitTypes.contains(accountTransaction.transactionType)

  /**
   * Every transaction is mapped with the same product and the result is then ordered, so the
   * output has the same size as the input. An empty input gives an empty list.
   */
  fun toAccountListItems(
    product: Product,
    accountTransactions: List<Transaction>,
  ): List<AccountTransactionListItem> {
    val transactionItems =
      accountTransactions.map { transaction -> toAccountListItem(transaction, product) }
    val containsFutureTransactions = transactionItems.any { it.isFutureTransaction }
    // TreeMap orders Boolean keys with false before true, so the group keyed false comes out
    // first; because the key is negated, that group holds the future items. For example, [current
    // A, future B, current C] becomes B, followed by A and C sorted newest first.
    return if (containsFutureTransactions) {
      // split future and current transactions to different sections
      transactionItems
        // make keys 'false' (for "isFutureTransaction" values) first in sort order
        .groupByTo(TreeMap<Boolean, MutableList<AccountTransactionListItem>>()) { !it.isFutureTransaction }
        .map { (key, items) ->
          if (key) {
            // current transactions: newest first, pending first on the same date
            items.sortNewestFirst()
          } else {
            // future transactions keep their given order
            items
          }
        }
        .flatten()
    } else {
      // no future transactions, no need to split them to different sections
      transactionItems.sortNewestFirst()
    }
  }

  /**
   * Sorts by date descending and, on equal dates, places pending items before settled ones.
   * sortedWith is stable, so items that are equal on both keys keep their input order.
   */
  private fun List<AccountTransactionListItem>.sortNewestFirst(): List<AccountTransactionListItem> {
    return sortedWith(
      DateThenPendingComparator(compareBy(AccountTransactionListItem::date).reversed()),
    )
  }

  /**
   * Boolean ordering puts false before true, so comparing second to first puts a pending item
   * ahead. For example, when first is pending and second is not, false.compareTo(true) gives -1.
   * Equal pending flags compare as 0, so a stable sort keeps their relative order.
   */
  private class PendingComparator : Comparator<TransactionListItem<*>> {
    override fun compare(
      first: TransactionListItem<*>,
      second: TransactionListItem<*>,
    ): Int {
      return second.isPending.compareTo(first.isPending)
    }
  }

  /**
   * Wraps a primary comparator and uses the pending flag only as a tie-breaker, with the same
   * pending-first rule as PendingComparator.
   */
  private class DateThenPendingComparator(
    private val comparator: Comparator<AccountTransactionListItem>,
  ) : Comparator<AccountTransactionListItem> {
    override fun compare(
      a: AccountTransactionListItem,
      b: AccountTransactionListItem,
    ): Int {
      val ret = comparator.compare(a, b)
      return if (ret != 0) {
        ret
      } else {
        b.isPending.compareTo(a.isPending)
      }
    }
  }

  /**
   * Used for header groups and the future section, where items are not resorted by date.
   */
  private fun List<TransactionListItem<*>>.sortPendingFirst(): List<TransactionListItem<*>> {
    return sortedWith(PendingComparator())
  }

  /**
   * Sets the background resource. Pending account transactions get no background whatever their
   * sign; for other statuses the amount sign decides.
   */
  private fun Transaction.getAmountColorRes(): Int {
    return when (status) {
      TransactionStatus.PENDING -> android.R.color.transparent
      else -> getAmountColorRes(amount.value)
    }
  }

  private fun CardTransaction.getCardAmountColorRes(): Int {
    // no color for cancelled, declined and authorized transactions
    return when (status) {
      CardTransactionStatus.CANCELLED,
      CardTransactionStatus.DECLINED,
      CardTransactionStatus.AUTHORIZED,
      -> android.R.color.transparent

      else -> getAmountColorRes(amount.value)
    }
  }

  /**
   * Zero counts as non-positive. An amount of 0.00 gets the transparent background, and only
   * amounts above zero, such as 5.00, get the positive color.
   */
  private fun getAmountColorRes(amount: BigDecimal): Int {
    return if (amount <= BigDecimal.ZERO) {
      android.R.color.transparent
    } else {
      ColorResources.positive
    }
  }

  /**
   * Drives amountStrikeThrough. Authorized card transactions are muted but not struck through.
   */
  private fun CardTransaction.isCancelledOrDeclined(): Boolean {
    return status == CardTransactionStatus.CANCELLED || status == CardTransactionStatus.DECLINED
  }

  /**
   * Pending account amounts use the muted text color; all others are colored by the amount sign.
   */
  private fun Transaction.getAmountTextColorRes(): Int {
    return when (status) {
      TransactionStatus.PENDING -> ColorResources.muted
      else -> getAmountTextColorRes(amount.value)
    }
  }

  private fun CardTransaction.getCardAmountTextColorRes(): Int {
    // use different text color for cancelled, declined and authorized transactions
    return when (status) {
      CardTransactionStatus.CANCELLED,
      CardTransactionStatus.DECLINED,
      CardTransactionStatus.AUTHORIZED,
      -> ColorResources.muted

      else -> getAmountTextColorRes(amount.value)
    }
  }

  /**
   * Zero and negative amounts both use the negative text color, so 0.00 and -12.00 look alike.
   */
  private fun getAmountTextColorRes(amount: BigDecimal): Int {
    return if (amount <= BigDecimal.ZERO) {
      ColorResources.negativeText
    } else {
      ColorResources.positiveText
    }
  }

  /**
   * Non-foreign payments yield an empty string rather than null, matching account items, whose
   * foreignAmount is always empty.
   */
  private fun CardTransaction.getForeignAmountText(): String {
    return if (isForeignPayment()) {
      // show the merchant amount separately for foreign payments
      merchantAmount.value.formatCurrency(merchantAmount.currencyCode)
    } else {
      ""
    }
  }

  /**
   * Returns the row to insert between two neighbouring items. Before the first item it returns a
   * header, and between two items it returns a header only when their header texts differ. After
   * the last item it returns a section end, and when both neighbours are null it returns null. For
   * example, two items whose dates map to the same header text get null between them.
   */
  fun getDateSeparator(
    previousTransaction: TransactionListItem<*>?,
    nextTransaction: TransactionListItem<*>?,
  ): ListItem? {
    return when {
      previousTransaction == null && nextTransaction != null -> {
        // first item
        ProductHeaderItem(nextTransaction.date.toDateHeader())
      }

      previousTransaction != null && nextTransaction != null -> {
        // item in the middle
        val previousHeader = previousTransaction.date.toDateHeader()
        val nextHeader = nextTransaction.date.toDateHeader()
        val nextItem = ProductHeaderItem(nextHeader)
        // don't create header if its text is same as previous item
        if (previousHeader != nextHeader) nextItem else null
      }

      previousTransaction != null && nextTransaction == null -> {
        // last item
        SectionEndItem
      }

      else -> {
        // no items
        null
      }
    }
  }

  /**
   * Groups items in one of two ways:
   * - without headers (when includeHeaders is false)
   * - non-future items grouped under their date headers
   *
   * @param items List of transaction items to display
   * @param includeHeaders Whether to group the items under date headers
   * @return List of ListItems with appropriate group headers
   */
  fun groupWithHeaders(
    items: List<TransactionListItem<*>>,
    includeHeaders: Boolean,
  ): List<ListItem> {
    return when {
      // no headers: the items are built as given
      !includeHeaders -> {
        ItemListBuilder.buildItems(items)
      }

      // group all non-future items by their date header, pending items first within a group
      else -> {
        // Future items are dropped here because getFutureSection renders them. groupBy keeps the
        // groups in the order in which each header text first appears. It also merges items with
        // the same header text even when they are not adjacent, so the input order decides the
        // section order.
        items
          .filter { !it.isFutureTransaction }
          .groupBy { it.date.toDateHeader() }
          .map { (header, periodItems) ->
            listOf(ProductHeaderItem(header)) + ItemListBuilder.buildItems(periodItems.sortPendingFirst())
          }.flatten()
      }
    }
  }

  /**
   * Builds one account row. typeStringId is derived from a fixed UNKNOWN type, so only the amount
   * sign matters: 25.00 gives INCOMING_LABEL, while 0 or -25.00 gives OUTGOING_LABEL.
   * Strike-through is never set here and the group position is always MIDDLE.
   */
  fun toAccountListItem(
    transaction: Transaction,
    product: Product,
  ): AccountTransactionListItem {
    val fallbackTransactionType = TransactionType.UNKNOWN
    // A new CodeLookup is created on each call and is used only when transactionTypeCode is
    // non-null. A null code leaves the item's transactionTypeCode null.
    val codeLookup = CodeLookup()
    // This date is passed as transactionDate. The same derivation also decides the settled icon
    // through isSettled.
    val headerDate = getEffectiveDate(transaction)
    return AccountTransactionListItem(
      id = transaction.id,
      accountId = product.id,
      amount = transaction.amount.value.formatEuro(),
      foreignAmount = "",
      transactionDate = headerDate,
      isPending = transaction.status == TransactionStatus.PENDING,
      description = transaction.getRecipientDescription(product),
      productCardType = product.type,
      cardNumber = product.number,
      linkedIcon = transaction.getMerchantLogoUrl(),
      iconId = transaction.getTransactionIconRes(),
      statusIconId = getPendingIndicatorRes(transaction),
      statusStringId = getTransferTypeTextRes(transaction.status, transaction.transactionType),
      statusColorId = transaction.getStatusColorRes(),
      typeStringId = getTypeLabelRes(fallbackTransactionType, transaction.amount.value),
      amountTextColorId = transaction.getAmountTextColorRes(),
      amountBackgroundId = transaction.getAmountColorRes(),
      amountStrikeThrough = false,
      groupPosition = GroupPosition.MIDDLE,
      transactionType = transaction.transactionType,
      transactionTypeCode = transaction.transactionTypeCode?.let { codeLookup.findByCode(it) },
      isInstantTransfer = transaction.valueDateTime != null,
      accountTransaction = transaction,
    )
  }

  /**
   * A present valueDateTime always wins. Otherwise pending transactions prefer valueDate and fall
   * back to bookingDate, while every other status uses bookingDate only. The result is null when
   * all candidates are null.
   */
  private fun getEffectiveDate(transaction: Transaction): ZonedDateTime? {
    return transaction.valueDateTime?.toThreeTenDateTime()
      ?: when (transaction.status) {
        TransactionStatus.PENDING -> transaction.valueDate ?: transaction.bookingDate
        else -> transaction.bookingDate
      }
  }

  /**
   * Maps the category to a label resource, where 0 means no label. toAccountListItem calls it with
   * the fixed UNKNOWN type.
   */
  private fun getTypeLabelRes(
    type: TransactionType,
    amount: BigDecimal,
  ): Int {
    val transactionType = TransactionCategory.fromTypeAndAmount(type, amount)
    return when (transactionType) {
      TransactionCategory.E_COMMERCE -> StringResources.E_COMMERCE_LABEL
      TransactionCategory.INCOMING -> StringResources.INCOMING_LABEL
      TransactionCategory.OUTGOING -> StringResources.OUTGOING_LABEL
      TransactionCategory.POINT_OF_SALE -> StringResources.POINT_OF_SALE_LABEL
      TransactionCategory.WITHDRAWAL -> StringResources.WITHDRAWAL_LABEL
      TransactionCategory.UNKNOWN -> 0
    }
  }

  private fun Transaction.getStatusColorRes(): Int {
    return when (status) {
      TransactionStatus.PENDING -> ColorResources.pending
      else -> android.R.color.transparent
    }
  }

  /**
   * Cancelled and declined share one color. Authorized uses the same pending color as pending
   * account transactions.
   */
  private fun CardTransaction.getCardStatusColorRes(): Int {
    return when (status) {
      CardTransactionStatus.CANCELLED,
      CardTransactionStatus.DECLINED,
      -> ColorResources.cancelled

      CardTransactionStatus.AUTHORIZED -> ColorResources.pending
      else -> android.R.color.transparent
    }
  }

  /**
   * Returns null, not 0, when no indicator applies.
   */
  private fun getPendingIndicatorRes(accountTransaction: Transaction): Int? {
    return ProductIconResources.PENDING.takeIf { isPendingNotDirectDebit(accountTransaction) }
  }

  /**
   * Uses the same status grouping as getCardStatusColorRes. Other statuses get no status icon.
   */
  private fun CardTransaction.getCardStatusIconRes(): Int? {
    return when (status) {
      CardTransactionStatus.CANCELLED,
      CardTransactionStatus.DECLINED,
      -> ProductIconResources.CANCELLED

      CardTransactionStatus.AUTHORIZED -> ProductIconResources.PENDING
      else -> null
    }
  }

  /**
   * Here 0 stands for no status text.
   */
  private fun CardTransaction.getCardStatusTextRes(): Int {
    return when (status) {
      CardTransactionStatus.CANCELLED,
      CardTransactionStatus.DECLINED,
      -> StringResources.CANCELLED_LABEL

      CardTransactionStatus.AUTHORIZED -> StringResources.AUTHORIZED_LABEL
      else -> 0
    }
  }

  /**
   * Only pending transfers that are not direct debits get a label. A null transferType is not in
   * the set, so a pending transaction with no type still gets AUTHORIZED_LABEL. A non-pending
   * transaction, or one with a null status, gets 0.
   */
  private fun getTransferTypeTextRes(
    status: TransactionStatus?,
    transferType: String?,
  ): Int {
    return if (status == TransactionStatus.PENDING) {
      // no label for pending direct debits
      if (directDebitTypes.contains(transferType)) {
        0
      } else {
        StringResources.AUTHORIZED_LABEL
      }
    } else {
      0
    }
  }

  /**
   * The checks run in order and isSettled comes first, so the amount sign matters only when it is
   * false. A positive amount then gives INCOMING, and zero or a negative amount gives OUTGOING.
   */
  private fun Transaction.getTransactionIconRes(): Int {
    return when {
      isSettled(this) -> ProductIconResources.SETTLED
      amount.value > BigDecimal.ZERO -> ProductIconResources.INCOMING
      else -> ProductIconResources.OUTGOING
    }
  }

  /**
   * Returns the logo URL only when the merchant, logo, URL and score are all present and the score
   * is at least MIN_LOGO_SCORE. Any missing piece gives null.
   */
  private fun Transaction.getMerchantLogoUrl(): String? {
    return if (this.merchant?.logo != null &&
      this.merchant?.logo?.url != null &&
      this.merchant?.logo?.score != null &&
      this.merchant?.logo?.score!! >= MIN_LOGO_SCORE
    ) {
      this.merchant!!.logo!!.url
    } else {
      null
    }
  }

  /**
   * A future authorization date gives the settled icon. Otherwise the category icon comes from
   * getTypeTextRes, with 0 turned into null.
   */
  private fun CardTransaction.getCardIconRes(): Int? {
    val fallbackTransactionTypeIconRes = getTypeTextRes(transactionType, amount.value)
    return if (authorizationDate.isFutureDate()) {
      ProductIconResources.SETTLED
    } else if (fallbackTransactionTypeIconRes != 0) {
      fallbackTransactionTypeIconRes
    } else {
      null
    }
  }

  /**
   * Returns the icon resource for the category, mirroring getTypeLabelRes over the same
   * categories. Here 0 stands for no icon.
   */
  private fun getTypeTextRes(
    type: TransactionType,
    amount: BigDecimal,
  ): Int {
    return when (TransactionCategory.fromTypeAndAmount(type, amount)) {
      TransactionCategory.E_COMMERCE -> ProductIconResources.E_COMMERCE
      TransactionCategory.INCOMING -> ProductIconResources.INCOMING
      TransactionCategory.OUTGOING -> ProductIconResources.OUTGOING
      TransactionCategory.POINT_OF_SALE -> ProductIconResources.POINT_OF_SALE
      TransactionCategory.WITHDRAWAL -> ProductIconResources.WITHDRAWAL
      TransactionCategory.UNKNOWN -> 0
    }
  }

  /**
   * Card rows take their date from authorizationDate and count only AUTHORIZED as pending. Status
   * drives muting, strike-through (cancelled and declined only) and the status icon, text and
   * color. The amount sign matters only for statuses other than cancelled, declined and
   * authorized.
   */
  fun toCardListItem(
    transaction: CardTransaction,
    product: Product,
  ) =
    CardTransactionListItem(
      id = transaction.id,
      accountId = product.id,
      amount = transaction.amount.value.formatEuro(),
      foreignAmount = transaction.getForeignAmountText(),
      transactionDate = transaction.authorizationDate,
      isPending = transaction.status == CardTransactionStatus.AUTHORIZED,
      description = transaction.description,
      productCardType = product.type,
      cardNumber = product.number,
      iconId = transaction.getCardIconRes(),
      statusIconId = transaction.getCardStatusIconRes(),
      statusStringId = transaction.getCardStatusTextRes(),
      statusColorId = transaction.getCardStatusColorRes(),
      typeStringId = transaction.transactionType.getTextRes(),
      amountTextColorId = transaction.getCardAmountTextColorRes(),
      amountBackgroundId = transaction.getCardAmountColorRes(),
      amountStrikeThrough = transaction.isCancelledOrDeclined(),
      groupPosition = GroupPosition.MIDDLE,
      cardTransaction = transaction,
    )

  companion object {
    // ofPattern without a locale uses the default locale, which is fixed when the companion object
    // is initialised.
    private val MONTH_FORMATTER = DateTimeFormatter.ofPattern("MMMM")
    private val MONTH_YEAR_FORMATTER = DateTimeFormatter.ofPattern("MMMM yyyy")

    // The minimum logo score, compared inclusively as a BigDecimal in getMerchantLogoUrl.
    private val MIN_LOGO_SCORE = 0.0.toBigDecimal()
  }

  /**
   * Creates a section for future (scheduled/upcoming) transactions.
   *
   * @param items List of all transaction items to filter from
   * @param includeHeader Whether to include the future section
   * @return List of ListItems with the future section, or empty list if no future items or disabled
   */
  fun getFutureSection(
    items: List<TransactionListItem<*>>,
    includeHeader: Boolean,
  ): List<ListItem> {
    // A disabled section produces no rows at all, not even a header.
    if (!includeHeader) return emptyList()

    val futureItems = items.filter { it.isFutureTransaction }
    // null.toDateHeader() yields the NO_DATE text, the same header that future dates get. Items
    // are then ordered pending first and otherwise kept in input order.
    return if (futureItems.isEmpty()) {
      emptyList()
    } else {
      // the future section uses the header for items without a past date
      listOf(ProductHeaderItem(null.toDateHeader())) + ItemListBuilder.buildItems(
        futureItems.sortPendingFirst(),
      )
    }
  }

  enum class TransactionCategory {
    E_COMMERCE,
    INCOMING,
    OUTGOING,
    POINT_OF_SALE,
    WITHDRAWAL,
    UNKNOWN,
    ;

    companion object {
      /**
       * Type wins over sign: ATM_WITHDRAW is checked first, then retail store or contactless, then
       * e-commerce, and only after these the amount sign. For example, an ATM_WITHDRAW with +20.00
       * is still WITHDRAWAL. An UNKNOWN type with +20.00 is INCOMING, and with 0 it is OUTGOING.
       */
      fun fromTypeAndAmount(
        type: TransactionType,
        amount: BigDecimal,
      ): TransactionCategory {
        val isIncoming = amount > BigDecimal.ZERO
        val isEcommerce = type == TransactionType.E_COMMERCE
        val isPoi = type == TransactionType.RETAIL_STORE || type == TransactionType.CONTACTLESS

        return when {
          type == TransactionType.ATM_WITHDRAW -> WITHDRAWAL
          isPoi -> POINT_OF_SALE
          isEcommerce -> E_COMMERCE
          isIncoming -> INCOMING
          else -> OUTGOING
        }
      }
    }
  }

  /**
   * Branch order matters. Null or future dates are caught first and get NO_DATE, then come the
   * today, tomorrow and after-tomorrow labels, and only then the month headers. The current-year
   * check takes the current time in the date's own zone.
   */
  private fun ZonedDateTime?.toDateHeader(): Text {
    return when {
      this == null || this.isFutureDate() -> Text.Res(StringResources.NO_DATE)
      this.isToday() -> Text.Res(StringResources.TODAY)
      this.isTomorrow() -> Text.Res(StringResources.TOMORROW)
      this.isAfterTomorrow() -> Text.Res(StringResources.AFTER_TOMORROW)
      // When the date is in the current year, only the month name is shown; otherwise the
      // "MMMM yyyy" pattern adds the four-digit year.
      year == ZonedDateTime.now(zone).year -> {
        val monthName = MONTH_FORMATTER.format(this)
        ofValue(monthName)
      }

      else -> {
        val monthName = MONTH_YEAR_FORMATTER.format(this)
        ofValue(monthName)
      }
    }
  }
} /* class TransactionListMapper */
