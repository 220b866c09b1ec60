package com.solvevia.banking.api.core.model

import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.ZonedDateTime
import java.io.Serializable

/**
 * A contract owner that an MFA method can be used for.
 * @property loginUserNames The user names that sign in for this owner.
 * @property isLoadingEnabled Whether the app is syncing this owner right now.
 * @property lastSyncTime When the app last synced this owner.
 */
data class EligibleOwner(
    val id: Id,
    val loginUserNames: List<String>,
    val ownerSince: ZonedDateTime?,
    val isLoadingEnabled: Boolean = false,
    val lastSyncTime: ZonedDateTime? = null
) : Serializable
