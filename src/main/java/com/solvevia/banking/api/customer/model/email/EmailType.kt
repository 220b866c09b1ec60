package com.solvevia.banking.api.customer.model.email

import java.io.Serializable

/**
 * Describes an Email type as the following:
 *
 * private: Private
 * business: Business
 * other: Other
 * unknown: Type was received but unknown by the SDK
 */
enum class EmailType(val type: String) : Serializable {
  PRIVATE("private"),
  BUSINESS("business"),
  OTHER("other"),
  UNKNOWN("unknown");

  companion object {
    /**
     * Null, any unlisted value and any case mismatch give UNKNOWN. A new constant needs its own
     * branch here.
     */
    internal fun forValue(type: String?): EmailType {
      return when (type) {
        PRIVATE.type -> PRIVATE
        BUSINESS.type -> BUSINESS
        OTHER.type -> OTHER
        else -> UNKNOWN
      }
    }
  }
}
