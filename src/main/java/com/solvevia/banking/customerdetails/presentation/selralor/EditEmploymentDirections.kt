/*
 * Builds the navigation action that opens the employment option picker, packing the chosen option
 * type and the current employment into a Bundle. Callers get the action only through create, which
 * returns the private action class as a plain NavDirections. The navigation controller then reads
 * actionId and arguments. The arguments getter checks at runtime whether each type is Parcelable
 * or Serializable and stores it under a fixed key. The receiving screen must read the keys
 * employmentOptionType and employment.
 */
package com.solvevia.banking.customerdetails.presentation.selralor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.customerdetails.domain.EmploymentOptionType
import java.io.Serializable
import resources2.ViewIds

/**
 * The private constructor means this class is never instantiated; it only scopes the action class
 * and its factory.
 */
class EditEmploymentDirections private constructor() {
  private class PickEmploymentOptionAction(
    private val employmentOptionType: EmploymentOptionType,
    private val employment: Employment
  ) : NavDirections {
    override val actionId: Int = ViewIds.toPickEmploymentOption

    override val arguments: Bundle
      get() {
        val __result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. A type implementing neither makes every read of arguments throw rather than
        // fail at construction.
        if (Parcelable::class.java.isAssignableFrom(EmploymentOptionType::class.java)) {
          __result.putParcelable("employmentOptionType", this.employmentOptionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EmploymentOptionType::class.java)) {
          __result.putSerializable("employmentOptionType",
              this.employmentOptionType as Serializable)
        } else {
          throw UnsupportedOperationException(EmploymentOptionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Employment::class.java)) {
          __result.putParcelable("employment", this.employment as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Employment::class.java)) {
          __result.putSerializable("employment", this.employment as Serializable)
        } else {
          throw UnsupportedOperationException(Employment::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
      }

    /**
     * Two actions are equal when both carried values are equal, which lets navigation compare
     * directions by content.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is PickEmploymentOptionAction) {
        return false
      }
      if (employmentOptionType != other.employmentOptionType) {
        return false
      }
      if (employment != other.employment) {
        return false
      }
      return true
    }

    /**
     * Combines the two fields with the usual multiplier 31, so actions that equals treats as equal
     * share a hash code.
     */
    override fun hashCode(): Int {
      return employmentOptionType.hashCode() * 31 + employment.hashCode()
    }

    override fun toString(): String {
      return "ToPickEmploymentOption(" +
              "employmentOptionType=" + employmentOptionType +
              ", employment=" + employment +
              ")"
    }
  }

  companion object {
    public fun create(employmentOptionType: EmploymentOptionType,
        employment: Employment): NavDirections {
      return PickEmploymentOptionAction(employmentOptionType, employment)
    }
  }
}
