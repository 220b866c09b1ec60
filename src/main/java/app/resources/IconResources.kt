package app.resources

import com.solvevia.banking.home.R

/**
 * The icons of the home screen's bottom bar tabs that the theme has no icon for.
 */
object IconResources {
    val FOURTH = R.drawable.ic_tab_products
    val FIFTH = R.drawable.ic_tab_profile
}
