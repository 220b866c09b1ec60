/*
 * Converts Contentful delivery arrays and entries into the app's message domain models by reading
 * each field under its content key. Methods for a whole CDAArray cast every value to CDAEntry.
 * Methods for a single entry return null when given null. Modal parsing descends through linked
 * entries into the private product, disclaimer and button helpers. The injected Gson only decodes
 * the promo products JSON string. Image URL and JSON failures are reported to TrackingDispatcher
 * and become null fields, so the rest of the entry still parses.
 */
package com.solvevia.banking.base.messages.domain

import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.image.ImageOption
import com.solvevia.banking.base.messages.domain.productcontent.ProductContentType
import com.solvevia.banking.base.messages.domain.productcontent.ProductMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.log.TrackingDispatcher

class ContentfulParser(private val gson: Gson) {
    /**
     * Keeps only entries of the maintenance content type that apply to Android and returns the
     * last of them in the entries map's iteration order. If none are left, a default
     * MaintenanceMessage() is returned, so the result is never null.
     */
    fun toMaintenanceMessage(cdaArray: CDAArray): MaintenanceMessage {
        return cdaArray.entries().values
            .map { it as CDAEntry }
            .filter { resource -> resource.contentType().id() == "dkbAppMaintenance" }
            .map { resource ->
                MaintenanceMessage(
                    title = resource.getField("title"),
                    message = resource.getField("message"),
                    enabled = resource.getField("enableMaintenance"),
                    threshold = resource.getField("threshold"),
                    platforms = resource.getField("platform")
                )
            }.filter { it.matchesPlatform() }.ifEmpty { listOf(MaintenanceMessage()) }.last()
    }

    /**
     * A null list gives an empty result, and each remaining Android entry becomes one
     * VersionRelation.
     */
    fun toVersionRelation(
        list: ArrayList<CDAEntry>?,
        versionType: VersionType = VersionType.APPLICATION,
    ): List<VersionRelation> {
        return list?.filter {
            // APPLICATION entries store platform as a list and need an exact android element.
            // Other types store a string, so any text containing android matches, for example
            // ios,android.
            if (versionType == VersionType.APPLICATION) it.getField<List<String>>("platform").contains("android")
            else it.getField<String>("platform").contains("android")
        }?.map {
            // The elvis applies to the whole if-else, but only the versionAndroid branch can yield
            // null, so a missing Android version becomes "0".
            val versionValue: String =
                if (versionType == VersionType.APPLICATION) it.getField<String>("version")!! else it.getField<String?>("versionAndroid")
                    ?: "0"
            VersionRelation(
                version = versionValue,
                relationType = it.getField<String?>("relation").getRelationTypeMatchesString()
            )
        }
            ?: emptyList()
    }

    /**
     * Produces one TermsConsentMessage per entry; a missing introduction becomes an empty
     * description.
     */
    fun toTermsConsentMessage(cdaArray: CDAArray): List<TermsConsentMessage> {
        return cdaArray.entries().values
            .map {
                val introduction = (it as CDAEntry).getField<String>("introduction")
                TermsConsentMessage(description = introduction ?: "")
            }
    }

    /**
     * A missing isGaiaLink field is read as false, and the icon string is resolved through
     * MessageIconResource.fromValue.
     */
    fun toSasMessage(cdaEntry: CDAEntry): SasMessage =
        SasMessage(
            message = cdaEntry.getField("message"),
            headline = cdaEntry.getField("title"),
            url = cdaEntry.getField("url"),
            isGaiaUrl = cdaEntry.getField("isGaiaLink") ?: false,
            messageIconResource = MessageIconResource.fromValue(cdaEntry.getField("icon"))
        )

    fun toUrlLink(entry: CDAEntry?): UrlLink? {
        return if (entry != null) {
            UrlLink(
                link = entry.getField("link"),
                isSSO = entry.getField("isSSO"),
                isExternal = entry.getField("isExternal")
            )
        } else {
            null
        }
    }

    /**
     * Both relation fields pass through getRelationTypeMatchesString even when absent, because the
     * read is typed String?.
     */
    fun toNewVersionRelation(entry: CDAEntry?): NewVersionRelation? {
        return if (entry != null) {
            NewVersionRelation(
                platform = entry.getField<List<String>>("platform"),
                versionAndroid = entry.getField("versionAndroid"),
                relationOSVersion = (entry.getField<String?>("relationOSVersion")).getRelationTypeMatchesString(),
                versionApp = entry.getField("versionApp"),
                relationVersionApp = (entry.getField<String?>("relationVersionApp")).getRelationTypeMatchesString(),
            )
        } else {
            null
        }
    }

    /**
     * The style text goes through ButtonStyle.fromValue, so unknown or missing text leaves
     * buttonStyle null instead of failing.
     */
    private fun toButtons(entry: CDAEntry): PromotionalButton =
        PromotionalButton(
            title = entry.getField("title"),
            buttonText = entry.getField("buttonText"),
            buttonStyle = ButtonStyle.fromValue(entry.getField("buttonStyle")),
            link = entry.getField("link"),
            isSSO = entry.getField("isSSO"),
            isExternal = entry.getField("isExternal")
        )

    /**
     * promoProducts is held as a JSON string and decoded by parseInstruments, while
     * disclaimerSection is a linked entry converted separately.
     */
    private fun toPromotionalProducts(entry: CDAEntry): PromotionalProducts {
        return PromotionalProducts(
            modalTitle = entry.getField("modalTitle"),
            firstSubsectionTitle = entry.getField("firstSubsectionTitle"),
            firstSubsectionText = entry.getField("firstSubsectionText"),
            secondSubsectionTitle = entry.getField("secondSubsectionTitle"),
            secondSubsectionText = entry.getField("secondSubsectionText"),
            promoProductsHeaderTitle = entry.getField("promoProductsHeaderTitle"),
            promoProducts = parseInstruments(entry.getField("promoProducts")),
            disclaimerSection = toDisclaimerSection(entry.getField("disclaimerSection"))
        )
    }

    private fun toDisclaimerSection(entry: CDAEntry?): DisclaimerSection? {
        return if (entry != null) {
            DisclaimerSection(
                title = entry.getField("title"),
                body = entry.getField("body")
            )
        } else {
            null
        }
    }

    /**
     * The linked products and buttons entries are converted only when present; otherwise those
     * properties stay null.
     */
    fun toModal(entry: CDAEntry?): Modal? {
        return if (entry != null) {
            Modal(
                modalTitle = entry.getField("modalTitle"),
                markdownContent = entry.getField("markdownContent"),
                headerImage = try {
                    // Building the HTTPS image URL can throw IllegalStateException. It is tracked
                    // and headerImage is left null so the modal is still built.
                    entry.getField<CDAAsset?>("headerImage")?.urlForImageWith(ImageOption.https())
                } catch (cause: IllegalStateException) {
                    TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, cause))
                    null
                },
                promotionalProducts = entry.getField<CDAEntry?>("selectedProducts")?.let { toPromotionalProducts(it) },
                promotionalButton = entry.getField<CDAEntry?>("buttons")?.let { toButtons(it) },
            )
        } else {
            null
        }
    }

    /**
     * Gson returns null for a null string. Malformed JSON or an IllegalArgumentException is
     * tracked and also yields null, while other exceptions propagate.
     */
    fun parseInstruments(instrumentsJson: String?): PromoProducts? {
        return try {
            gson.fromJson(instrumentsJson, PromoProducts::class.java)
        } catch (cause: JsonSyntaxException) {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, cause))
            null
        } catch (cause: IllegalArgumentException) {
            TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, cause))
            null
        }
    }

    /**
     * Keeps only entries whose system id attribute, not a field, equals the entryId of some
     * ProductContentType, so entries with unknown ids are dropped.
     */
    fun toProductMessage(cdaArray: CDAArray): List<ProductMessage> {
        return cdaArray.entries().values
            .map { it as CDAEntry }
            .filter { resource -> ProductContentType.entries.any { it.entryId == resource.getAttribute<String>("id") } }
            .map { resource ->
                ProductMessage(
                    id = resource.getAttribute("id"),
                    name = resource.getField("name"),
                    heroTitle = resource.getField("heroTitle"),
                    heroDescription = resource.getField("heroDescription"),
                    tileImageUrl = try {
                        // A failure while building the URL is handled the same way as the modal
                        // header image: it is tracked and tileImageUrl becomes null.
                        resource.getField<CDAAsset?>("tileImage")?.urlForImageWith(ImageOption.https())
                    } catch (cause: IllegalStateException) {
                        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, cause))
                        null
                    },
                    tileTitle = resource.getField("tileTitle"),
                    tileDescription = resource.getField("tileDescription"),
                    target = resource.getField("target"),
                    mobileTarget = resource.getField("mobileTarget"),
                    ssoTarget = resource.getField("ssoTarget")
                )
            }
    }
}
