package app.amount

/** The formats of an amount field, by the number of decimals each takes. */
enum class AmountFormat(private val decimals: Int) {
    CURRENCY(2);

    fun scale(): Int = decimals
}
