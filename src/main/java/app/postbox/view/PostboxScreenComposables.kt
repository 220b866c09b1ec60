/*
 * Keeps the postbox top bar title and a shimmer placeholder for lazy list items as reusable
 * composable values.
 */
package app.postbox.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.StellaTopBarTitle
import postbox.R
import shimmer2.ShimmerGroup

object PostboxScreenComposables {

    val topBarLambda: @Composable () -> Unit = {
        StellaTopBarTitle(titleRes = R.string.postbox_title)
    }

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        ShimmerGroup()
    }
}
