package app.cashback

/**
 * One item of the cashback overview list; CashbackOverviewItemProvider draws each kind.
 */
interface CashbackItem
