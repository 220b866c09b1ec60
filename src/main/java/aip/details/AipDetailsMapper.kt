/*
 * Turns an automatic investment plan into the ordered list items of its details screen. mapToItems
 * concatenates a plan block, an instrument block and a schedule block; the plan block ends with
 * the instrument section title, so the instrument rows land under it. The injected amount
 * formatter is the only state, so the output depends only on the arguments.
 */
package aip.details

import app.banking.support.daysFromToday
import app.banking.support.formatNumericDate
import app.broker.format.AmountFormatter
import app.broker.mapping.formatQuantity
import app.broker.mapping.getExecutionPeriodText
import app.orderbook.details.OrderBookDetailsButtonsModel
import app.orderbook.details.OrderBookDetailsHorizontalItemModel
import app.orderbook.details.OrderBookDetailsSectionTitleModel
import app.orderbook.details.OrderBookDetailsStatusModel
import app.orderbook.details.OrderBookDetailsTitleModel
import app.orderbook.details.OrderBookDetailsVerticalDoubleItemModel
import app.orderbook.details.OrderBookDetailsVerticalItemModel
import app.resource.DrawableRes
import app.resource.ResourceIds
import app.text3.Text
import app.text3.Text.Res
import app.text3.ofValue
import chip.ChipType
import com.solvevia.banking.api.broker.model.legacyorderbook.AutomaticInvestmentPlan
import com.solvevia.banking.api.broker.model.shared.Instrument
import ui.grouping.asGroupList
import ui.listitem.ListItem
import ui.listitem.GroupPosition
import ui.state.ControlState

class AipDetailsMapper(private val amountFormatter: AmountFormatter) {

  fun mapToItems(
    aip: AutomaticInvestmentPlan,
    hasTradingEnabled: Boolean,
    isInProgress: Boolean
  ): List<ListItem> {
    return buildPlanItems(aip, hasTradingEnabled, isInProgress) +
      buildInstrumentItems(aip.instrument) +
      buildScheduleItems(aip)
  }

  /**
   * Counts whole days from today to the next execution: 0 gives the today label, 1 the tomorrow
   * label, and 5 the in-days label with the argument "5".
   */
  private fun buildNextExecutionLabel(aip: AutomaticInvestmentPlan): Text? {
    // no label when there is no next execution or it lies in the past
    return when (val days = aip.nextExecutionAt?.daysFromToday()) {
      0L -> Res(ResourceIds.aip_next_execution_today)
      1L -> Res(ResourceIds.aip_next_execution_tomorrow)
      // Every negative count falls in this range, since until excludes 0.
      null, in Long.MIN_VALUE until 0 -> null
      else -> Res(ResourceIds.aip_next_execution_in_days, days.toString())
    }
  }

  /**
   * Always holds the period, execution day and start date rows; listOfNotNull drops the
   * next-execution row when nextExecutionAt is null. The execution day is the start date's day of
   * month, so a plan starting on the 15th shows "15".
   */
  private fun buildScheduleItems(order: AutomaticInvestmentPlan) =
    listOfNotNull(
      OrderBookDetailsHorizontalItemModel(
        key = Res(ResourceIds.aip_execution_period_label),
        value = order.executionPeriod.getExecutionPeriodText()
      ),
      OrderBookDetailsHorizontalItemModel(
        key = Res(ResourceIds.aip_execution_day_label),
        value = Res(ResourceIds.aip_execution_day_value, order.executionStartAt.dayOfMonth.toString())
      ),
      OrderBookDetailsHorizontalItemModel(
        key = Res(ResourceIds.aip_start_date_label),
        value = order.executionStartAt.formatNumericDate().ofValue()
      ),
      order.nextExecutionAt?.let {
        OrderBookDetailsHorizontalItemModel(
          key = Res(ResourceIds.aip_next_execution_label),
          value = it.formatNumericDate().ofValue()
        )
      }
    ).asGroupList()

  /**
   * The buttons appear only when trading is enabled; while an action is in progress, modify is
   * disabled and cancel shows loading. The status chip appears only when a next-execution label
   * exists.
   */
  private fun buildPlanItems(
    aip: AutomaticInvestmentPlan,
    hasTradingEnabled: Boolean,
    isInProgress: Boolean
  ) = listOfNotNull(
    OrderBookDetailsTitleModel(
      title = aip.instrument.name.short.ofValue(),
      subTitle = formatQuantity(aip.amount, amountFormatter)
        .appendString("・")
        .concat(
          aip.executionPeriod.getExecutionPeriodText()
        )
    ),
    OrderBookDetailsButtonsModel(
      modifyButtonState = if (isInProgress) ControlState.DISABLED else ControlState.ENABLED,
      cancelButtonLoading = isInProgress
    ).takeIf { hasTradingEnabled },
    buildNextExecutionLabel(aip)?.let {
      OrderBookDetailsStatusModel(
        title = it,
        message = null,
        chipTextViewType = ChipType.INFORMATION,
        showClockIcon = false
      )
    },
    OrderBookDetailsHorizontalItemModel(
      key = Res(ResourceIds.aip_amount_label),
      value = formatQuantity(aip.amount, amountFormatter),
      secondaryTextColorOnly = true,
      groupPosition = GroupPosition.ONLY
    ),
    OrderBookDetailsSectionTitleModel(ResourceIds.instrument_section_title)
  )

  /**
   * Builds a two-row group: the name row opens it and the identifier row closes it.
   */
  private fun buildInstrumentItems(instrument: Instrument): List<ListItem> {
    val isin = instrument.identifiers.isin
    val wkn = instrument.identifiers.wkn
    // The long name is shown unless it is null or blank, in which case the short name is used.
    return listOf(
      OrderBookDetailsVerticalItemModel(
        key = ResourceIds.instrument_name_label,
        value = (
          instrument.name.long?.takeUnless { it.isBlank() }?.ofValue() ?: instrument.name.short.ofValue()
          ),
        iconResource = DrawableRes.ic_instrument,
        groupPosition = GroupPosition.FIRST
      ),
      if (wkn == null) {
        // Without a WKN the ISIN fills the closing row alone; otherwise ISIN and WKN sit side by
        // side.
        OrderBookDetailsVerticalItemModel(
          key = ResourceIds.instrument_isin_label,
          value = isin.ofValue(),
            groupPosition = GroupPosition.LAST
        )
      } else {
        OrderBookDetailsVerticalDoubleItemModel(
          keyLeft = ResourceIds.instrument_isin_label,
          valueLeft = isin.ofValue(),
          keyRight = ResourceIds.instrument_wkn_label,
          valueRight = wkn.ofValue(),
            groupPosition = GroupPosition.LAST
        )
      }
    )
  }
}
