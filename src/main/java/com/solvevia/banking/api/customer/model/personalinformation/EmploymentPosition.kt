/*
 * Resolves an employment position string to its constant by searching the declared constants in
 * order, returning UNKNOWN when none matches.
 */
package com.solvevia.banking.api.customer.model.personalinformation

import java.io.Serializable

/**
 * Describes the employment position.
 */
enum class EmploymentPosition(val type: String) : Serializable {
  LABORER("laborer"),
  EMPLOYEE("employee"),
  EXECUTIVE_EMPLOYEE("executive-employee"),
  PUBLIC_SERVANT("public-servant"),
  SELF_EMPLOYED("self-employed"),
  /**
   * NO_ENTRY is matched like any other value and stays separate from the UNKNOWN fallback.
   */
  NO_ENTRY("no-entry"),
  HOUSEWIFE("housewife"),
  HOUSEMAN("houseman"),
  TRAINEE("trainee"),
  UNEMPLOYED("unemployed"),
  WITHOUT_PROFESSION("without-profession"),
  PUPIL("pupil"),
  STUDENT("student"),
  PENSIONER("pensioner"),
  RETIREE("retiree"),
  GAP_YEAR("gap-year"),
  MILITARY_SERVICE("military-service"),
  MILITARY_CAREER("military-career"),
  OTHERS("others"),
  /**
   * The search lands on UNKNOWN only for the literal "unknown"; every other miss reaches it
   * through the elvis fallback.
   */
  UNKNOWN("unknown");

  companion object {
    /**
     * Comparison is exact, so "Student" or "student " yields UNKNOWN.
     */
    internal fun forValue(type: String): EmploymentPosition {
      val position = values().firstOrNull { it.type == type }

      return position ?: UNKNOWN
    }
  }
}
