/*
 * Wraps either request data or a TextClassification into a component and adds it to a
 * ComponentSelection, where it waits in order until buildSelection applies the filters.
 */
package app.ui.selection

import android.view.textclassifier.TextClassification
import components.ComponentClassification
import components.ComponentRequest
import components.ComponentRequestBuilder
import res.IconRes

/**
 * iconId defaults to 0, and requestBuilder is handed to the request without being invoked here.
 */
fun submitRequest(selection: ComponentSelection, index: Any, text: String, @IconRes iconId: Int = 0, requestBuilder: (ComponentRequestBuilder) -> Unit) {
    selection.select(ComponentRequest(index, text, iconId, requestBuilder))
}

fun addTextClassification(selection: ComponentSelection, index: Any, classification: TextClassification, iconId: Int) {
    selection.select(ComponentClassification(index, classification, iconId))
}
