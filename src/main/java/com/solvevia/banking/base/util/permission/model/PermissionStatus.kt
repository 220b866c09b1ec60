package com.solvevia.banking.base.util.permission.model

/**
 * Where a runtime permission stands: granted, to be asked for, refused, or refused for good.
 */
enum class PermissionStatus {
    PERMISSION_GRANTED,
    PERMISSION_NEEDED,
    PERMISSION_DENIED,
    PERMISSION_DENIED_WITH_NEVER_ASK
}
