/*
 * Gives the Bundle list writers the ArrayList type Bundle requires, via ArrayLists.create.
 */
package app.bundle

@PublishedApi
internal fun <T> toArrayList(collection: Collection<*>): ArrayList<T> {
    return ArrayLists.create(collection)
}
