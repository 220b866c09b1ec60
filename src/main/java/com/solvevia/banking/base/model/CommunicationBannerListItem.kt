/*
 * A banner message that can appear in a list, carrying its display text, styling, priority and
 * optional action target. Its identity is the id alone: equality, hash code and list id all come
 * from it, so two entries with the same id but different content count as the same item. Whether
 * it was dismissed is kept outside the object, in the user's dismissed-messages list held by
 * UserManager.
 */
package com.solvevia.banking.base.model

import adapter.ListItem
import adapter.TypeFactory
import androidx.annotation.Keep
import com.solvevia.banking.base.messages.domain.DismissedMessages
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.messages.domain.MessageTarget
import com.solvevia.banking.base.messages.domain.Modal
import com.solvevia.banking.base.messages.domain.NewVersionRelation
import com.solvevia.banking.base.messages.domain.StylisticType
import com.solvevia.banking.base.messages.domain.UrlLink
import security.storage.UserManager
import java.io.Serializable

@Keep
data class CommunicationBannerListItem(
    val id: String,
    val promoId: String? = null,
    val kicker: String? = null,
    val title: String? = null,
    val badge: String? = null,
    val body: String? = null,
    val isClosable: Boolean? = null,
    val priority: Int,
    val versionRelation: NewVersionRelation? = null,
    val stylisticType: StylisticType?,
    val image: String? = null,
    val accessory: String? = null,
    val target: MessageTarget? = null,
    val messageType: MessageActionType,
    val urlLink: UrlLink? = null,
    val modal: Modal? = null,
    val isPersonalized: Boolean = false,
) : ListItem, Serializable {

    /** A banner opens something only when its message type names an action. */
    val isClickable: Boolean
        get() = messageType != MessageActionType.NONE

    /**
     * The view type is chosen by the factory's overload for this class, not stored on the item.
     */
    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.typeOf(this)
    }

    override fun equals(other: Any?): Boolean {
        // Only the id is compared, so a changed title or body with the same id still equals the
        // old entry.
        return other is CommunicationBannerListItem && id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * The list id is the hash of the string id widened to Long, so it stays stable for any
     * instance built with the same id.
     */
    override fun id(): Long = id.hashCode().toLong()

    /**
     * Returns true while the id is absent from the stored dismissed list, so a banner shows again
     * only if that list loses its id.
     */
    fun notMarkedAsDismissed(userManager: UserManager): Boolean {
        return this.id !in userManager.getDismissedMessages().messages
    }

    fun markAsDismissed(userManager: UserManager) {
        // Dismissal is recorded by appending this id to the user's dismissed messages, which is
        // the list notMarkedAsDismissed checks.
        userManager.setDismissedMessages(DismissedMessages(userManager.getDismissedMessages().messages + listOf(this.id)))
    }
}
