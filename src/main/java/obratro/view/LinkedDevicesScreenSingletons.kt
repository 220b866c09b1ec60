/*
 * Holds two composable lambdas: screenLambda sets the top bar title from a string resource, and
 * itemLambda draws a test-tagged shimmer placeholder as a loading row in a lazy list.
 */
package obratro.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import profile.R
import shimmer.Shimmerable
import app.uilibrary.stellatopbar.topBarTitleRes

// Composable lambdas shared by the linked devices screen.
internal object LinkedDevicesScreenSingletons {

    val screenLambda: @Composable () -> Unit = {
        topBarTitleRes(
            titleRes = R.string.linked_devices_title,
        )
    }

    /**
     * Object properties are initialised once, so callers reuse the same lambda instances.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Shimmerable(
            modifier = Modifier
                .testTag("ObraTro_loading_view"),
        )
    }
}
