package resources

/**
 * Icons of attached files in the chargeback summary.
 */
object FileIconResources {
    val FILE_ICON: Int = R.drawable.chargeback_file_icon
}
