/*
 * Turns a Modal message into an ordered list of ListItem rows for a promo screen.
 * buildContentItems appends rows in a fixed order: header image, title, then either the structured
 * promotional sections or a markdown body, then an optional button, skipping blank text. Products
 * become PortfolioInstrument-backed rows via toInstrumentItems, whose lookups match the "isin" and
 * "wkn" keys exactly.
 */
package promo.modal

import com.solvevia.banking.api.broker.model.shared.InstrumentIds
import com.solvevia.banking.api.broker.model.shared.PortfolioInstrument
import com.solvevia.banking.base.messages.domain.ButtonStyle
import com.solvevia.banking.base.messages.domain.Modal
import com.solvevia.banking.base.messages.domain.PromoProduct
import com.solvevia.banking.base.messages.domain.PromoProductIdentifier
import app.promo2.PromoContentBodyModel
import app.promo2.PromoContentButtonModel
import app.promo2.PromoContentImageModel
import app.promo2.PromoContentInstrumentModel
import app.promo2.PromoContentSubtitleModel
import app.promo2.PromoContentTitleModel
import ui.listitem.build
import adapter.ListItem

object ModalContentMapper {

    /**
     * hasProducts gates only the product header and the product rows; the subsections and the
     * disclaimer still appear when it is false. Example: a Modal with a title, null
     * promotionalProducts and markdownContent "**Hi**" yields a title row and then a markdown body
     * row.
     */
    fun buildContentItems(content: Modal, hasProducts: Boolean = true): List<ListItem> = buildList {
        if (!content.headerImage.isNullOrBlank()) {
            add(
                PromoContentImageModel(url = content.headerImage)
            )
        }

        if (!content.modalTitle.isNullOrBlank()) {
            add(PromoContentTitleModel(content.modalTitle))
        }

        // The structured sections and markdownContent are mutually exclusive: once
        // promotionalProducts is non-null, markdownContent is ignored even if it is filled.
        if (content.promotionalProducts != null) {
            if (!content.promotionalProducts.firstSubsectionTitle.isNullOrBlank()) {
                add(PromoContentSubtitleModel(content.promotionalProducts.firstSubsectionTitle))
            }

            if (!content.promotionalProducts.firstSubsectionText.isNullOrBlank()) {
                add(PromoContentBodyModel(content.promotionalProducts.firstSubsectionText, isMarkdown = false))
            }

            if (!content.promotionalProducts.secondSubsectionTitle.isNullOrBlank()) {
                add(PromoContentSubtitleModel(content.promotionalProducts.secondSubsectionTitle))
            }

            if (!content.promotionalProducts.secondSubsectionText.isNullOrBlank()) {
                add(PromoContentBodyModel(content.promotionalProducts.secondSubsectionText, isMarkdown = false))
            }

            if (hasProducts) {
                if (!content.promotionalProducts.promoProductsHeaderTitle.isNullOrBlank()) {
                    add(PromoContentSubtitleModel(content.promotionalProducts.promoProductsHeaderTitle))
                }

                // A null promoProducts or a null products list adds no rows; otherwise the mapped
                // models are passed through build to become ListItems.
                content.promotionalProducts.promoProducts?.products?.let { products ->
                    addAll(products.toInstrumentItems().build())
                }
            }

            if (!content.promotionalProducts.disclaimerSection?.title.isNullOrBlank()) {
                add(PromoContentSubtitleModel(content.promotionalProducts.disclaimerSection.title))
            }

            if (!content.promotionalProducts.disclaimerSection?.body.isNullOrBlank()) {
                add(PromoContentBodyModel(content.promotionalProducts.disclaimerSection.body, isMarkdown = false))
            }
        } else {
            if (!content.markdownContent.isNullOrBlank()) {
                add(PromoContentBodyModel(content.markdownContent, isMarkdown = true))
            }
        }

        // The button row is added whenever a button is present, even with blank text. Missing text
        // and link become empty strings, a missing style falls back to PRIMARY, and a null isSSO
        // counts as false.
        content.promotionalButton?.let { button ->
            add(
                PromoContentButtonModel(
                    text = button.buttonText.orEmpty(),
                    url = button.link.orEmpty(),
                    buttonStyle = button.buttonStyle ?: ButtonStyle.PRIMARY,
                    urlIsSSO = button.isSSO == true,
                ),
            )
        }
    }

    private fun List<PromoProduct>.toInstrumentItems(): List<PromoContentInstrumentModel> = map { product ->
        val instrument = PortfolioInstrument(
            name = product.name,
            identifiers = InstrumentIds(
                isin = product.identifiers.findIsin(),
                wkn = product.identifiers.findWkn(),
            ),
            assetClass = product.assetClass,
        )
        // The title uses the short name unless it is blank, and otherwise the long name or an
        // empty string; the subtitle shows the ISIN.
        PromoContentInstrumentModel(
            title = instrument.name.short.takeIf { it.isNotBlank() } ?: instrument.name.long.orEmpty(),
            subtitle = instrument.identifiers.isin,
            instrument = instrument,
        )
    }

    /**
     * Throws IllegalStateException when the list is null or has no entry keyed "isin", so a single
     * product without an ISIN aborts the whole build.
     */
    private fun List<PromoProductIdentifier>?.findIsin(): String = this.orEmpty()
        .firstOrNull { it.identifier == "isin" }
        ?.value
        ?: error("ISIN required")

    /**
     * Unlike findIsin, a null list or a missing "wkn" entry simply yields null.
     */
    private fun List<PromoProductIdentifier>?.findWkn(): String? = this
        ?.firstOrNull { it.identifier == "wkn" }
        ?.value
}
