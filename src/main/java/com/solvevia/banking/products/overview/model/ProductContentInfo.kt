package com.solvevia.banking.products.overview.model

import android.os.Parcelable
import com.solvevia.banking.base.messages.domain.productcontent.ProductContentType
import kotlinx.parcelize.Parcelize

/**
 * Class contains information to display product content item in the overview screen.
 */
@Parcelize
data class ProductContentInfo(
    private val id: String,
    val name: String,
    private val description: String,
    val imageUrl: String?,
    val url: String,
    val ssoTarget: String?,
    val contentType: ProductContentType?
) : Parcelable {

    // Equality and hash code depend on the id only.
    override fun equals(other: Any?) = other is ProductContentInfo && id == other.id

    /**
     * Hashing only id keeps this consistent with equals, so two items with the same id but
     * different names collapse to one in a set.
     */
    override fun hashCode() = id.hashCode()

    fun getDescription() = description
}
