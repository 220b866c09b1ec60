/*
 * Turns a LoanDetails response into the ordered list of LoanDetailItem rows for a loan details
 * screen, and also produces a product name for its view state. buildItems joins four section
 * builders in a fixed order: custom name, account, contract and interest, then billing. Each
 * builder reads only the LoanDetails it is given, and this class declares no fields. Optional rows
 * are dropped with listOfNotNull, and missing values fall back to an empty string or a dash. A row
 * tied to a loan feature appears only when findFeature returns that feature, and its click message
 * carries the feature's unavailableReason.
 */
package loan.details2

import accounts.product.transactions.findFeature
import app.banking.support.AccountNameResolver
import app.banking.support.formatEuro
import app.banking.support.formatPercent
import app.banking.support.formatZonedDayMonthYear
import app.loan.event.LoanDetailItem
import app.loan.event.LoanFeatureMessage
import app.text3.Text
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.loans.model.LoanDetails
import com.solvevia.banking.api.loans.model.LoanFeatureType
import com.solvevia.banking.api.loans.model.LoanInterestPaymentPeriod
import com.solvevia.banking.base.model.Product
import compose.Keep2
import number.format.ValueContext
import loanresources.ProductDetailsActionType
import loanresources.ResourceIds
import ui.listitem.GroupPosition
import ui.listitem.applyPositions

/**
 * Extends AccountNameResolver; createViewState uses the inherited resolveProductName.
 */
@Keep2
class LoanDetailsItems : AccountNameResolver() {

	/**
	 * Builds the billing section: a header followed by four to six rows. The header is added
	 * outside the list given to applyPositions, so the group positions are computed over the rows
	 * alone.
	 */
	private fun billingItems(details: LoanDetails): List<LoanDetailItem> {
		// When findFeature returns a feature here, an extra change-billing-account action row
		// closes the section.
		val unavailableFeature = details.findFeature(LoanFeatureType.BILLING_ACCOUNT_UPDATE)
		val header = LoanDetailItem.HeaderView(
			title = ResourceIds.LoanDetails_headerTitle_billingAccount,
			testTag = "LoanDetails_headerListItem_view",
		)
		// listOfNotNull drops the null entries below, so the interest row and the action row
		// disappear instead of leaving gaps.
		return listOf(header) + listOfNotNull(
			LoanDetailItem.ListItem(
				title = ResourceIds.Label_billingAccountHolder,
				subtitle = details.billingAccount.owner ?: "",
				testTag = "loanBillingHolderNameItem",
			),
			LoanDetailItem.ListItem(
				title = ResourceIds.Label_billingIban,
				subtitle = details.billingAccount.iban?.value ?: "",
				testTag = "loanBillingIbanItem",
			),
			LoanDetailItem.ListItem(
				title = ResourceIds.Label_billingBic,
				subtitle = details.billingAccount.bic?.value ?: "",
				testTag = "loanBillingBicItem",
			),
			details.installment.nextInstallment?.interestValue?.let { interestValue ->
				LoanDetailItem.ListItem(
					title = ResourceIds.Label_currentInterest,
					subtitle = interestValue.toBigDecimal().formatEuro(),
					testTag = "loanInterestCurrentItem",
				)
			},
			LoanDetailItem.ListItem(
				title = ResourceIds.Label_currentAmortization,
				subtitle = details.installment.nextInstallment?.principalValue?.let {
					// Unlike the interest row above, the amortization row always stays and shows
					// an empty subtitle when there is no next installment or no principalValue.
					// For example, interestValue null with principalValue 120 gives no interest
					// row, but an amortization row showing 120 formatted as euros.
					it.toBigDecimal().formatEuro()
				} ?: "",
				testTag = "loanAmortizationCurrentItem",
			),
			if (unavailableFeature != null) {
				// The action carries the feature's unavailableReason, so the click message
				// delivers it to whoever handles the click.
				LoanDetailItem.ActionLabelItem(
					title = ResourceIds.Action_label_changeBillingAccount,
					action = LoanFeatureMessage.FeatureUnavailableMessage.ChangeBillingAccountClick(
						unavailableFeature.unavailableReason,
					),
					testTag = "loanChangeBillingAccountItem",
				)
			} else {
				null
			},
		).applyPositions()
	}

	/**
	 * Always yields exactly one item, the custom name row. Only its button action varies with the
	 * HOUSING_LOAN_PORTAL feature.
	 */
	private fun customNameItems(details: LoanDetails, customName: Text): List<LoanDetailItem> {
		val unavailableFeature = details.findFeature(LoanFeatureType.HOUSING_LOAN_PORTAL)
		return listOf(
			LoanDetailItem.CustomNameItem(
				name = customName,
				baufiButtonAction = if (unavailableFeature != null) {
					LoanFeatureMessage.FeatureUnavailableMessage.MyBaufiClick(
						unavailableReason = unavailableFeature.unavailableReason,
					)
				} else {
					// With no HOUSING_LOAN_PORTAL feature, the item gets a null baufiButtonAction.
					null
				},
				testTag = "customNameItem",
			),
		)
	}

	/**
	 * Sets groupPosition by hand instead of calling applyPositions. Four account rows are marked
	 * FIRST, MIDDLE, MIDDLE and LAST, then comes the account header, then two contract-date rows
	 * marked FIRST and LAST. Reordering or adding rows means updating these positions by hand.
	 */
	private fun accountItems(details: LoanDetails): List<LoanDetailItem> {
		val header = LoanDetailItem.HeaderView(
			title = ResourceIds.LoanDetails_headerTitle_account,
			testTag = "LoanDetails_headerListItem_view",
		)
		return listOf(
			LoanDetailItem.ListItem(
				title = ResourceIds.Label_accountHolder,
				subtitle = details.account.owner ?: "",
				testTag = "loanHolderNameItem",
				groupPosition = GroupPosition.FIRST,
			),
			LoanDetailItem.ListItem(
				title = ResourceIds.Label_iban,
				subtitle = details.account.iban?.value ?: "",
				testTag = "loanIbanItem",
				groupPosition = GroupPosition.MIDDLE,
			),
			LoanDetailItem.ListItem(
				title = ResourceIds.Label_bic,
				subtitle = details.account.bic?.value ?: "",
				testTag = "loanBicItem",
				groupPosition = GroupPosition.MIDDLE,
			),
			LoanDetailItem.ListItem(
				title = ResourceIds.Label_loanType,
				subtitle = details.account.displayName,
				testTag = "loanTypeItem",
				groupPosition = GroupPosition.LAST,
			),
			header,
			LoanDetailItem.DividedItem(
				leftTitle = ResourceIds.Label_openingDate,
				leftSubtitle = details.contract.startsAt?.formatZonedDayMonthYear() ?: "",
				rightTitle = ResourceIds.Label_amount,
				rightSubtitle = details.contract.principal?.value?.let {
					// A missing principal value gives an empty right subtitle. The opening date on
					// the left falls back to empty in the same way.
					it.toBigDecimal().formatEuro()
				} ?: "",
				testTag = "loanOpeningDateItem",
				groupPosition = GroupPosition.FIRST,
			),
			LoanDetailItem.DividedItem(
				leftTitle = ResourceIds.Label_amortizationEnd,
				leftSubtitle = details.contract.endsAt?.formatZonedDayMonthYear() ?: "",
				rightTitle = ResourceIds.Label_dueDate,
				rightSubtitle = details.installment.executionStartsAt?.formatZonedDayMonthYear() ?: "",
				testTag = "loanAmortizationItem",
				groupPosition = GroupPosition.LAST,
			),
		)
	}

	/**
	 * Builds the contract and interest section: a header, three rows that are always present, up
	 * to three housing-loan rows and up to two action rows. Positions are applied to everything
	 * after the header. The housing-loan rows appear together or not at all, depending on
	 * housingLoanDetails, and their missing values show "-" instead of the empty string used
	 * elsewhere.
	 */
	private fun contractItems(details: LoanDetails): List<LoanDetailItem> {
		val amortizationSchedule = details.findFeature(LoanFeatureType.AMORTIZATION_SCHEDULE)
		val remainingDebt = details.findFeature(LoanFeatureType.REMAINING_DEBT)
		// Looked up once and used twice below: it decides both the right icon and the right cell
		// action of the day-of-execution row.
		val dayOfExecutionUpdate = details.findFeature(LoanFeatureType.DAY_OF_EXECUTION_UPDATE)
		return listOf(
			LoanDetailItem.HeaderView(
				title = ResourceIds.LoanDetails_headerTitle_contractAndInterest,
				testTag = "LoanDetails_headerListItem_view",
			),
		) + listOfNotNull(
			LoanDetailItem.DividedItem(
				leftTitle = ResourceIds.Label_fixedInterest,
				leftSubtitleRes = ResourceIds.Label_valueHint,
				leftSubtitle = details.interest.interestRate?.let {
					// Formats with ValueContext.INTEREST_RATE, while the stand-by rate further
					// down calls formatPercent without a context.
					it.toBigDecimal().formatPercent(
						valueContext = ValueContext.INTEREST_RATE,
					)
				} ?: "",
				rightTitle = ResourceIds.Label_interestPaymentPeriod,
				rightSubtitleRes = details.interest.interestPaymentPeriod.toInterestResource(),
				testTag = "loanFixedInterestItem",
			),
			LoanDetailItem.DividedItem(
				leftTitle = ResourceIds.Label_monthlyTotalInstalment,
				leftSubtitle = details.installment.nextInstallment?.totalValue
					?.toBigDecimal()
					?.formatEuro()
					?: "",
				rightTitle = ResourceIds.Label_installmentFrequency,
				rightSubtitleRes = details.installment.frequency.toInterestResource(),
				testTag = "loanInterestRateItem",
			),
			LoanDetailItem.DividedItem(
				leftTitle = ResourceIds.Label_fixedInterestEnd,
				leftSubtitle = details.interest.fixedInterestEndsAt?.formatZonedDayMonthYear() ?: "",
				rightTitle = ResourceIds.Label_dayOfExecution,
				rightSubtitleRes = ResourceIds.Label_dayOfExecutionHint,
				rightSubtitle = details.installment.dayOfExecution?.toString() ?: "",
				rightIcon = ProductDetailsActionType.dayOfExecutionAction.takeIf { dayOfExecutionUpdate != null },
				rightCellAction = dayOfExecutionUpdate?.let {
					// When the feature is absent, both rightIcon and this action are null, so the
					// cell shows no icon and has no click.
					LoanFeatureMessage.FeatureUnavailableMessage.UpdateDayOfExecutionClick(it.unavailableReason)
				},
				testTag = "loanInterestEntDateItem",
			),
			details.housingLoanDetails?.let { housingLoan ->
				LoanDetailItem.DividedItem(
					leftTitle = ResourceIds.Label_standByInterestStartDate,
					leftSubtitle = housingLoan.standByInterestRateStartDate?.formatZonedDayMonthYear() ?: "-",
					rightTitle = ResourceIds.Label_deadlineForAcceptance,
					rightSubtitle = housingLoan.deadlineOfAcceptance?.formatZonedDayMonthYear() ?: "-",
					testTag = "loanStandByInterestStartDateItem",
				)
			},
			details.housingLoanDetails?.let { housingLoan ->
				LoanDetailItem.DividedItem(
					leftTitle = ResourceIds.Label_specialRepaymentMaximum,
					leftSubtitleRes = ResourceIds.Label_valueHint,
					leftSubtitle = housingLoan.maximumSpecialRepayment?.value?.toBigDecimal()?.formatEuro() ?: "-",
					rightTitle = ResourceIds.Label_standByInterestRate,
					rightSubtitle = housingLoan.standByInterestRate?.toBigDecimal()?.let { it.formatPercent() } ?: "-",
					testTag = "loanSpecialRepaymentAmountItem",
				)
			},
			details.housingLoanDetails?.let { housingLoan ->
				LoanDetailItem.ListItem(
					title = ResourceIds.Label_specialRepaymentAlreadyPaid,
					subtitle = housingLoan.specialRepaymentAmountOfCurrentYear?.value?.toBigDecimal()?.formatEuro() ?: "-",
					testTag = "loanSpecialRepaymentAmountItem",
				)
			},
			if (amortizationSchedule != null) {
				// The repayment-plan and remaining-debt actions follow the same rule as the
				// billing action. Each is present only when findFeature found the matching
				// feature, and each passes on that feature's unavailableReason.
				LoanDetailItem.ActionLabelItem(
					title = ResourceIds.Action_label_repaymentPlan,
					action = LoanFeatureMessage.FeatureUnavailableMessage.RepaymentPlanClick(
						unavailableReason = amortizationSchedule.unavailableReason,
					),
					testTag = "loanRepaymentPlanItem",
				)
			} else {
				null
			},
			if (remainingDebt != null) {
				LoanDetailItem.ActionLabelItem(
					title = ResourceIds.Action_label_remainingDebt,
					action = LoanFeatureMessage.FeatureUnavailableMessage.RemainingDebtClick(
						unavailableReason = remainingDebt.unavailableReason,
					),
					testTag = "loanRemainingDebtItem",
				)
			} else {
				null
			},
		).applyPositions()
	}

	// A missing period gets the same label as NONE.
	private fun LoanInterestPaymentPeriod?.toInterestResource() = when (this) {
		// Serves both the interest payment period and the installment frequency. The when has no
		// else branch and is the function's value, so a new LoanInterestPaymentPeriod constant
		// stops compilation until it is mapped here.
		null -> ResourceIds.Label_period_none
		LoanInterestPaymentPeriod.EVERY_MONTH -> ResourceIds.Label_period_everyMonth
		LoanInterestPaymentPeriod.EVERY_TWO_MONTHS -> ResourceIds.Label_period_everyTwoMonths
		LoanInterestPaymentPeriod.EVERY_THREE_MONTHS -> ResourceIds.Label_period_everyThreeMonths
		LoanInterestPaymentPeriod.EVERY_FOUR_MONTHS -> ResourceIds.Label_period_everyFourMonths
		LoanInterestPaymentPeriod.EVERY_FIVE_MONTHS -> ResourceIds.Label_period_everyFiveMonths
		LoanInterestPaymentPeriod.EVERY_SIX_MONTHS -> ResourceIds.Label_period_everySixMonths
		LoanInterestPaymentPeriod.EVERY_SEVEN_MONTHS -> ResourceIds.Label_period_everySevenMonths
		LoanInterestPaymentPeriod.EVERY_EIGHT_MONTHS -> ResourceIds.Label_period_everyEightMonths
		LoanInterestPaymentPeriod.EVERY_NINE_MONTHS -> ResourceIds.Label_period_everyNineMonths
		LoanInterestPaymentPeriod.EVERY_TEN_MONTHS -> ResourceIds.Label_period_everyTenMonths
		LoanInterestPaymentPeriod.EVERY_ELEVEN_MONTHS -> ResourceIds.Label_period_everyElevenMonths
		LoanInterestPaymentPeriod.EVERY_YEAR -> ResourceIds.Label_period_everyYear
		LoanInterestPaymentPeriod.EVERY_TWO_YEARS -> ResourceIds.Label_period_everyTwoYears
		LoanInterestPaymentPeriod.EVERY_FIVE_YEARS -> ResourceIds.Label_period_everyFiveYears
		LoanInterestPaymentPeriod.AT_THE_END -> ResourceIds.Label_period_atTheEnd
		LoanInterestPaymentPeriod.NONE -> ResourceIds.Label_period_none
	}

	/**
	 * Looks up the product name by the loan account's IBAN value, which may be null, among the
	 * given products and configuration. The result may be null.
	 */
	fun createViewState(
		loanDetails: LoanDetails,
		productList: List<Product>,
		configuration: Configuration,
	): Text? = resolveProductName(loanDetails.account.iban?.value, productList, configuration)

	/**
	 * Sections are concatenated in display order. Each section fixes its own positions before the
	 * join, so the plus operations do not renumber rows across sections.
	 */
	fun buildItems(
		loanDetails: LoanDetails,
		customName: Text,
	): List<LoanDetailItem> =
		customNameItems(loanDetails, customName) + accountItems(loanDetails) + contractItems(loanDetails) +
			billingItems(loanDetails)
}
