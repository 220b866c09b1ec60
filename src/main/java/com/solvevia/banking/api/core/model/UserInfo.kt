package com.solvevia.banking.api.core.model

import java.io.Serializable

/**
 * Who is signed in.
 */
data class UserInfo(
    val userId: String
) : Serializable
