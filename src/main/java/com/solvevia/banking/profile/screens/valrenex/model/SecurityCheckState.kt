package com.solvevia.banking.profile.screens.valrenex.model

/**
 * The security checks consent screen: whether location sharing and the activity check (phone
 * state) are granted.
 */
data class SecurityCheckState(
    val shareLocation: Boolean = false,
    val checkActivity: Boolean = false,
)
