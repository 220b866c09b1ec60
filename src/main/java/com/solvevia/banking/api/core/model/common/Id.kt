package com.solvevia.banking.api.core.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Identifier of an API resource, holding the id string exactly as the API sends it.
 */
@Parcelize
data class Id(val value: String) : Parcelable, Serializable
