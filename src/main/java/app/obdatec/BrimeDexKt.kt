package app.obdatec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import app.screen2.BottomButtonSection
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes
import compose.ComposableLambdas
import constants.CodeConstants
import lazy.LazyDsl
import lazy.LazyItemScope
import lazy.LazyListScope
import lazy.LazyListState
import node.ComposeUiNode
import brimedex.BrimeDexItem
import res.StringResolver
import ui2.Alignment

@Composable
fun BrimeDexView(
    paddingValues: PaddingValues,
    listItems: List<BrimeDexItem>,
    listState: LazyListState,
    onSortingItemClick: (BrimeDexItem.SortingItemModel) -> Unit,
    onOrderingItemClick: (BrimeDexItem.OrderingItemModel) -> Unit,
    onGroupingItemClick: (BrimeDexItem.GroupingItemModel) -> Unit,
    onApplyClick: () -> Unit,
    composer: Composer?,
    i: Int
) {
    var i2: Int
    val composerH = composer!!.startRestartGroup(2066640097)
    // Each parameter owns three bits of i, starting at bit 1. When the caller leaves a slot at
    // zero, the composer is asked and writes 4 (changed) or 2 (same). paddingValues uses mask 6,
    // listItems 48 and listState 384, and so on up to onApplyClick at 1572864.
    if (i and 6 == 0) {
        i2 =
            i or if (composerH.changed(paddingValues)) 4 else 2
    } else {
        i2 = i
    }
    if (i and 48 == 0) {
        i2 = i2 or if (composerH.changedInstance(listItems)) 32 else 16
    }
    if (i and 384 == 0) {
        i2 = i2 or if (composerH.changed(listState)) 256 else 128
    }
    if (i and 3072 == 0) {
        i2 = i2 or if (composerH.changedInstance(onSortingItemClick)) 2048 else 1024
    }
    if (i and 24576 == 0) {
        i2 = i2 or if (composerH.changedInstance(onOrderingItemClick)) 16384 else 8192
    }
    if (196608 and i == 0) {
        i2 = i2 or if (composerH.changedInstance(onGroupingItemClick)) 131072 else 65536
    }
    if (1572864 and i == 0) {
        i2 = i2 or if (composerH.changedInstance(onApplyClick)) 1048576 else 524288
    }
    val i3 = i2
    // 599186 is the "same" bit of all seven parameters with bit 0 clear. The body is skipped only
    // then, and only if the composer allows skipping. Bit 0 set on restart forces a run.
    if ((599187 and i3) == 599186 && composerH.skipping) {
        composerH.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(
                2066640097,
                i3,
                -1,
                "com.solvevia.banking.broker.presentation.brimedex.compose.BrimeDexView (BrimeDexView.kt:36)"
            )
        }
        val measurePolicy = columnMeasurePolicy(
            Arrangement.Top,
            Alignment.Start,
            composerH,
            0
        )
        val compositeKeyHash = currentCompositeKeyHashCode(composerH, 0).hashCode()
        val localMap = composerH.currentCompositionLocalMap
        val modifier = composerH.materializeModifier(Modifier)
        val constructor = ComposeUiNode.Constructor
        // Fails at once when no applier is attached, because the node below could not be inserted.
        if (composerH.applier == null) {
            invalidApplier()
        }
        // A column node is created on first composition and reused afterwards. The setters below
        // therefore run on both paths.
        composerH.startReusableNode()
        if (composerH.inserting) {
            composerH.createNode(constructor)
        } else {
            composerH.useNode()
        }
        val updater = Updater<ComposeUiNode>(composerH)
        updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val function2 = ComposeUiNode.SetCompositeKeyHash
        // The key hash is sent to the node only when inserting or when it differs from the
        // remembered one, so unchanged passes apply nothing.
        if (composerH.inserting || composerH.rememberedValue() != compositeKeyHash) {
            composerH.updateRememberedValue(compositeKeyHash)
            composerH.apply(compositeKeyHash, function2)
        }
        updater.set(modifier, ComposeUiNode.SetModifier)
        // weight(1f) gives the list all the height left after the bottom button section. Only the
        // top inset of paddingValues is applied here; the other sides come from contentPadding.
        val listModifier = ColumnScopeInstance.run { Modifier.weight(1.0f) }
            .nestedScroll(rememberNestedScrollInteropConnection(null, composerH, 0, 1))
            .padding(top = paddingValues.calculateTopPadding())
            .testTag("BrimeDexView_items_list")
        val companion = Theme
        // Side and bottom padding are content padding inside the list, so it scrolls with the
        // items.
        val contentPadding = PaddingValues(
            start = companion.getDimens(composerH, Theme.stable).screenPadding,
            end = companion.getDimens(composerH, Theme.stable).screenPadding,
            bottom = companion.getDimens(composerH, Theme.stable).screenPadding
        )
        composerH.startReplaceGroup(-1224400529)
        // The list lambda is rebuilt when listItems is a new instance or one of the three row
        // callbacks is flagged changed, for example 2048 under mask 7168. onApplyClick is not a
        // key because this lambda does not capture it.
        val z = composerH.changedInstance(listItems) or ((i3 and 7168) == 2048) or ((i3 and 57344) == 16384) or ((i3 and 458752) == 131072)
        var rememberedContent = composerH.rememberedValue()
        if (z || rememberedContent === Composer.Empty) {
            rememberedContent = { lazyListScope: LazyListScope ->
                brimeDexListContent(listItems, onSortingItemClick, onOrderingItemClick, onGroupingItemClick, lazyListScope)
            }
            composerH.updateRememberedValue(rememberedContent)
        }
        @Suppress("UNCHECKED_CAST")
        val listContent = rememberedContent as (LazyListScope) -> Unit
        composerH.endReplaceGroup()
        // i3 shr 3 and 112 moves listState's flags (mask 384) into LazyColumn's second slot (mask
        // 112), so 256 becomes 32.
        LazyDsl.LazyColumn(
            listModifier,
            listState,
            contentPadding,
            false,
            null,
            null,
            null,
            false,
            null,
            listContent,
            composerH,
            i3 shr 3 and 112,
            504
        )
        // Shifting the listState flags by 6 puts them in the first slot (mask 14), so 256 becomes
        // 4. The 48 fills the slot of the remembered lambda.
        @Suppress("UNCHECKED_CAST")
        BottomButtonSection.BottomButtonSection(listState, ComposableLambdas.rememberComposableLambda(-258096673, true, { _: ColumnScope, composer2: Composer, i4: Int ->
            if (i4 and 17 != 16 || !composer2.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -258096673,
                        i4,
                        -1,
                        "com.solvevia.banking.broker.presentation.brimedex.compose.BrimeDexView.<anonymous>.<anonymous> (BrimeDexView.kt:64)"
                    )
                }
                val buttonModifier = Modifier.fillMaxWidth()
                    .testTag("BrimeDexView_apply_button")
                val buttonText = StringResolver.stringResource(CodeConstants.applyButtonLabel, composer2, 0)
                val buttonColors = ButtonColors.Companion.defaultColors(
                    composer2,
                    6
                )
                val primary = ButtonTypes.Companion.primary(
                    composer2,
                    6
                )
                Button(
                    buttonText,
                    primary,
                    buttonColors,
                    onApplyClick,
                    buttonModifier,
                    false,
                    false,
                    null,
                    null,
                    null,
                    composer2,
                    24576,
                    992
                )
                if (isTraceInProgress()) traceEventEnd()
            } else {
                composer2.skipToGroupEnd()
            }
            Unit
        }, composerH, 54) as Function3<ColumnScope, Composer, Int, Unit>, composerH, (i3 shr 6 and 14) or 48)
        composerH.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // A null scope means this call cannot be restarted on its own, so no restart lambda is
    // registered.
    val endScope = composerH.endRestartGroup()
    if (endScope != null) {
        endScope.updateScope { composer3: Composer, i4: Int ->
            brimeDexViewRecompose(paddingValues, listItems, listState, onSortingItemClick, onOrderingItemClick, onGroupingItemClick, onApplyClick, i, composer3, i4)
        }
    }
}

// Adds one row per filter item to the lazy list.
private fun brimeDexListContent(
    list: List<BrimeDexItem>,
    function1: Function1<BrimeDexItem.SortingItemModel, Unit>,
    function12: Function1<BrimeDexItem.OrderingItemModel, Unit>,
    function13: Function1<BrimeDexItem.GroupingItemModel, Unit>,
    lazyListScope: LazyListScope
): Unit {
    // Every row gets the same null content type.
    val contentType = NullKeyFunction
    // A null key makes the lazy list key rows by position, so row state follows the index rather
    // than the item.
    @Suppress("UNCHECKED_CAST")
    lazyListScope.items(
        list.size,
        null,
        ItemMapper(contentType, list),
        ComposableLambdas.composableLambdaInstance(
            802480018,
            true,
            ItemContent(list, function1, function12, function13)
        ) as Function4<LazyItemScope, Int, Composer, Int, Unit>
    )
    return Unit
}

/**
 * This is the restart entry. It reuses the original flags i and ignores i2.
 */
private fun brimeDexViewRecompose(
    paddingValues: PaddingValues,
    list: List<BrimeDexItem>,
    lazyListState: LazyListState,
    function1: Function1<BrimeDexItem.SortingItemModel, Unit>,
    function12: Function1<BrimeDexItem.OrderingItemModel, Unit>,
    function13: Function1<BrimeDexItem.GroupingItemModel, Unit>,
    function0: Function0<Unit>,
    i: Int,
    composer: Composer?,
    i2: Int
): Unit {
    // Setting bit 0 forces the body to run on restart instead of skipping.
    BrimeDexView(paddingValues, list, lazyListState, function1, function12, function13, function0, composer, updateChangedFlags(i or 1))
    return Unit
}
