/*
 * Holds the screen's composable pieces as top-level lambda values, so each is created once rather
 * than on every call of the screen function. The scaffold calls scrollContentLambda with padding
 * and a scroll state, and it lays out stellaColumnLambda, which shows two question items whose
 * text is resolved by id.
 */
package app.pin.explanation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ui.listitem.ListItem
import resources.ids.TextIds
import stella.StellaScrollState
import stella.content.StellaColumn
import app.uilibrary.stellatopbar.topBarTitleRes
import strings.StringResolver

// Both list items use an empty slot here.
val listItemLeadingLambda: @Composable () -> Unit = {}

val listItemEmptyLambda: @Composable () -> Unit = {}

/**
 * The items differ only in their text ids and test tags, and each tag gives one item a fixed
 * lookup key.
 */
val stellaColumnLambda: @Composable ColumnScope.() -> Unit = {
    ListItem(
        modifier = Modifier.testTag("AppPinExplanation_questionItem1"),
        headlineText = StringResolver.resolve(TextIds.questionItem1Headline),
        supportingText = StringResolver.resolve(TextIds.questionItem1Content),
        leadingContent = listItemLeadingLambda,
    )
    ListItem(
        modifier = Modifier.testTag("AppPinExplanation_questionItem2"),
        headlineText = StringResolver.resolve(TextIds.questionItem2Headline),
        supportingText = StringResolver.resolve(TextIds.questionItem2Content),
        leadingContent = listItemEmptyLambda,
    )
}

val headerLambda: @Composable () -> Unit = {
    topBarTitleRes(TextIds.screenTitle)
}

/**
 * Both arguments are forwarded unchanged: the scaffold's padding becomes the column's
 * contentPadding, and the scroll state drives the column.
 */
val scrollContentLambda: @Composable (PaddingValues, StellaScrollState) -> Unit = { innerPadding, scrollToTopState ->
  StellaColumn(
        scrollState = scrollToTopState,
        contentPadding = innerPadding,
       content = stellaColumnLambda
    )
}
