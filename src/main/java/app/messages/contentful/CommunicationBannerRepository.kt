/*
 * Loads communication banners from the content service and turns them into list items. Both public
 * methods defer the query into a Single with fromCallable, so the request only runs on
 * subscription. They then share parseBanners, which drops entries that fail the version checks or
 * cannot be built. Finally they filter by dismissal state and target: getBanners returns one flat
 * list, and getBannersByTarget groups the results by target.
 */
package app.messages.contentful

import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.image.ImageOption
import com.solvevia.banking.base.messages.domain.ContentfulParser
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.messages.domain.MessageTarget
import com.solvevia.banking.base.messages.domain.StylisticType
import com.solvevia.banking.base.messages.domain.VersionValidator
import com.solvevia.banking.base.model.CommunicationBannerListItem
import io.reactivex.rxjava3.core.Single
import security.storage.UserManager

class CommunicationBannerRepository(
    private val client: ContentfulQueryFactory,
    private val parser: ContentfulParser,
    private val userManager: UserManager,
    private val versionValidator: VersionValidator
) {

    /**
     * Only banners whose target equals the given one are kept, and no match gives an empty list
     * rather than an error.
     */
    fun getBanners(target: MessageTarget): Single<List<CommunicationBannerListItem>> {
        return Single.fromCallable {
            queryBanners()
        }
            .map<List<CommunicationBannerListItem>> {
                parseBanners(it)
                    .filter { it.notMarkedAsDismissed(userManager) && it.target==target}
            }
    }

    /**
     * A requested target with no surviving banner gets no key in the map, so callers see a missing
     * entry, not an empty list.
     */
    fun getBannersByTarget(targets: List<MessageTarget>): Single<Map<MessageTarget, List<CommunicationBannerListItem>>> {
        return Single.fromCallable {
            queryBannersForTargets()
        }.map { array ->
            val messages = parseBanners(array).filter { it.notMarkedAsDismissed(userManager) && it.target in targets }
            // Null targets are already removed by the in-check, because targets cannot hold null;
            // this step only narrows the type to a non-null key for groupBy.
            val pairList = messages.mapNotNull {
                val target = it.target
                if (target != null) target to it else null
            }
            pairList.groupBy(
                keySelector = Pair<MessageTarget, CommunicationBannerListItem>::first,
                valueTransform = Pair<MessageTarget, CommunicationBannerListItem>::second
            )
        }
    }

    /**
     * include(10) asks the service to resolve linked entries and assets up to ten levels deep, so
     * fields such as image, urlLink and modal arrive resolved. Results are sorted by the priority
     * field in ascending order.
     */
    private fun queryBanners(): CDAArray {
        return client.createQuery("communicationBanner")
            .include(10)
            .orderBy("fields.priority")
            .all()
    }

    private fun queryBannersForTargets(): CDAArray {
        return client.createQuery("communicationBanner")
            .include(10)
            .orderBy("fields.priority")
            .all()
    }

    /**
     * An exception while reading one entry is tracked and drops only that entry, so one malformed
     * banner does not fail the whole list.
     */
    private fun parseBanners(cdaArray: CDAArray): List<CommunicationBannerListItem> {
        return cdaArray.entries().values
            .filter { it.contentType().id() == "communicationBanner" }
            .filter {
                try {
                    val versionRelation =
                        parser.toNewVersionRelation(it.getField("versionRelation"))
                    // A banner passes only if the app and OS versions match and the platform list
                    // is absent or contains "android". A null platform gives null != false, which
                    // is true; ["ios"] gives false, so the entry is dropped.
                    versionValidator.matchesAppVersion(versionRelation)
                            && versionValidator.matchesOsVersion(versionRelation)
                            && (versionRelation?.platform?.contains("android") != false)
                } catch (exception: Exception) {
                    TrackingDispatcher.track(ErrorEvent(null, exception))
                    false
                }
            }
            .mapNotNull {
                try {
                    // Casts are strict: a missing id or messageType, or a priority that is not a
                    // Number, throws, and the outer catch drops the entry. Priority is truncated
                    // through Double, so 3.0 becomes 3 and 2.7 becomes 2.
                    CommunicationBannerListItem(
                        id = it.getAttribute("id") as String,
                        promoId = it.getField("promotionId"),
                        kicker = it.getField("kicker"),
                        title = it.getField("title"),
                        badge = it.getField("badge"),
                        body = it.getField("body"),
                        isClosable = it.getField("isClosable"),
                        priority = (it.getField("priority") as Number).toDouble().toInt(),
                        stylisticType = StylisticType.fromValue(it.getField("stylisticType")),
                        image = try {
                            // Only IllegalStateException is handled here; if the field is not a
                            // CDAAsset, the ClassCastException reaches the outer catch and drops
                            // the whole banner.
                            val image = it.getField("image") as CDAAsset?
                            image?.urlForImageWith(ImageOption.https())
                        } catch (exception: IllegalStateException) {
                            // image data that cannot be parsed is reported and the banner is kept without image
                            TrackingDispatcher.track(ErrorEvent(null, exception))
                            null
                        },
                        accessory = it.getField("accessory"),
                        target = MessageTarget.fromValue(it.getField("target")),
                        messageType = (it.getField("messageType") as String).uppercase()
                            .let { value ->
                                try {
                                    // The value is uppercased first, so lowercase content matches
                                    // the enum names; an unknown value becomes NONE instead of
                                    // dropping the banner.
                                    MessageActionType.valueOf(value)
                                } catch (exception: Exception) {
                                    MessageActionType.NONE
                                }
                            },
                        urlLink = parser.toUrlLink(it.getField("urlLink")),
                        modal = parser.toModal(it.getField("modal"))
                    )
                } catch (exception: Exception) {
                    TrackingDispatcher.track(ErrorEvent(null, exception))
                    null
                }
            }
    }

    companion object

}
