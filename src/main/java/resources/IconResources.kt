package resources

import com.solvevia.banking.R

/**
 * The icons of the push notifications.
 */
object IconResources {
    val SMALL_ICON: Int = R.drawable.ic_notification
}
