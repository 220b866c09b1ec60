package com.solvevia.banking.profile.screens.obratro.model

import android.os.Parcelable
import androidx.annotation.Keep
import app.banking.support.formatLocalDate
import com.solvevia.banking.api.core.model.MfaMethod
import kotlinx.parcelize.Parcelize
import obratro.state.LinkedDevicesItem
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

@Keep
@Parcelize
data class LinkedDevicesDefaultItem(
    val methodId: String,
    val text: String,
    val connectedDate: String,
    val isCurrentDevice: Boolean,
    val isPreferredDevice: Boolean = false,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
) : LinkedDevicesItem, PositionedCopyable<LinkedDevicesDefaultItem>, Parcelable {
    /**
     * Keeps every field and changes only groupPosition.
     */
    override fun copy(position: GroupPosition) = copy(groupPosition = position)

    companion object {
        // isCurrentDevice is true only when fenbeVexId equals currentDeviceId. A null
        // currentDeviceId marks no device as current unless its fenbeVexId is also null.
        // groupPosition starts as ONLY.
        fun create(method: MfaMethod.FenbeVex, currentDeviceId: String?) = LinkedDevicesDefaultItem(
            methodId = method.id,
            text = method.deviceName.orEmpty(),
            connectedDate = method.enrolledAt.formatLocalDate(),
            isCurrentDevice = method.fenbeVexId == currentDeviceId,
            isPreferredDevice = method.preferredDevice
        )
    }
}
