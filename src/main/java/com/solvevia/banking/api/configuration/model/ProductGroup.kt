package com.solvevia.banking.api.configuration.model

import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * A group of products that the user made on the overview.
 * @property index The position of the group, or -1 when it has none yet.
 */
data class ProductGroup(
    val id: Id,
    val displayName: String?,
    val productSetting: ProductSetting = ProductSetting(),
    val index: Int = -1
) : Serializable
