package orders.res

/** String resources of the savings order screens. */
object OrderStrings {
    val screenTitle = R.string.orders_transfer_day_title
    val applyButton = R.string.orders_transfer_day_apply
    val transferDayItemTitle = R.string.orders_transfer_day_item_title
    val transferDayInformation = R.string.orders_transfer_day_information
}
