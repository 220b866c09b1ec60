/*
 * Holds one system message shown as a list item, whose identity rests on id alone: equality, hash
 * code and list id all derive from it.
 */
package com.solvevia.banking.base.messages.domain

import java.io.Serializable
import o1.o_2
import st.ListItemModel
import st.TypeFactory

@o_2
data class SystemMessage(
    val id: String,
    val title: String,
    val message: String,
    val priority: Int,
    val icon: MessageIconResource?,
    val messageBehaviour: MessageBehaviour,
    val versionRelation: List<VersionRelation>,
    val versionRelationOS: List<VersionRelation>
) : ListItemModel, Serializable {

    /**
     * Hashing the string id widens an Int to a Long list id, so distinct ids can still collide.
     */
    override fun id() = id.hashCode().toLong()
    override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)

    /**
     * Two messages with the same id are equal even when title, priority or other fields differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemMessage) return false

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "SystemMessage(id=$id, title=$title, message=$message, priority=$priority, icon=$icon, messageBehaviour=$messageBehaviour, versionRelation=$versionRelation, versionRelationOS=$versionRelationOS)"
    }
}
