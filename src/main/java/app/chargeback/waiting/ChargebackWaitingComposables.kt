/*
 * Builds the body of the chargeback waiting screen. A factory returns a lambda that the caller
 * invokes with its inner padding and its list state. That lambda lays out a horizontally centred
 * lazy column, and its three items are the title, the description and the loading indicator, which
 * are kept as reusable item lambdas. The texts come from string resources and the styling from the
 * ui2 theme, and each element carries a fixed test tag.
 */
package app.chargeback.waiting

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.loading3.LoadingIndicator
import app.loading3.LoadingIndicatorSettings
import strings.CardLossReasonStrings
import ui2.Theme

/**
 * The waiting screen's content under its toolbar: the title, the description and the loading
 * indicator of ChargebackWaitingComposables2, one below the other in the screen's list.
 */
object ChargebackWaitingComposables {
    /**
     * Each call returns a new lambda. The caller's padding becomes the list's content padding, so
     * the scrolled content is not clipped at the padded edges, and the state passed in controls
     * the scroll position.
     */
    fun waitingContent(): @Composable (PaddingValues, LazyListState) -> Unit = { innerPadding, listState ->
        LazyColumn(
            state = listState,
            contentPadding = innerPadding,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The order of the item calls sets the order on screen: title, then description, then
            // indicator. No item has a key, so the rows are told apart by position.
            item(content = ChargebackWaitingComposables2.titleComposable)
            item(content = ChargebackWaitingComposables2.descriptionComposable)
            item(content = ChargebackWaitingComposables2.loadingComposable)
        }
    }
}

/**
 * Each entry is a composable lambda with a list item receiver, so callers place it as an item of
 * their own list. The test tags are fixed strings for UI tests to find.
 */
object ChargebackWaitingComposables2 {
    /**
     * fillMaxWidth makes the text span the whole row, which lets TextAlign.Center centre wrapped
     * lines across the screen instead of inside a text that only wraps its content.
     */
    val titleComposable: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Theme.dimens.titlePadding)
                    .testTag("ChargebackWaitingScreen_title_text"),
                style = Theme.typography.title,
                text = stringResource(CardLossReasonStrings.chargebackWaitingTitle),
                textAlign = TextAlign.Center,
                color = Theme.colors.text,
            )
        }

    val descriptionComposable: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Theme.dimens.contentPadding)
                    .testTag("ChargebackWaitingScreen_description_text"),
                style = Theme.typography.body,
                text = stringResource(CardLossReasonStrings.chargebackWaitingDescription),
                textAlign = TextAlign.Center,
                color = Theme.colors.text,
            )
        }

    /**
     * The indicator starts from the default settings and overrides only the colour, taking the
     * theme's indicator colour.
     */
    val loadingComposable: @Composable LazyItemScope.() -> Unit =
        {
            LoadingIndicator(
                modifier = Modifier
                    .padding(Theme.dimens.contentPadding)
                    .testTag("ChargebackWaitingScreen_loading_indicator"),
                settings = LoadingIndicatorSettings.defaultSettings.copy(
                    color = Theme.colors.indicator,
                ),
            )
        }

}
