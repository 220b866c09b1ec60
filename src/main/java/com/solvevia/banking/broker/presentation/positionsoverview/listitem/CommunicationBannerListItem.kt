package com.solvevia.banking.broker.presentation.positionsoverview.listitem

import adapter.ListItemModel
import adapter.TypeFactory
import androidx.annotation.Keep
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.messages.domain.MessageTarget
import com.solvevia.banking.base.messages.domain.Modal
import com.solvevia.banking.base.messages.domain.NewVersionRelation
import com.solvevia.banking.base.messages.domain.UrlLink
import user.UserManager
import java.io.Serializable

/**
 * Equality, hash and list id all use only id, so list updates treat two banners with the same id
 * as one item, even if their content differs.
 */
@Keep
data class CommunicationBannerListItem(
    val id: String,
    val kicker: String? = null,
    val title: String? = null,
    val body: String? = null,
    val isClosable: Boolean? = null,
    val priority: Int,
    val versionRelation: NewVersionRelation? = null,
    val stylisticType: String,
    val image: String? = null,
    val accessory: String? = null,
    val target: MessageTarget? = null,
    val messageType: MessageActionType,
    val urlLink: UrlLink? = null,
    val modal: Modal? = null,
) : ListItemModel, Serializable {

    override fun type(typeFactory: TypeFactory): Int {
        return typeFactory.typeOf(this)
    }

    override fun equals(other: Any?): Boolean {
        return other is CommunicationBannerListItem && id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * Derived from the String hash, so two different ids with equal hashes get the same Long.
     */
    override fun id(): Long = id.hashCode().toLong()

    fun notMarkedAsDismissed(userManager: UserManager): Boolean {
        return this.id !in userManager.state().messages
    }

    fun markAsDismissed(userManager: UserManager) {
        // Dismissal is recorded by appending this id to the user's messages list, which is the
        // list notMarkedAsDismissed checks.
        userManager.update(userManager.state().copy(messages = userManager.state().messages + listOf(this.id)))
    }
}
