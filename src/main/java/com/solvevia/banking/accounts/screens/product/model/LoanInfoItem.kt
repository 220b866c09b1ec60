package com.solvevia.banking.accounts.screens.product.model

import androidx.compose.runtime.internal.StabilityInferred as z_2
import adapter.ListItem
import adapter.TypeFactory
import app.banking.support.daysFromToday
import app.banking.support.formatDayMonthYear
import app.banking.support.formatEuro
import app.banking.support.formatZonedDayMonthYear
import com.solvevia.banking.api.loans.model.LoanDetails
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

@z_2(parameters = 0)
data class LoanInfoItem(
    val id: String,
    val totalAmount: String,
    val paidAmount: String,
    val restAmount: String,
    val installmentAmount: String,
    val daysUntilNextInstallment: String,
    val installmentNextDate: String,
    val installmentLastDate: String,
    val progress: Int,
    val hasHousingLoan: Boolean,
) : ListItem {

    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)

    /**
     * Distinct ids can share a hash and so the same Long.
     */
    override fun id(): Long = id.hashCode().toLong()

    companion object {
        const val HUNDRED = 100

        fun fromLoan(loan: LoanDetails) = LoanInfoItem(
            id = loan.id.value,
            totalAmount = loan.calculateTotalAmount(),
            paidAmount = loan.calculatePaidAmount(),
            restAmount = loan.calculateRestValue(),
            installmentAmount = loan.installment?.nextInstallment?.totalValue
                ?.let { BigDecimal(it).abs().formatEuro() }
                .orEmpty(),
            daysUntilNextInstallment = calculateInstallmentNextDate(loan.installment?.dayOfExecution ?: 0)
                .daysFromToday().toInt().toString(),
            installmentNextDate = calculateInstallmentNextDate(loan.installment?.dayOfExecution ?: 0)
                .formatDayMonthYear(),
            installmentLastDate = loan.contract?.endsAt
                ?.formatZonedDayMonthYear()
                .orEmpty(),
            progress = loan.calculateProgressValue(),
            hasHousingLoan = loan.housingLoanDetails != null,
        )

        /**
         * The next installment falls on the day of execution in the current month if that day is still ahead,
         * otherwise on the day of execution in the next month.
         */
        private fun calculateInstallmentNextDate(day: Int): LocalDate {
            // A day equal to today counts as passed and moves to next month. A day the month lacks
            // falls on its last day, and the 0 used when no day of execution is given on the first.
            val today = LocalDate.now()
            val dayThisMonth = day.coerceAtMost(today.lengthOfMonth())
            if (today.dayOfMonth < dayThisMonth) {
                return today.withDayOfMonth(dayThisMonth)
            }

            val nextMonth = today.plusMonths(1)
            return nextMonth.withDayOfMonth(day.coerceIn(1, nextMonth.lengthOfMonth()))
        }

        private fun LoanDetails.calculatePaidAmount(): String {
            val principal = contract?.principal?.value?.let { BigDecimal(it) } ?: BigDecimal(0)
            val balance = account?.balance?.value?.let { BigDecimal(it) } ?: BigDecimal(0)
            // Principal 10000.00 and balance -7500.00 give 2500.00. A missing value counts as
            // zero.
            return principal.add(balance).abs().formatEuro()
        }

        /**
         * Share of the principal already paid back, in percent, limited to 0..100.
         */
        private fun LoanDetails.calculateProgressValue(): Int {
            val principal = contract?.principal?.value?.let { BigDecimal(it) } ?: BigDecimal(0)
            val balance = account?.balance?.value?.let { BigDecimal(it) } ?: BigDecimal(0)
            // The quotient keeps the scale of the paid sum, so 2500.00 / 10000.00 = 0.25, times
            // 100 gives 25. Whole-number values round to 0 or 1 before multiplying. A zero or
            // missing principal gives 0.
            if (principal.signum() == 0) return 0
            return principal.add(balance)
                .abs()
                .divide(principal, RoundingMode.HALF_EVEN)
                .multiply(BigDecimal.valueOf(HUNDRED.toLong()))
                .toInt()
                .coerceIn(0, HUNDRED)
        }

        // The balance is shown without sign. A missing balance gives an empty string.
        private fun LoanDetails.calculateRestValue(): String = account?.balance?.value
            ?.let { BigDecimal(it).abs().formatEuro() }
            .orEmpty()

        private fun LoanDetails.calculateTotalAmount(): String = contract?.principal?.value
            ?.let { BigDecimal(it).abs().formatEuro() }
            .orEmpty()
    }
}
