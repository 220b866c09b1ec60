package navigation

/** Navigation ids of the orders screens that pass results back and the actions between them. */
object FragmentResultKeys {
    val CREATE_SAVINGS_ORDER = R.id.velvaTorFragment
    val SAVINGS_DAY_RESULT = R.id.velvaTorFragment
    val ORDERS_DETAILS_ACTION = R.id.toOrdersDetailsFragment
    val TRANSFER_DAY_ACTION = R.id.toTransferDayFragment
    val ordersOverview = R.id.toOrdersOverview
    val transferFlow = R.id.toTransferFlow
    /** The orders tab, which shows the outcome of a deleted order or a new savings order. */
    val resultDestination = R.id.lormeVoFragment
}
