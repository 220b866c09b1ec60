/*
 * User actions for picking an ID type, dismissing, or editing the entered ID value.
 */
package app.nationalid

sealed class NationalIdAction {
    data class SelectNationalIdType(val nationalIdType: NationalIdType) : NationalIdAction()
    object Dismiss : NationalIdAction()
    data class UpdateNationalIdValue(val nationalIdValue: String) : NationalIdAction()
}
