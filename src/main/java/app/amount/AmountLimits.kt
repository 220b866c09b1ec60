package app.amount

/**
 * The digits an amount field takes after the decimal separator: a price limit in the change of an order takes cents.
 */
class AmountLimits private constructor(private val maxDecimalDigits: Int) {

    fun maxDecimalDigits(): Int = maxDecimalDigits

    companion object {
        fun default(): AmountLimits = AmountLimits(2)
    }
}
