package com.solvevia.banking.orders.domain

import compose.Keep2
import st.ListItemModel
import st.TypeFactory
import kotlin.random.Random as RandomGenerator

/**
 * Equal instances can still report different ids, because every id() call draws a fresh value.
 */
@Keep2
data class PaymentDetailInformationItem(
    val nextExecution: String
) : ListItemModel {
    // A new random id is produced on every call.
    override fun id(): Long = RandomGenerator.Default.nextLong()

    override fun type(typeFactory: TypeFactory): Int = typeFactory.typeOf(this)
}
