/*
 * Holds each validation check's outcome; every flag defaults to failed.
 */
package chargeback.validation

internal data class Result(
    val dateMandatoryCheckPassed: Boolean = false,
    val fileUploadMandatoryCheckPassed: Boolean = false,
    val totalFilesSizeCheckPassed: Boolean = false,
)
