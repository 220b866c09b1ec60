/*
 * Renders the card control screen from the view model's card list, showing an empty-state view
 * when there are no cards. Otherwise it shows a scrollable column with a card pager on top and a
 * control pager below. Two pager states share one page count. A launched effect copies the top
 * pager's current page into the lower pager's state, so both show the same card index. Clicks and
 * actions are forwarded to the fragment's handlers.
 */
package com.solvevia.banking.creditcards.screens.cardcontrol

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cardcontrol.CardControlNoCardsAvailableView
import app.cardcontrol.CardControlPager
import app.cardcontrol.CardSelectionPager
import app.di4.getOrCreateScope
import org.koin.android.ext.android.getKoin
import stella.StellaScrollState
import stella.content.StellaColumn
import ui.pagerindicator.pagerIndicator

/**
 * Implements the composable function type, so the fragment can pass an instance wherever a
 * padding-and-scroll-state content lambda is expected.
 */
internal class CardControlContent(private val fragment: CardControlFragment) :
    @Composable (PaddingValues, StellaScrollState) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues, stellaScrollState: StellaScrollState) {
        Content(innerPadding, stellaScrollState)
    }

    @Composable
    fun Content(innerPadding: PaddingValues, stellaScrollState: StellaScrollState) {
        // The lifecycle-aware collection stops reading the card flow while the fragment's
        // lifecycle is below started, and each new list recomposes the screen.
        val cards by fragment.viewModel.cards.collectAsStateWithLifecycle()

        if (cards.isEmpty()) {
            // The empty branch applies the whole inner padding. The column branch below applies
            // only the top inset.
            CardControlNoCardsAvailableView(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .testTag("CardControlPage_noCardsAvailable_view"),
            )
        } else {
            StellaColumn(
                modifier = Modifier.testTag("CardControlPage_fragment_column"),
                contentPadding = PaddingValues(top = innerPadding.calculateTopPadding()),
                scrollState = stellaScrollState,
                paddingValues = PaddingValues(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both pager states read this same count, so page i in one pager is the same card
                // as page i in the other.
                val pageCount = cards.size
                // Despite the names, this state drives the top selection pager and the indicator.
                val pagerState = rememberPagerState { pageCount }
                // This state belongs to the lower control pager, which follows the top pager
                // rather than scrolling on its own.
                val selectionPagerState = rememberPagerState { pageCount }

                CardSelectionPager(
                    pagerState = pagerState,
                    selectionItems = cards,
                    onClickNormal = fragment::onCardSelected,
                    onClickGiro = fragment::showDetails,
                )

                // With a single card the indicator is skipped. With three cards it shows three
                // dots and highlights the top pager's current page.
                if (pageCount > 1) {
                    pagerIndicator(
                        pageCount = pageCount,
                        currentPage = pagerState.currentPage,
                        modifier = Modifier.testTag("CardControlPage_pagerIndicator_pagerIndicator"),
                    )
                }

                // Keeps the control pager on the card selected in the card pager
                LaunchedEffect(pagerState) {
                    // For example, swiping the top pager from page 0 to page 2 emits 2, and the
                    // control pager animates to page 2. The effect is keyed on the state object,
                    // so it restarts only if that instance changes.
                    snapshotFlow { pagerState.currentPage }.collect { page ->
                        selectionPagerState.animateScrollToPage(page)
                    }
                }

                // The control pager gets the Koin instance and the id of the "USER_SESSION" scope,
                // which is created on first use if absent.
                CardControlPager(
                    state = selectionPagerState,
                    selectionItems = cards,
                    koin = fragment.getKoin(),
                    scope = fragment.getOrCreateScope("USER_SESSION").id,
                    onAction = fragment::onCardItemClick,
                    onClickGiro = fragment::showDetails,
                    showViewEffectMessage = fragment::showViewEffect,
                )
            }
        }
    }
}
