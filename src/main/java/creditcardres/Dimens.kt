package creditcardres

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing of the PIN letter screen's rows. */
object Dimens {
    val cardItemBottomSpace: Dp = 8.dp
}
