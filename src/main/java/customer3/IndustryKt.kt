/*
 * Maps each industry to the string resource id of its display label, or null for an unknown
 * industry.
 */
package customer3

import androidx.annotation.StringRes
import com.solvevia.banking.api.customer.model.personalinformation.Industry
import resources2.StringIds

/**
 * The when has no else branch, so a new Industry constant fails to compile until a case is added.
 */
@StringRes
fun Industry.getIndustryLabelResId(): Int? =
    when (this) {
        Industry.AGRICULTURE_FORESTRY_FISHERY -> StringIds.AGRICULTURE_FORESTRY_FISHERY
        Industry.ENERGY_WATER_MINING -> StringIds.ENERGY_WATER_MINING
        Industry.MANUFACTURING -> StringIds.MANUFACTURING
        Industry.CONSTRUCTION -> StringIds.CONSTRUCTION
        Industry.TRANSPORT_COMMUNICATION -> StringIds.TRANSPORT_COMMUNICATION
        Industry.BANK -> StringIds.BANK
        Industry.INSURANCE -> StringIds.INSURANCE
        Industry.NONPROFIT_PRIVATE_HOUSEHOLDS -> StringIds.NONPROFIT_PRIVATE_HOUSEHOLDS
        Industry.PUBLIC_SERVICES -> StringIds.PUBLIC_SERVICES
        Industry.HOTEL_GASTRONOMY -> StringIds.HOTEL_GASTRONOMY
        Industry.LOCAL_AUTHORITIES_SOCIAL_INSURANCE -> StringIds.LOCAL_AUTHORITIES_SOCIAL_INSURANCE
        // Uses OTHERS_INDUSTRY, a separate id from the OTHERS id used for employment positions.
        Industry.OTHERS -> StringIds.OTHERS_INDUSTRY
        Industry.TRADE -> StringIds.TRADE
        Industry.SERVICES -> StringIds.SERVICES
        Industry.HEALTHCARE -> StringIds.HEALTHCARE
        Industry.UNKNOWN -> null
    }
