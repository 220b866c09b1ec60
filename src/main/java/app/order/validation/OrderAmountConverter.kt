/*
 * Converts order amounts for one instrument between pieces and currency, using a fixed quote.
 * Currency becomes pieces by dividing by the quote and rounding down. Pieces become currency by
 * multiplying by the quote. Nominal-currency instruments skip conversion, because their amounts
 * are already in currency. The optional available quantity is both the upper bound for
 * exceedsAvailable and the reference that decides whether a fractional pieces result is kept or
 * cut to whole pieces. Private BigDecimal helpers strip trailing zeros after each step.
 */
package app.order.validation

import app.banking.support.remainder2
import app.banking.support.isEqualTo
import app.banking.support.toAmount
import app.order.validation.AmountScalingOptions.DefaultOptions
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AmountUnit
import com.solvevia.banking.api.broker.model.shared.Units
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.math.RoundingMode

class OrderAmountConverter(
    private val isin: String,
    private val quote: Amount,
    private val availableQuantity: Amount?,
    private val isNominalCurrencyInstrument: Boolean,
    private val tradingAmountUnit: AmountUnit,
) {
    /**
     * Returns false when no available quantity is known. Otherwise it puts the amount in the same
     * terms as the available quantity (pieces, or currency for nominal instruments) and compares
     * the values. Any other unit throws IllegalStateException.
     */
    fun exceedsAvailable(amount: Amount): Boolean {
        val available = availableQuantity ?: return false
        val amountInPieces = when {
            amount.isPieces -> amount
            amount.isCurrency && isNominalCurrencyInstrument -> amount
            amount.isCurrency -> convertCurrencyToPieces(amount.value, DefaultOptions)
            else -> invalidUnit()
        }
        return amountInPieces.isInsufficient(available)
    }

    private fun Amount.isInsufficient(availableAmount: Amount): Boolean {
        // A zero available amount skips the unit and currency check, so any positive amount
        // exceeds it even when its unit differs.
        if (availableAmount.value != ZERO) {
             requireSameUnitAndCurrency(this, "amount", availableAmount, "availableAmount", isin)
        }
        return value > availableAmount.value
    }

    fun convert(
        amount: Amount?,
        targetUnit: Units,
        orderAmountScalingOptions: AmountScalingOptions = DefaultOptions
    ): Amount {
        // A null amount becomes zero in the target unit. For currency, that zero copies the quote,
        // keeping the quote's unit and currency code.
        if (amount == null) {
            return createAmount(ZERO, targetUnit)
        }
        // Currency to currency and any unknown unit throw IllegalStateException. Pieces to pieces
        // rebuilds the amount with a null currency code.
        return when {
            amount.isCurrency && targetUnit == Units.PIECES -> convertCurrencyToPieces(
                amount.value,
                orderAmountScalingOptions
            )
            amount.isPieces && targetUnit == Units.PIECES -> amount.value.toPiecesAmount()
            amount.isPieces && targetUnit == Units.CURRENCY -> convertPiecesToCurrency(
                amount.value,
                orderAmountScalingOptions
            )
            else -> invalidUnit()
        }
    }

    /**
     * Rounds the available quantity down to quantityScale places when a scale is given, then
     * expresses it in the target unit. Returns null when there is no available quantity. For
     * nominal instruments, CURRENCY returns the quantity unchanged.
     */
    fun availableAmount(targetUnit: Units, quantityScale: Int?): Amount? {
        val available = availableQuantity?.withScale(quantityScale) ?: return null
        return when {
            targetUnit == Units.PIECES -> available
            targetUnit == Units.CURRENCY && isNominalCurrencyInstrument -> available
            targetUnit == Units.CURRENCY -> convertPiecesToCurrency(available.value, DefaultOptions)
            else -> invalidUnit()
        }
    }

    /**
     * Throws IllegalArgumentException at the first mismatch, checking the unit before the currency
     * code. The message names both labels and the ISIN.
     */
    fun requireSameUnitAndCurrency(
        firstAmount: Amount,
        firstAmountLabel: String,
        secondAmount: Amount,
        secondAmountLabel: String,
        isin: String
    ) {
        require(firstAmount.unit == secondAmount.unit) {
            "Unit mismatch for $firstAmountLabel=${firstAmount.unit} and $secondAmountLabel=${secondAmount.unit} for $isin"
        }
        require(firstAmount.currencyCode == secondAmount.currencyCode) {
            "Currency code mismatch for $firstAmountLabel=${firstAmount.currencyCode} and $secondAmountLabel=${secondAmount.currencyCode} for $isin"
        }
    }

    fun totalFor(amount: Amount?, price: Amount): Amount {
        // For nominal instruments the price is a percentage of the nominal amount. For example,
        // 1000 at price 98.5 gives 1000 × 0.985 = 985.000, in the amount's own unit and currency.
        // A null amount counts as zero in tradingAmountUnit.
        return if (isNominalCurrencyInstrument) {

            val amount = amount ?: tradingAmountUnit.toAmount(BigDecimal.ZERO)
            val nominalAmount = amount.value
            val quote = price.value
            // The price of a nominal instrument is given in percent.
            val totalAmount = nominalAmount * quote.divide(BigDecimal.valueOf(100))

            amount.copy(value = totalAmount)
        } else {

            val converted = convert(amount, Units.PIECES)
            // Converted pieces keep their fraction only when the remainder2 result equals that of
            // the available quantity. BigDecimal equals also compares scale. Otherwise the pieces
            // are rounded down to whole pieces, and the total is then taken in the price's unit.
            val piecesFraction = piecesFraction(converted).takeIf { hasPiecesFraction(it) }

            val adjustedAmount = converted.takeUnless { piecesFraction == null }
                ?: converted.copy(value = converted.value.scaled(0))

            val totalAmount = price.value * adjustedAmount.value

            price.copy(value = totalAmount)
        }
    }

    fun hasPiecesFraction(piecesFraction: BigDecimal) =
        (availableQuantity?.value ?: ZERO).remainder2().equals(piecesFraction)

    private fun piecesFraction(amount: Amount) =
        amount.piecesFraction

    /**
     * Nominal instruments pass the amount through, null included, after requiring the unit to be
     * CURRENCY; otherwise IllegalArgumentException is thrown. Other instruments are converted to
     * pieces, so a null amount becomes zero pieces.
     */
    fun validateCurrency(amount: Amount?): Amount? {
        return when {
            isNominalCurrencyInstrument -> amount?.apply {
                require(
                    unit == Units.CURRENCY
                ) {
                    "Unit is ${unit.name} instead of CURRENCY"
                }
            }
            else -> convert(amount, Units.PIECES)
        }
    }

    private fun convertPiecesToCurrency(
        pieces: BigDecimal,
        orderAmountScalingOptions: AmountScalingOptions
    ): Amount {
        val piecesFractionDecimalPlaceScale = 0
        val piecesToBeScaledBeforeCalculation = pieces

        // With isScaleSourcePiecesToWholeNumber set, pieces are first rounded down to whole
        // pieces. For example, 2.7 pieces at quote 10 give 20 rather than 27.
        val piecesScaledToWholeNumber = when (orderAmountScalingOptions.isScaleSourcePiecesToWholeNumber) {
            true -> piecesToBeScaledBeforeCalculation.scaled(piecesFractionDecimalPlaceScale)
            else -> piecesToBeScaledBeforeCalculation
        }
        val totalCurrency = quote.value * piecesScaledToWholeNumber

        return totalCurrency
            .stripZeros()
            .toCurrencyAmount()
    }

    private fun convertCurrencyToPieces(
        currencyAmount: BigDecimal,
        orderAmountScalingOptions: AmountScalingOptions
    ): Amount {
        // Divides to targetPiecesScale places, rounding down, so 100 at quote 30 with scale 4
        // gives 3.3333. The fraction survives only if the available quantity equals that result;
        // otherwise it is cut to 3. A zero quote makes divide throw ArithmeticException.
        val totalPieces = currencyAmount.divide(quote.value, orderAmountScalingOptions.targetPiecesScale, RoundingMode.DOWN)

        val totalPiecesWithoutTrailingZeros = totalPieces.stripZeros().toPiecesAmount()
        val totalPiecesAlreadyContainsFractionPortion = availableQuantity?.matches(totalPiecesWithoutTrailingZeros) ?: false

        return totalPiecesWithoutTrailingZeros
            .takeIf { totalPiecesAlreadyContainsFractionPortion } ?: totalPiecesWithoutTrailingZeros.copy(value = totalPiecesWithoutTrailingZeros.value.scaled(0))
    }

    private fun Amount.withScale(scale: Int?): Amount? {
        scale ?: return this
        return copy(value = value.scaled(scale))
    }

    private fun Amount.matches(other: Amount?): Boolean {
        other ?: return false
        return value.isEqualTo(other.value)
    }

    private val Amount.isCurrency
        get() = unit == Units.CURRENCY

    private val Amount.isPieces
        get() = unit == Units.PIECES

    private val Amount.piecesFraction
        get() = value.remainder2()

    /**
     * A null scale skips rounding, but trailing zeros are stripped in either case. For example,
     * 2.567 at scale 2 becomes 2.56, and 3.90 at scale 0 becomes 3.
     */
    private fun BigDecimal.scaled(
        scale: Int?,
        roundingMode: RoundingMode = RoundingMode.DOWN
    ): BigDecimal {
        return (scale?.let { piecesFractionDecimalPlaceScale ->
            setScale(piecesFractionDecimalPlaceScale, roundingMode)
        } ?: this).stripZeros()
    }

    /**
     * Rebuilding from the plain string avoids negative scales. For example, 1200.00 strips to
     * 1.2E+3 and comes back as 1200.
     */
    private fun BigDecimal.stripZeros() = BigDecimal(stripTrailingZeros().toPlainString())

    private fun createAmount(value: BigDecimal, unit: Units) = when (unit) {
        Units.PIECES -> value.toPiecesAmount()
        Units.CURRENCY -> value.toCurrencyAmount()
        else -> invalidUnit(unit)
    }

    /**
     * Currency amounts copy the quote and so inherit its unit and currency code.
     */
    private fun BigDecimal.toCurrencyAmount() = quote.copy(value = this)

    private fun BigDecimal.toPiecesAmount() = Amount(this, Units.PIECES, null)

    private fun invalidUnit(unit: Units? = null): Nothing =
        throw IllegalStateException(if (unit == null) "Invalid unit" else "Invalid unit $unit")
}
