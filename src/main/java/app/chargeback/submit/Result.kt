/*
 * Four pass/fail validation flags for a claim submission, each defaulting to false (failed).
 */
package app.chargeback.submit

import compose.Keep2

@Keep2
data class Result(
    val explanationMandatoryCheckPassed: Boolean = false,
    val dateMandatoryCheckPassed: Boolean = false,
    val fileUploadMandatoryCheckPassed: Boolean = false,
    val totalFilesSizeCheckPassed: Boolean = false
)
