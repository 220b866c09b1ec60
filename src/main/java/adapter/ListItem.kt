package adapter

/**
 * One row of a list. The id keeps rows apart when the list is diffed; without an override it is
 * the item's hash code, so equal data items share an id.
 */
interface ListItem {
    fun id(): Long = hashCode().toLong()

    /**
     * Asks the factory for this row's view type, passing the item itself.
     */
    fun type(typeFactory: TypeFactory): Int
}
