package amount

/** How an amount is laid out next to its symbol. */
object AmountLayout {
    /** The side on which the symbol stands. */
    enum class AmountAlignment { LEFT, RIGHT }
}
