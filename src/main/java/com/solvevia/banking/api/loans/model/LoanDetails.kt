package com.solvevia.banking.api.loans.model

import com.solvevia.banking.api.core.model.common.Bic
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * The details of one loan: its account, contract, interest and installments, and which
 * self-service features it offers. Money values are decimal strings.
 */
data class LoanDetails(
    val id: Id,
    val account: LoanAccount,
    val billingAccount: LoanAccount,
    val contract: Contract,
    val interest: Interest,
    val installment: Installment,
    val housingLoanDetails: HousingLoanDetails?,
    val features: List<LoanFeature>
) : Serializable {

    /**
     * @property accountId The id of the account in the account list, if it is one.
     */
    data class LoanAccount(
        val accountId: Id?,
        val owner: String?,
        val iban: Iban?,
        val bic: Bic?,
        val displayName: String,
        val balance: LoanAmount?
    ) : Serializable

    data class LoanAmount(
        val value: String?,
        val currencyCode: String?
    ) : Serializable

    data class Contract(
        val startsAt: ZonedDateTime?,
        val endsAt: ZonedDateTime?,
        val principal: LoanAmount?
    ) : Serializable

    data class Interest(
        val interestRate: String?,
        val interestPaymentPeriod: LoanInterestPaymentPeriod?,
        val fixedInterestEndsAt: ZonedDateTime?
    ) : Serializable

    /**
     * @property dayOfExecution The day of the month on which installments are paid.
     */
    data class Installment(
        val nextInstallment: NextInstallment?,
        val executionStartsAt: ZonedDateTime?,
        val frequency: LoanInterestPaymentPeriod?,
        val dayOfExecution: Int?
    ) : Serializable

    data class NextInstallment(
        val totalValue: String?,
        val interestValue: String?,
        val principalValue: String?
    ) : Serializable

    data class HousingLoanDetails(
        val standByInterestRateStartDate: ZonedDateTime?,
        val deadlineOfAcceptance: ZonedDateTime?,
        val maximumSpecialRepayment: LoanAmount?,
        val standByInterestRate: String?,
        val specialRepaymentAmountOfCurrentYear: LoanAmount?
    ) : Serializable
}
