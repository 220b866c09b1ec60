package app.obdatec

import brimedex.BrimeDexItem

/**
 * Maps a row index to the value keyFunction gives for that item. The index must be below
 * items.size.
 */
class ItemMapper(private val keyFunction: Function1<BrimeDexItem, Any?>, val items: List<BrimeDexItem>): Function1<Int, Any?> {

    fun mapItem(index: Int): Any? {
        val item = items[index]
        return keyFunction(item)
    }

    override fun invoke(invoke: Int): Any? {
        return mapItem(invoke)
    }
}
