package li

/**
 * A row of a transaction list; the type factory picks its view type.
 */
interface TransactionItem {
    fun id(): Long

    fun type(typeFactory: TypeFactory): Int
}
