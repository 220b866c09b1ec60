/*
 * Shows a full-width section header whose title comes from a string resource.
 */
package component

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import sectionheader.SectionHeader

@Composable
internal fun ProductHeader(@StringRes titleStringId: Int) {
    // Every header uses the same fixed test tag, so tests cannot tell several headers apart by
    // tag.
    SectionHeader(
        title = stringResource(titleStringId),
        modifier = Modifier.fillMaxWidth().testTag("ProductContent_header_sectionDivider"),
    )
}
