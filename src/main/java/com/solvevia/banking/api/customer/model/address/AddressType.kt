package com.solvevia.banking.api.customer.model.address

import java.io.Serializable

/**
 * Describes an address type as the following:
 *
 * main-residence: Main Residence
 * residence: Residence
 * shipping: Shipping
 * headquarter: Headquarter
 * other: Other
 * unknown: Type was received but unknown by the SDK
 */
enum class AddressType(val type: String) : Serializable {
  MAIN_RESIDENCE("main-residence"),
  RESIDENCE("residence"),
  SHIPPING("shipping"),
  HEADQUARTER("headquarter"),
  OTHER("other"),
  UNKNOWN("unknown");

  companion object {
    /**
     * Accepts null, which maps to UNKNOWN like any unlisted or differently cased string. A new
     * constant needs its own branch here, or its value will map to UNKNOWN.
     */
    internal fun forValue(type: String?): AddressType {
      return when (type) {
        MAIN_RESIDENCE.type -> MAIN_RESIDENCE
        RESIDENCE.type -> RESIDENCE
        HEADQUARTER.type -> HEADQUARTER
        SHIPPING.type -> SHIPPING
        OTHER.type -> OTHER
        else -> UNKNOWN
      }
    }
  }
}
