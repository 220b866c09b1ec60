/*
 * A cashback list item with no data; as a data object it has exactly one instance, so it is
 * matched by type rather than by any field.
 */
package app.cashback

data object CashbackOverviewActiveEmptyItem : CashbackItem
