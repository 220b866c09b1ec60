/*
 * Maps the loan details resource into the domain LoanDetails by walking its optional nested blocks
 * with safe calls, so any missing part becomes a null field. Contract, interest, installment and
 * both accounts are always built as objects, possibly with every field null. Housing loan details
 * appear only when the block is present. Amounts stay as value and currency strings, and date
 * strings go through parseZonedDateTime.
 */
package com.solvevia.banking.api.loans.internal.model

import app.datetime.parse.parseZonedDateTime
import com.solvevia.banking.api.core.model.common.Bic
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanDetails
import com.solvevia.banking.api.loans.model.LoanFeature
import com.solvevia.banking.api.loans.model.LoanFeatureType
import com.solvevia.banking.api.loans.model.LoanInterestPaymentPeriod

/**
 * Attributes of a loan's details as the loan endpoint sends them; dates are ISO strings.
 */
internal data class LoanDetailsResponse(
    val account: AccountResponse? = null,
    val billingAccount: AccountResponse? = null,
    val contract: ContractResponse? = null,
    val interest: InterestResponse? = null,
    val installment: InstallmentResponse? = null,
    val housingLoanDetails: HousingLoanResponse? = null,
    val features: List<FeatureResponse>? = null
) {
    /**
     * The id comes from the caller, not from the attributes. The interest payment period and the
     * installment frequency share the LoanInterestPaymentPeriod converter, which is called only
     * for non-null strings. The interest rate stays a string.
     */
    fun toLoanDetails(id: String) = LoanDetails(
        id = Id(id),
        account = account.toLoanAccount(),
        billingAccount = billingAccount.toLoanAccount(),
        contract = LoanDetails.Contract(
            startsAt = contract?.startsAt?.parseZonedDateTime(),
            endsAt = contract?.endsAt?.parseZonedDateTime(),
            principal = contract?.principal?.toLoanAmount()
        ),
        interest = LoanDetails.Interest(
            interestRate = interest?.interestRate,
            interestPaymentPeriod = interest?.interestPaymentPeriod?.let { LoanInterestPaymentPeriod.forValue(it) },
            fixedInterestEndsAt = interest?.fixedInterestEndsAt?.parseZonedDateTime()
        ),
        installment = LoanDetails.Installment(
            nextInstallment = installment?.nextInstallment?.let {
                // The three values are copied as strings in total, interest and principal order,
                // with no check that they add up.
                LoanDetails.NextInstallment(it.totalValue, it.interestValue, it.principalValue)
            },
            executionStartsAt = installment?.executionStartsAt?.parseZonedDateTime(),
            frequency = installment?.frequency?.let { LoanInterestPaymentPeriod.forValue(it) },
            dayOfExecution = installment?.dayOfExecution
        ),
        housingLoanDetails = housingLoanDetails?.let {
            // Unlike the other blocks, this one is null when the server omits it.
            LoanDetails.HousingLoanDetails(
                standByInterestRateStartDate = it.standByInterestRateStartDate?.parseZonedDateTime(),
                deadlineOfAcceptance = it.deadlineOfAcceptance?.parseZonedDateTime(),
                maximumSpecialRepayment = it.maximumSpecialRepayment?.toLoanAmount(),
                standByInterestRate = it.standByInterestRate,
                specialRepaymentAmountOfCurrentYear = it.specialRepaymentAmountOfCurrentYear?.toLoanAmount()
            )
        },
        features = features.orEmpty().map {
            // A missing feature list gives an empty list. Each type string goes to
            // LoanFeatureType.forValue, even when it is null, and the reason object is passed on
            // unchanged.
            LoanFeature(LoanFeatureType.forValue(it.type), it.unavailableReason)
        }
    )

    /**
     * The receiver is nullable, so a missing account still yields a LoanAccount. Every field is
     * then null except displayName, which falls back to an empty string. The id, IBAN and BIC are
     * wrapped only when present.
     */
    private fun AccountResponse?.toLoanAccount() = LoanDetails.LoanAccount(
        accountId = this?.accountId?.let(::Id),
        owner = this?.owner,
        iban = this?.iban?.let(::Iban),
        bic = this?.bic?.let(::Bic),
        displayName = this?.displayName.orEmpty(),
        balance = this?.balance?.toLoanAmount()
    )

    /**
     * One account block, used for both the loan account and the billing account.
     */
    data class AccountResponse(
        val accountId: String? = null,
        val owner: String? = null,
        val iban: String? = null,
        val bic: String? = null,
        val displayName: String? = null,
        val balance: AmountResponse? = null
    )

    /**
     * An amount as two strings; toLoanAmount copies them without parsing, so a malformed value
     * reaches the domain model as it is.
     */
    data class AmountResponse(val value: String? = null, val currency: String? = null) {
        fun toLoanAmount() = LoanDetails.LoanAmount(value, currency)
    }

    /**
     * The contract period as ISO strings, plus the principal amount.
     */
    data class ContractResponse(
        val startsAt: String? = null,
        val endsAt: String? = null,
        val principal: AmountResponse? = null
    )

    /**
     * The interest rate, the payment period string and the end of the fixed interest, all kept as
     * strings.
     */
    data class InterestResponse(
        val interestRate: String? = null,
        val interestPaymentPeriod: String? = null,
        val fixedInterestEndsAt: String? = null
    )

    /**
     * The next installment, the date execution starts, the frequency string and the day of
     * execution.
     */
    data class InstallmentResponse(
        val nextInstallment: NextInstallmentResponse? = null,
        val executionStartsAt: String? = null,
        val frequency: String? = null,
        val dayOfExecution: Int? = null
    )

    /**
     * The parts of the next installment as decimal strings.
     */
    data class NextInstallmentResponse(
        val totalValue: String? = null,
        val interestValue: String? = null,
        val principalValue: String? = null
    )

    /**
     * Housing loan dates as ISO strings, the special repayment amounts and the stand-by rate
     * string.
     */
    data class HousingLoanResponse(
        val standByInterestRateStartDate: String? = null,
        val deadlineOfAcceptance: String? = null,
        val maximumSpecialRepayment: AmountResponse? = null,
        val standByInterestRate: String? = null,
        val specialRepaymentAmountOfCurrentYear: AmountResponse? = null
    )

    /**
     * One loan feature: its type string and why it is unavailable, if it is.
     */
    data class FeatureResponse(
        val type: String? = null,
        val unavailableReason: LoanFeatureUnavailableReasonResponse? = null
    )
}
