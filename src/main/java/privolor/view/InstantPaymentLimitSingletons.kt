/*
 * Holds the fixed pieces of the instant payment limit screen as composable lambdas in an object.
 * The intro text and the affected-account section take a LazyItemScope receiver, so they fit as
 * lazy list items. The info box takes AnimatedVisibilityScope, so it can go inside an animated
 * visibility block. Each lambda reads its text from string resources and tags its nodes with fixed
 * test tags. A private lambda builds a sample view state with the info flag on and renders
 * InstantPaymentLimitScreen with it.
 */
package privolor.view

import androidx.compose.animation.AnimatedVisibilityScope
import com.solvevia.banking.R.string as StringRes
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import app.theme.Theme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import lanridex.InstantPaymentLimitViewState
import com.solvevia.banking.api.account.model.InstantPaymentLimit
import com.solvevia.banking.api.account.model.InstantPaymentLimitType
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import sectionheader.SectionHeader
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import java.math.BigDecimal

/**
 * As object properties, these lambda values are created once rather than on each recomposition;
 * theme values and strings are still resolved inside each composable body when it runs.
 */
internal object InstantPaymentLimitSingletons {

    /**
     * Renders one body-text paragraph; the receiver scope is unused in the body and only limits
     * where the lambda can be invoked.
     */
    val introTextLambda: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.testTag("PrivoLor_intro_text")
        val text = stringResource(StringRes.instant_payment_limit_intro)
        Text(
            text = text,
            modifier = modifier,
            color = Theme.colors.textDefault,
            style = Theme.typography.body,
        )
    }

    /**
     * The top section spacing separates the box from whatever precedes it, and the title and body
     * come from two separate string resources.
     */
    val infoMessageLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        val modifier = Modifier
            .padding(top = Theme.dimens.sectionSpacing)
            .testTag("PrivoLor_info_messageBox")
        val style = MessageBoxStyle.info
        val title = stringResource(StringRes.instant_payment_limit_info_title)
        val content = stringResource(StringRes.instant_payment_limit_info_content)
        MessageBox(
            style = style,
            title = title,
            text = content,
            modifier = modifier,
        )
    }

    /**
     * Emits two nodes in order within one lazy item: the section header, then the explanatory text
     * with content spacing above it.
     */
    val affectedAccountLambda: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            title = stringResource(StringRes.instant_payment_limit_affected_account_title),
            modifier = Modifier.testTag("PrivoLor_affectedAccountTitle_sectionHeader"),
        )
        val modifier = Modifier
            .padding(top = Theme.dimens.contentSpacing)
            .testTag("PrivoLor_affectedAccountText_text")
        Text(
            text = stringResource(StringRes.instant_payment_limit_affected_account_text),
            modifier = modifier,
            color = Theme.colors.textDefault,
            style = Theme.typography.body,
        )
    }

    // Preview content with sample data
    private val limitPreviewLambda: @Composable () -> Unit = {
        val viewState = InstantPaymentLimitViewState.create(
            limit = InstantPaymentLimit(
                limitType = InstantPaymentLimitType.DAILY,
                limit = Amount(BigDecimal(1000.55), CurrencyCode.EUR),
            ),
            accountName = "Girokonto",
            accountIban = "DE07 1203 0000 1367 7269 36",
        ).copy(
            isInfoVisible = true,
        )

        InstantPaymentLimitScreen(
            modifier = Modifier.background(Theme.colors.background),
            contentPadding = PaddingValues(),
            lazyListState = rememberLazyListState(),
            viewState = viewState,
            onIntent = {},
        )
    }
}
