/*
 * A cashback list item with no data; its single data-object instance is matched by type alone.
 */
package app.cashback

data object CashbackOverviewLoadingErrorItem : CashbackItem
