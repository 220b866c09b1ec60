package itemtype

/**
 * Kinds of list rows whose id stands for the kind rather than for one row.
 */
enum class ItemTypes {
    CHARGEBACK_INSTRUCTION;

    /** The same id for every row of this kind. */
    fun id(): Long = ordinal.toLong()
}
