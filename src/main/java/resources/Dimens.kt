/*
 * Holds the card screens' chevron and group icons together with the switch's thumb and track
 * sizes.
 */
package resources

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvevia.banking.R

/** Icons and switch sizes of the card screens. */
object Dimens {
    val cardControlIcon: Int = R.drawable.chevron
    val iconSelected: Int = R.drawable.accounts_ic_group_expanded
    val iconUnselected: Int = R.drawable.accounts_ic_group_collapsed
    /**
     * The track is 52 - 24 = 28 dp wider than the thumb.
     */
    val switchThumbSize: Dp = 24.dp
    val switchTrackWidth: Dp = 52.dp
}
