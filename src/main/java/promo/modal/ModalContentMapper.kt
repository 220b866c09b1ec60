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
import listitems.build
import adapter.ListItem

object ModalContentMapper {

    /**
     * Items are added in display order. Null or blank fields add nothing, so a modal with no
     * filled fields yields an empty list.
     */
    fun buildContentItems(content: Modal, hasProducts: Boolean = true): List<ListItem> = buildList {
        if (!content.headerImage.isNullOrBlank()) {
            add(
                PromoContentImageModel(headerImage = content.headerImage)
            )
        }

        if (!content.modalTitle.isNullOrBlank()) {
            add(PromoContentTitleModel(content.modalTitle))
        }

        // When selectedProducts is present, markdownContent is ignored even if set, and every
        // section body is rendered as plain text.
        if (content.selectedProducts != null) {
            if (!content.selectedProducts.firstSubsectionTitle.isNullOrBlank()) {
                add(PromoContentSubtitleModel(content.selectedProducts.firstSubsectionTitle))
            }

            if (!content.selectedProducts.firstSubsectionText.isNullOrBlank()) {
                add(PromoContentBodyModel(content.selectedProducts.firstSubsectionText, isMarkdown = false))
            }

            if (!content.selectedProducts.secondSubsectionTitle.isNullOrBlank()) {
                add(PromoContentSubtitleModel(content.selectedProducts.secondSubsectionTitle))
            }

            if (!content.selectedProducts.secondSubsectionText.isNullOrBlank()) {
                add(PromoContentBodyModel(content.selectedProducts.secondSubsectionText, isMarkdown = false))
            }

            // hasProducts = false drops only the products header and list; the disclaimer after
            // them is still added.
            if (hasProducts) {
                if (!content.selectedProducts.promoProductsHeaderTitle.isNullOrBlank()) {
                    add(PromoContentSubtitleModel(content.selectedProducts.promoProductsHeaderTitle))
                }

                content.selectedProducts.promoProducts?.products?.let { products ->
                    addAll(products.toInstrumentItems().build())
                }
            }

            if (!content.selectedProducts.disclaimerSection?.title.isNullOrBlank()) {
                add(PromoContentSubtitleModel(content.selectedProducts.disclaimerSection.title))
            }

            if (!content.selectedProducts.disclaimerSection?.body.isNullOrBlank()) {
                add(PromoContentBodyModel(content.selectedProducts.disclaimerSection.body, isMarkdown = false))
            }
        } else {
            if (!content.markdownContent.isNullOrBlank()) {
                add(PromoContentBodyModel(content.markdownContent, isMarkdown = true))
            }
        }

        // buttons is a single button. Missing text or link become empty strings, style defaults to
        // PRIMARY, and isSso is true only for an explicit true.
        content.buttons?.let { button ->
            add(
                PromoContentButtonModel(
                    buttonText = button.buttonText.orEmpty(),
                    link = button.link.orEmpty(),
                    buttonStyle = button.buttonStyle ?: ButtonStyle.PRIMARY,
                    isSso = button.isSSO == true,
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
        // The short name is used unless it is blank, then the long name, then an empty string.
        PromoContentInstrumentModel(
            name = instrument.name.short.takeIf { it.isNotBlank() } ?: instrument.name.long.orEmpty(),
            isin = instrument.identifiers.isin,
            instrument = instrument,
        )
    }

    /**
     * A missing "isin" entry, or a null list, throws IllegalStateException, so one such product
     * makes the whole buildContentItems call fail.
     */
    private fun List<PromoProductIdentifier>?.findIsin(): String = this.orEmpty()
        .firstOrNull { it.identifier == "isin" }
        ?.value
        ?: error("ISIN required")

    /**
     * WKN is optional: a null list or no "wkn" entry gives null.
     */
    private fun List<PromoProductIdentifier>?.findWkn(): String? = this
        ?.firstOrNull { it.identifier == "wkn" }
        ?.value
}
