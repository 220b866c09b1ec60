/*
 * Holds one stored composable lambda for lazy list items. It ignores its LazyItemScope and passes
 * a Modifier and the theme's horizontal padding to p1_2.i, whose result goes to s1_2.a.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.layout.p1_2
import androidx.compose.foundation.layout.s1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme

object InstrumentDetailsScreenSingletons {
    val itemContentLambda: @Composable (LazyItemScope) -> Unit = {
        s1_2.a(
            p1_2.i(
                Modifier,
                Theme.instance.dimens.horizontalPadding()
            )
        )
    }
}
