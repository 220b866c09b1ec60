/*
 * Renders an InstrumentDetailsDocumentsItem as a stack of underlined text rows, one per
 * DocumentLink, inside the bound LinearBinding layout. Each row's click goes through onLinkClicked
 * to the adapter's secondaryAction, which receives the same item plus an
 * InstrumentDetailsLinkAction carrying that link's url.
 */
package app.onboarding.linkitems

import com.solvevia.banking.uilibrary.listadapter.ListItemViewHolder as BaseViewHolder
import com.solvevia.banking.uilibrary.listadapter.ListItemAction as ItemAction
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import app.ui.binding2.LinearBinding
import app.ui.binding2.TextOnlyBinding
import ui.event.InstrumentDetailsLinkAction
import app.instrumentdetails.InstrumentDetailsDocumentsItem
import app.broker.mapping.DocumentLink

class LinkItemViewHolder(private val binding: LinearBinding) :
    BaseViewHolder<InstrumentDetailsDocumentsItem, ItemAction>(binding.root) {

    override fun bind(
        item: InstrumentDetailsDocumentsItem,
        primaryAction: (InstrumentDetailsDocumentsItem) -> Unit,
        secondaryAction: (InstrumentDetailsDocumentsItem, ItemAction) -> Unit
    ) {
        binding.linearLayout.run {
            // View holders are rebound as the list scrolls, so rows left from the previous item
            // are cleared first; without this, each bind would append another full set of links.
            removeAllViews()
            item.documents.forEach { link ->
                val affilText = SpannableString(link.title)
                // The span covers the whole title: a 9-character title is underlined from index 0
                // to 9, end exclusive.
                affilText.setSpan(UnderlineSpan(), 0, link.title.length, 0)
                // Inflating with attachToParent true adds each row straight to linearLayout, in
                // the order of item.documents.
                TextOnlyBinding.inflate(LayoutInflater.from(context), this, true).apply {
                    textView.text = affilText
                    textView.setOnClickListener {
                        onLinkClicked(secondaryAction, item, link, it)
                    }
                }
            }
        }
    }

    private fun onLinkClicked(
        secondaryAction: (InstrumentDetailsDocumentsItem, ItemAction) -> Unit,
        item: InstrumentDetailsDocumentsItem,
        link: DocumentLink,
        it: View,
    ) {
        secondaryAction(item, InstrumentDetailsLinkAction(link.url))
    }
}
