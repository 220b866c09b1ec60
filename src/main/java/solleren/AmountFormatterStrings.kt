package solleren

/** String resources of the cash deposit host screen. */
object AmountFormatterStrings {
    val depositNotReady = R.string.solleren_deposit_not_ready
    val deleted = R.string.solleren_deposit_deleted
    val map = R.string.solleren_partner_map_url
    val screenTitle = R.string.cashin_shop_amount_screen_title
}
