/*
 * Holds one page-content lambda that shows each page's title and text from two string arrays.
 * pageCount must not exceed either array's length.
 */
package intro.view

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource
import intro.model.IntroPageData

internal object PagerSingletons {
    val pagerContent: @Composable PagerScope.(Int) -> Unit = pagerContent@{ page ->
        IntroPagerTexts(
            stringArrayResource(IntroPageData.titles)[page],
            stringArrayResource(IntroPageData.texts)[page]
        )
    }
}
