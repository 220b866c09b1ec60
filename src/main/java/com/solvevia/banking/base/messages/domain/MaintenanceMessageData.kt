package com.solvevia.banking.base.messages.domain

/**
 * The maintenance entry of the content service; the default is a disabled message for every
 * platform.
 */
data class MaintenanceMessage(
    val title: String? = null,
    val message: String? = null,
    val enabled: Boolean? = false,
    val threshold: Double? = null,
    val platforms: List<String> = emptyList()
) : java.io.Serializable {
    val isEnabled: Boolean get() = enabled == true
}
