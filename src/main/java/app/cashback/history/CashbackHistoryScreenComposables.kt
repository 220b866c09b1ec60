/*
 * Keeps the cashback history screen's building blocks as composable lambdas held in vals, so each
 * one is created once and then reused on every recomposition. The top bar title and column content
 * fill screen slots. The LazyItemScope lambdas are for lazy list item calls. Each reads only
 * string resources and theme dimensions, so none of them holds state.
 */
package app.cashback.history

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.cashback.R
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarTitle
import card.empty.EmptyOrErrorCard
import card.empty.EmptyOrErrorCardType
import sectionheader.SectionHeader

/**
 * As a singleton object, every lambda below is built when the object is first accessed and is
 * shared by all callers.
 */
internal object CashbackHistoryScreenComposables {
    val topBarTitle: @Composable () -> Unit = {
        StellaTopBarTitle(
            topBarTitleRes = R.string.cashback_history_title
        )
    }

    /**
     * The ColumnScope receiver makes this a Column slot rather than a lazy item, and it passes
     * everything to showCashbackHistoryErrorContent.
     */
    val columnContent: @Composable ColumnScope.() -> Unit = {
        showCashbackHistoryErrorContent()
    }

    val infoItem: @Composable LazyItemScope.() -> Unit = {
        showCashbackHistoryInfo()
    }

    val warningItem: @Composable LazyItemScope.() -> Unit = {
        showCashbackHistoryWarning()
    }

    /**
     * The empty card type is used with cashback-specific text and icon, and the strings are
     * resolved during composition.
     */
    val emptyCardItem: @Composable LazyItemScope.() -> Unit = {
        EmptyOrErrorCard(
            title = stringResource(R.string.cashback_history_empty_title),
            subtitle = stringResource(R.string.cashback_history_empty_subtitle),
            icon = R.drawable.ic_cashback_history_empty,
            type = EmptyOrErrorCardType.empty()
        )
    }

    /**
     * Both section headers use the same theme padding so they line up, and only their title
     * resource differs.
     */
    val firstSectionHeaderItem: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            title = stringResource(R.string.cashback_history_first_section_title),
            modifier = Modifier.padding(
                Theme.dimens.sectionHeaderPadding
            )
        )
    }

    /**
     * Adds a vertical gap of the theme's section spacing between list sections.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                Theme.dimens.sectionSpacing
            )
        )
    }

    val secondSectionHeaderItem: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            title = stringResource(R.string.cashback_history_second_section_title),
            modifier = Modifier.padding(
                Theme.dimens.sectionHeaderPadding
            )
        )
    }
}
