package com.solvevia.banking.api.core.internal.model

import com.google.gson.annotations.SerializedName
import com.solvevia.banking.api.core.model.UserInfo

/**
 * The answer of the OpenID user info endpoint; the subject is the user id.
 */
data class UserInfoResponse(
    @SerializedName("sub") val userId: String
) {
    fun toUserInfo() = UserInfo(userId)
}
