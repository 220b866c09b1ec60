package ui.event

/**
 * The buy and sell clicks of the instrument details, under the name its item provider uses.
 */
typealias InstrumentDetailsOrderButtonAction = ClickEvent
