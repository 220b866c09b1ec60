package solleren

/** String resources of the cash deposit host screen. */
object AmountFormatterStrings {
    val depositNotReady = R.string.solleren_deposit_not_ready
    val deleted = R.string.solleren_deposit_deleted
    val map = R.string.solleren_partner_map_url
}
