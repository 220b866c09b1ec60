/*
 * Gives the key that keyFunction returns for the item at a row index; an index outside items
 * throws.
 */
package app.obdatec

import brimedex.PositionsFilterItem

class ItemMapper(private val keyFunction: Function1<PositionsFilterItem, Any?>, val items: List<PositionsFilterItem>): Function1<Int, Any?> {

    fun mapItem(index: Int): Any? {
        val item = items[index]
        return keyFunction(item)
    }

    override fun invoke(invoke: Int): Any? {
        return mapItem(invoke)
    }
}
