package stella.content.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A vertical gap of [space] between two items of a column. */
@Composable
fun StellaColumnSpacer(space: Dp) {
    Spacer(Modifier.height(space))
}
