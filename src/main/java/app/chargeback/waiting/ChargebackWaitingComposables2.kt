package app.chargeback.waiting

import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import components.Text
import lazylist.Marker
import loading.LoadingIndicator
import app.loading3.LoadingIndicatorSettings
import resources.resolve
import strings.CardLossReasonStrings
import textstyle.TextAlign
import ui2.Theme

/**
 * Each entry is a composable lambda with a Marker receiver, so callers place it inside their own
 * Marker scope. The test tags are fixed strings for UI tests to find.
 */
object ChargebackWaitingComposables2 {
    val titleComposable: @Composable Marker.() -> Unit =
        {
            Text(
                modifier = Modifier
                    .h()
                    .padding(Theme.dimens.titlePadding())
                    .testTag("ChargebackWaitingScreen_title_text"),
                style = Theme.typography.title(),
                text = CardLossReasonStrings.chargebackWaitingTitle.resolve(),
                textAlign = TextAlign.Center,
                color = Theme.colors.text(),
            )
        }

    /**
     * Uses content padding and body style, where the title uses title padding and title style.
     */
    val descriptionComposable: @Composable Marker.() -> Unit =
        {
            Text(
                modifier = Modifier
                    .h()
                    .padding(Theme.dimens.contentPadding())
                    .testTag("ChargebackWaitingScreen_description_text"),
                style = Theme.typography.body(),
                text = CardLossReasonStrings.chargebackWaitingDescription.resolve(),
                textAlign = TextAlign.Center,
                color = Theme.colors.text(),
            )
        }

    /**
     * Starts from the default settings and overrides only the colour, so every other setting keeps
     * its default.
     */
    val loadingComposable: @Composable Marker.() -> Unit =
        {
            LoadingIndicator(
                modifier = Modifier
                    .padding(Theme.dimens.contentPadding())
                    .testTag("ChargebackWaitingScreen_loading_indicator"),
                settings = LoadingIndicatorSettings.defaults().copy(
                    color = Theme.colors.indicator(),
                ),
            )
        }

}
