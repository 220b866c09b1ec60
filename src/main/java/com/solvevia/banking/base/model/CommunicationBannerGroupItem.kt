/*
 * A list item that carries communication banners for an adapter; NO_BANNERS is the shared empty
 * instance.
 */
package com.solvevia.banking.base.model

import androidx.annotation.Keep
import compose.Keep2
import adapter.ListItem
import adapter.TypeFactory
import java.io.Serializable

@Keep2
@Keep
data class CommunicationBannerGroupItem(
    val list: List<CommunicationBannerListItem>,
    val hasBottomPadding: Boolean = false,
    val showLoadingSpinner: Boolean = false,
) : ListItem, Serializable {
    companion object {
        val NO_BANNERS = CommunicationBannerGroupItem(list = emptyList())
    }

    /**
     * Two items with equal banner lists get the same id, whatever their padding or spinner flags.
     */
    override fun id(): Long = list.hashCode().toLong()

    override fun type(typeFactory: TypeFactory) = typeFactory.type(this)
}
