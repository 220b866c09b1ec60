/*
 * An empty platform list applies everywhere; otherwise android must be listed.
 */
package com.solvevia.banking.base.messages.domain

fun MaintenanceMessage.matchesPlatform(): Boolean {
    return platforms.isEmpty() || platforms.contains("android")
}
