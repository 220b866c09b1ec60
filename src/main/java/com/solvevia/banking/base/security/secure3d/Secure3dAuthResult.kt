package com.solvevia.banking.base.security.secure3d

/** How the bank settled a 3-D Secure authentication request after the customer's answer. */
enum class Secure3dAuthResult {
    Approved,
    Rejected,
    Expired,
}
