/*
 * Three user actions on a saving order (edit, delete and create), none of which carry data.
 */
package app.orderdetails

sealed interface SavingOrderEvent {
    data object OnEditClicked : SavingOrderEvent
    data object OnDeleteClicked : SavingOrderEvent
    data object OnCreateSavingOrderClicked : SavingOrderEvent
}
