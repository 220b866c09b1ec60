/*
 * Converts a status string to ActivityStatus by searching the constants in declaration order.
 */
package com.solvevia.banking.api.customer.model.personalinformation

import java.io.Serializable

enum class ActivityStatus(val type: String) : Serializable {
  ACTIVE("active"),
  INACTIVE("inactive"),
  UNKNOWN("unknown");

  companion object {
    internal fun forValue(type: String?): ActivityStatus {
      // A null or unmatched type finds no constant, so UNKNOWN is returned; matching is
      // case-sensitive.
      val status = values().firstOrNull {
        it.type == type
      }

      return status ?: UNKNOWN
    }
  }
}
