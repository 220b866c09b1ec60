/*
 * Names the two kinds of security check: sharing location and checking activity.
 */
package com.solvevia.banking.screens.home.valrenex.model

enum class SecurityCheckType {
    SHARE_LOCATION,
    CHECK_ACTIVITY
}
