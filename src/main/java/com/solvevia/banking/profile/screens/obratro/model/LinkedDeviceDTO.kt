/*
 * Carries a chosen action and its device item as one Parcelable result held in saved state.
 */
package com.solvevia.banking.profile.screens.obratro.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import obratro.state.LinkedDeviceAction

@Keep
@Parcelize
data class LinkedDeviceDTO(val action: LinkedDeviceAction, val item: LinkedDevicesDefaultItem) : Parcelable
