package adapter

/**
 * Gives the view type of a list row. Items call it back with themselves from ListItem.type; the
 * other names lead to type, so a factory implements type only.
 */
interface TypeFactory {
    fun type(item: ListItem): Int

    fun typeOf(item: ListItem): Int = type(item)

    fun typeFor(item: ListItem): Int = type(item)

    fun typeId(item: ListItem): Int = type(item)

    fun create(item: ListItem): Int = type(item)

    fun groupType(item: ListItem): Int = type(item)

    fun aipItemType(item: ListItem): Int = type(item)

    fun orderItemType(item: ListItem): Int = type(item)

    fun forDocumentsItem(item: ListItem): Int = type(item)
}
