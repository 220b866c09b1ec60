package invoice.diff

import changes.InvoiceChanges.LineItemChange
import net.melviren.android.bank.sdk.capture.digitalinvoice.LineItem

/** Returns the fields that differ between this item and [edited]; empty when there is no edited item. */
internal fun LineItem.changedFields(edited: LineItem?): Set<LineItemChange.Field> =
    if (edited == null) emptySet() else setOfNotNull(
        LineItemChange.Field.Quantity.takeIf { quantity != edited.quantity },
        LineItemChange.Field.Name.takeIf { description != edited.description },
        LineItemChange.Field.Price.takeIf { price != edited.price },
    )
