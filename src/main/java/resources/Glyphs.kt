package resources

import com.solvevia.banking.R

/** Icons of the transfer templates screen's top bar and list rows. */
object Glyphs {
    val add: Int = R.drawable.icon_plus
    val search: Int = R.drawable.ic_search
    val moreOptions: Int = R.drawable.transfers_more_options
}
