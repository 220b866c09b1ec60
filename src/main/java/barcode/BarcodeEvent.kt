/*
 * Barcode event variants; an Error carries its cause and a navigate-back flag that defaults to
 * false.
 */
package barcode

interface BarcodeEvent {
    data object FindBranch : BarcodeEvent
    data object Deleted : BarcodeEvent

    data class Error(val error: Throwable, val navigateBack: Boolean = false) : BarcodeEvent
}
