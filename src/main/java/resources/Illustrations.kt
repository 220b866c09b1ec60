package resources

import com.solvevia.banking.R

/**
 * Illustrations of the offline screen: no usable network, or the network switched off.
 */
object Illustrations {
    val offlineUnavailable: Int = R.drawable.login_illustration_offline_unavailable
    val offlineTurnedOff: Int = R.drawable.login_illustration_offline_turned_off
}
