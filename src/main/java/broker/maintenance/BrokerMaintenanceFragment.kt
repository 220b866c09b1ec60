/*
 * Shows a maintenance notice as a vertical lazy list with three rows, in this order: an
 * illustration, the title, then the message. The caller supplies the scroll state, the text and
 * the padding. Padding from paddingValues is applied to the whole list before it fills the width.
 */
package broker.maintenance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.Theme
import resources.R

@Composable
internal fun BrokerMaintenanceScreen(
    state: LazyListState,
    title: String,
    message: String,
    paddingValues: PaddingValues,
) {
    // The LazyListState comes from the caller, so whoever holds it keeps the scroll position. Rows
    // stack from the top and align to the start edge.
    LazyColumn(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxWidth(),
        state = state,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        item {
            // A null contentDescription marks the illustration as decorative, so accessibility
            // services skip it and read only the two texts.
            Image(
                painter = painterResource(id = R.drawable.broker_undraw_maintenance),
                contentDescription = null,
            )
        }
        item {
            Text(
                text = title,
                style = Theme.typography.title,
                color = Theme.colors.text,
            )
        }
        item {
            Text(
                text = message,
                style = Theme.typography.subtitle,
                color = Theme.colors.text,
            )
        }
    }
}
