/*
 * Holds the state of an automatic investment plan order that is filled in over several steps. The
 * required fields are set up front, and the later fields stay private and null until a step
 * supplies them. The throwing getters read those fields, and the hand-written Parcelable lets the
 * model travel between Android components. writeToParcel and ParcelCreator read and write fields
 * by position, so their order must stay identical.
 */
package com.solvevia.banking.broker.data.model

import kotlinx.parcelize.parcelableCreator
import androidx.compose.runtime.internal.StabilityInferred as z_2

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanValidation
import com.solvevia.banking.api.broker.model.legacymarketdata.RegulatoryDocument
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.core.model.common.Id

import org.threeten.bp.LocalDate

@z_2(parameters = 0)
@Keep
data class AipOrderDataModel(
    val changeOrder: Boolean,
    val accountId: Id,
    val isin: String,
    val name: String,
    val isStock: Boolean,
    val minimumRate: Amount?,
    val regulatoryDocuments: List<RegulatoryDocument>,
    val experienceInfoIncomplete: Boolean,
    val nextExecutionDate: LocalDate? = null,
    val aipReference: String? = null,
    private val amount: Amount? = null,
    private val executionPeriod: AipExecutionPeriod? = null,
    private val dayOfMonth: Int? = null,
    private val startDate: LocalDate? = null,
    private val preparedOrder: PreparedAipOrder? = null,
) : Parcelable {

    /**
     * Each getter throws IllegalStateException while its field is still null, so call it only
     * after an instance carrying that value exists.
     */
    fun getAmount() = amount ?: throw IllegalStateException("Amount not set yet")
    fun getExecutionPeriod() = executionPeriod ?: throw IllegalStateException("ExecutionPeriod not set yet")
    fun getDayOfMonth() = dayOfMonth ?: throw IllegalStateException("Day of month not set yet")
    fun getStartDate() = startDate ?: throw IllegalStateException("StartDate not set yet")
    /**
     * These three getters all depend on preparedOrder, so all of them fail together until a
     * PreparedAipOrder is supplied.
     */
    fun getExAnteFees() = preparedOrder?.exAnteFees ?: throw IllegalStateException("ExAnte hasn't been completed")
    fun getExAnteDocumentUri() = preparedOrder?.exAnteDocumentUri ?: throw IllegalStateException("ExAnte hasn't been completed")
    fun getOrder(): AutomaticInvestmentPlanValidation = preparedOrder?.order ?: throw IllegalStateException("Order hasn't been validated")

    /**
     * Reads values strictly by position, so a field added or moved here must be added or moved in
     * writeToParcel at the same point.
     */
    class ParcelCreator : Parcelable.Creator<AipOrderDataModel> {
        override fun createFromParcel(parcel: Parcel): AipOrderDataModel = with(parcel) {
            AipOrderDataModel(
                (parcel.readInt() != 0),
                readSerializable() as Id,
                readString()!!,
                readString()!!,
                parcel.readInt() != 0,
                readSerializable() as Amount?,
                readInt().run {
                    val regulatoryDocuments = ArrayList<RegulatoryDocument>(this)
                    repeat(this) {
                        regulatoryDocuments.add(readSerializable() as RegulatoryDocument)
                    }
                    regulatoryDocuments
                },
                readInt() != 0,
                readSerializable() as LocalDate?,
                readString(),
                readSerializable() as Amount?,
                if (readInt() == 0) {
                    null
                } else {
                    AipExecutionPeriod.valueOf(readString()!!)
                },
                if (readInt() == 0) {
                    null
                } else {
                    readInt()
                },
               readSerializable() as LocalDate?,
                if (readInt() == 0) {
                    null
                } else {
                    parcelableCreator<PreparedAipOrder>().createFromParcel(this)
                }
            )
        }

        override fun newArray(size: Int): Array<AipOrderDataModel?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (changeOrder) 1 else 0)
        writeSerializable(accountId)
        writeString(isin)
        writeString(name)
        writeInt(if (isStock) 1 else 0)
        writeSerializable(minimumRate)
        writeInt(regulatoryDocuments.size)
        regulatoryDocuments.forEach {
            writeSerializable(it)
        }
        writeInt(if (experienceInfoIncomplete) 1 else 0)
        writeSerializable(nextExecutionDate)
        writeString(aipReference)
        writeSerializable(amount)
        if (executionPeriod == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(executionPeriod.name)
        }
        if (dayOfMonth == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(dayOfMonth)
        }
        writeSerializable(startDate)
        if (preparedOrder == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Writes the nested object directly with no class name, so the creator must read it
            // with PreparedAipOrder's own creator.
            preparedOrder.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AipOrderDataModel> = ParcelCreator()
    }
}
