package com.solvevia.banking.api.configuration.model

import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/** Represents a configuration (name or index) for a product. [productId] is the target of the [Setting]. */
sealed class Setting(val productId: Id) : Serializable {
    /** The user defined name for given the product. */
    class ProductConfig(
        productId: Id,
        val name: String?,
        val excludedFromTotalBalance: Boolean,
    ) : Setting(productId)

    /** The user defined ordering/sequence. */
    class Index(productId: Id, val index: Int = -1) : Setting(productId)
    /**
     * toSettingRequest sends only tileSize.name for this setting, so that value is what the API
     * receives to update the tile size.
     */
    class TileSize(productId: Id, val tileSize: TileSizeType) : Setting(productId)

    /** The target indentifier was either not set or an unknown type of [Setting]. */
    class Unknown(productId: Id) : Setting(productId)

    /**
     * Convert this instance into the [SettingRequest] which can directly be send to the API to
     * update this [Setting].
     */
    fun toSettingRequest(): SettingRequest = when (this) {
        is ProductConfig -> SettingRequest(name = name, excludedFromTotalBalance = excludedFromTotalBalance)
        is Index -> SettingRequest(index = index)
        is TileSize -> SettingRequest(tileSize = tileSize.name)
        else -> SettingRequest()
    }
}
