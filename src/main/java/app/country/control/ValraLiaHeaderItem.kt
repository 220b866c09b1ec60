package app.country.control

/**
 * Equality compares only cardPan. The id is always -1.
 */
data class ValraLiaHeaderItem(
    val cardPan: String
) : ValraLiaItem(id = -1L, isFixed = true)
