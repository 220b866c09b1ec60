/*
 * Checks a nullable risk class list.
 */
package app.broker.mapping

import com.solvevia.banking.api.broker.model.legacybroker.RiskClass

/**
 * True only for a non-null empty list, so null gives false.
 */
fun List<RiskClass>?.isNotNullAndEmpty(): Boolean = this != null && this.isEmpty()
