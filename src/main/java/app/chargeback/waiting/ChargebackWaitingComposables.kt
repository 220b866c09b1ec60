package app.chargeback.waiting

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * The waiting screen's content under its toolbar: the title, the description and the loading
 * indicator of ChargebackWaitingComposables2, one below the other in the screen's list.
 */
object ChargebackWaitingComposables {
    fun waitingContent(): @Composable (PaddingValues, LazyListState) -> Unit = { innerPadding, listState ->
        LazyColumn(
            state = listState,
            contentPadding = innerPadding,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item(content = ChargebackWaitingComposables2.titleComposable)
            item(content = ChargebackWaitingComposables2.descriptionComposable)
            item(content = ChargebackWaitingComposables2.loadingComposable)
        }
    }
}
