/*
 * Builds the limit type choices for an order in two sections, market and stop. A section gets its
 * group title only when it has at least one option. Only types in the allowed options are kept,
 * and penny stocks drop MARKET and STOP. STOP goes in the market section for sells and in the stop
 * section for buys. Each option is marked selected when it equals the current type, and positions
 * are applied to each section separately.
 */
package broker.limittype.selection

import app.broker.limit.LimitTypeSelectionGroupTitleModel
import app.broker.limit.LimitTypeSelectionItemModel
import app.broker.mapping.getLimitTypeResId
import app.broker.mapping.getOptionalLimitTypeResId
import app.resource.ResourceIds
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import ui.listitem.applyPositions
import adapter.ListItem

object LimitTypeOptionsBuilder {

    private fun buildMarketOptions(
        limitTypeOptions: List<LimitType>,
        side: Side,
        isPennyStock: Boolean,
        selectedLimitType: LimitType
    ): List<ListItem> = buildList<LimitTypeSelectionItemModel> {
        // Example: a sell of a non-penny stock with MARKET, LIMIT and STOP allowed yields MARKET,
        // LIMIT, STOP. For a penny stock, only LIMIT remains.
        if (!isPennyStock && limitTypeOptions.contains(LimitType.MARKET)) {
            add(LimitType.MARKET.createOption(side, selectedLimitType))
        }
        if (limitTypeOptions.contains(LimitType.LIMIT)) {
            add(LimitType.LIMIT.createOption(side, selectedLimitType))
        }
        if (!isPennyStock && side == Side.SELL && limitTypeOptions.contains(LimitType.STOP)) {
            add(LimitType.STOP.createOption(side, selectedLimitType))
        }
    }.applyPositions()

    private fun LimitType.createOption(side: Side, selectedLimitType: LimitType): LimitTypeSelectionItemModel {
        // Throws IllegalStateException when the type has no optional name resource for this side,
        // so every type added by the builders needs one.
        val nameRes = checkNotNull(getOptionalLimitTypeResId(side)) { "Unexpected limit type" }
        return LimitTypeSelectionItemModel(
            limitType = this,
            title = nameRes,
            description = getLimitTypeResId(side, false),
            selected = selectedLimitType == this
        )
    }

    private fun buildStopOptions(
        limitTypeOptions: List<LimitType>,
        side: Side,
        isPennyStock: Boolean,
        selectedLimitType: LimitType
    ): List<ListItem> = buildList<LimitTypeSelectionItemModel> {
        // For a buy, STOP is listed here, ahead of STOP_LIMIT, rather than in the market section.
        if (!isPennyStock && side == Side.BUY && limitTypeOptions.contains(LimitType.STOP)) {
            add(LimitType.STOP.createOption(side, selectedLimitType))
        }
        if (limitTypeOptions.contains(LimitType.STOP_LIMIT)) {
            add(LimitType.STOP_LIMIT.createOption(side, selectedLimitType))
        }
    }.applyPositions()

    fun buildOptionSections(
        limitTypeOptions: List<LimitType>,
        isPennyStock: Boolean,
        selectedLimitType: LimitType,
        side: Side
    ): List<ListItem> = buildList {
        buildMarketOptions(
            limitTypeOptions,
            side,
            isPennyStock,
            selectedLimitType
        ).takeIf { it.isNotEmpty() }?.also { options ->
            add(
                LimitTypeSelectionGroupTitleModel(
                    text = ResourceIds.limitTypeMarketGroupTitle
                )
            )
            addAll(options)
        }
        buildStopOptions(
            limitTypeOptions,
            side,
            isPennyStock,
            selectedLimitType
        ).takeIf { it.isNotEmpty() }?.also { options ->
            add(
                LimitTypeSelectionGroupTitleModel(
                    text = ResourceIds.limitTypeStopGroupTitle
                )
            )
            addAll(options)
        }
    }
}
