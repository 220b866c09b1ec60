/*
 * Models each chargeback claim type as a set of answers collected step by step, and turns those
 * answers into the request object sent to the chargeback API. Each flow class holds one data
 * object per step. It exposes those objects in `stepData`, the ordered screens in `screens`, and
 * the legal texts to show in `legalItems`. Once the user finishes, `toChargebackData` takes the
 * shared `ChargebackFlowState` and produces the matching `DebitCardChargeback` variant. That state
 * must carry the transaction data with a user id and card id, and some flows also need the
 * original transaction. `NoFlow` represents the absence of a selected flow and yields empty lists
 * everywhere.
 */
package chargeback.flow

import explanation.ClaimExplanationData as ExplanationData
import app.claim.clarification.ClaimClarificationData
import app.explanation.DoubleExplanationData
import app.police.PoliceReportData
import app.zenvotro.model.CardNotOwnedOptionData
import transaction.selection.SelectTransactionsData
import chargeback.flow.ChargebackFlowData.FlowScreen.*
import chargeback.support.toChargebackTransaction
import chargeback.support.toChargebackTransactions
import chargeback.support.toPossessionState
import com.solvevia.banking.api.chargeback.data.ChargebackData
import com.solvevia.banking.api.chargeback.data.DebitCardChargeback
import com.solvevia.banking.api.chargeback.internal.model.Evidence
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonData
import androidx.compose.runtime.internal.StabilityInferred as z_2
import resources.CardLossStrings
import androidx.annotation.StringRes as h0_2

/**
 * Sealed, so code that switches over the flow kinds must handle every implementation declared
 * here. The three lists are custom getters, so a fresh list is built on each read rather than
 * stored.
 */
sealed interface ChargebackFlowData {
    /**
     * String resources rendered on the legal screen, in display order.
     */
    val legalItems: List<LegalItemData>
    /**
     * The per-step data objects in the order this flow lists them. Every element is a
     * `FlowStepData`, so the step data types used below must implement it.
     */
    val stepData: List<FlowStepData>
    /**
     * Screen order for this flow. In every flow except `NoFlow` it ends with `LEGAL_SCREEN`
     * followed by `SUMMARY_SCREEN`, which have no entries in `stepData`.
     */
    val screens: List<FlowScreen>

    /**
     * `z_2` is the import alias for Compose's `StabilityInferred` annotation, and `h0_2` marks
     * `textResId` as a string resource id.
     */
    @z_2(parameters = 0)
    data class LegalItemData(@h0_2 val textResId: Int)

    /**
     * Defaults are the empty value of each step type, so a new flow starts with nothing answered
     * and a copy replaces one step at a time.
     */
    @z_2(parameters = 0)
    data class UnauthorizedTransactionFlow(
        val selectTransactionsData: SelectTransactionsData = SelectTransactionsData.empty,
        val cardNotOwnedOptionData: CardNotOwnedOptionData = CardNotOwnedOptionData.EMPTY,
        val claimExplanationData: ExplanationData = ExplanationData.EMPTY
    ) : ChargebackFlowData {

        // Six legal paragraphs, the same six used by the cash variant below.
        override val legalItems
            get() = listOf(
                LegalItemData(CardLossStrings.unauthorizedFirstLegalText),
                LegalItemData(CardLossStrings.unauthorizedSecondLegalText),
                LegalItemData(CardLossStrings.unauthorizedThirdLegalText),
                LegalItemData(CardLossStrings.unauthorizedFourthLegalText),
                LegalItemData(CardLossStrings.unauthorizedFifthLegalText),
                LegalItemData(CardLossStrings.unauthorizedSixthLegalText)
            )

        override val stepData: List<FlowStepData>
            get() = listOf(
                selectTransactionsData,
                cardNotOwnedOptionData,
                claimExplanationData
            )

        override val screens
            get() = listOf(
                MORE_TRANSACTIONS_SCREEN,
                CARD_POSSESSION_SCREEN,
                CLAIM_EXPLANATION_SCREEN,
                LEGAL_SCREEN,
                SUMMARY_SCREEN
            )

        // Throws `IllegalStateException` from `error` if the transaction data, user id or card id
        // is missing. Nothing is validated beyond that here.
        fun toChargebackData(state: ChargebackFlowState): ChargebackData {
            // Fails both when `transactionData` itself is null and when its `userId` is null.
            // After this line `transactionData` is known to be non-null, so the next lines read it
            // without `?.`.
            val userId = state.transactionData?.userId ?: error("Missing user id")
            val cardId = state.transactionData.cardId ?: error("Missing card id")
            // Transactions combine the original transaction with those picked on the
            // more-transactions step. A blank explanation is sent as null rather than as an empty
            // string, for example "" becomes null while "lost in taxi" is kept.
            return DebitCardChargeback.UnauthorizedTransaction(
                userId = userId,
                cardId = cardId,
                iban = state.transactionData.iban,
                transactions = toChargebackTransactions(
                    state.originalTransaction,
                    selectTransactionsData.selectedTransactions
                ),
                cardPossessionState = toPossessionState(cardNotOwnedOptionData.cardNotOwnedReason),
                reasonForClaim = claimExplanationData.explanation
                    .takeUnless(String::isEmpty)
            )
        }
    }

    /**
     * Same steps as the card-present unauthorized flow, preceded by a police report step whose
     * data feeds the police fields of the request.
     */
    @z_2(parameters = 0)
    data class UnauthorizedCashTransactionFlow(
        val policeReportData: PoliceReportData = PoliceReportData.empty,
        val selectTransactionsData: SelectTransactionsData = SelectTransactionsData.empty,
        val cardNotOwnedOptionData: CardNotOwnedOptionData = CardNotOwnedOptionData.EMPTY,
        val claimExplanationData: ExplanationData = ExplanationData.EMPTY
    ) : ChargebackFlowData {

        companion object {
            private val DEFAULT = UnauthorizedCashTransactionFlow(
                policeReportData = PoliceReportData.empty,
                selectTransactionsData = SelectTransactionsData.empty,
                cardNotOwnedOptionData = CardNotOwnedOptionData.EMPTY,
                claimExplanationData = ExplanationData.EMPTY
            )
        }

        override val legalItems
            get() = listOf(
                LegalItemData(CardLossStrings.unauthorizedFirstLegalText),
                LegalItemData(CardLossStrings.unauthorizedSecondLegalText),
                LegalItemData(CardLossStrings.unauthorizedThirdLegalText),
                LegalItemData(CardLossStrings.unauthorizedFourthLegalText),
                LegalItemData(CardLossStrings.unauthorizedFifthLegalText),
                LegalItemData(CardLossStrings.unauthorizedSixthLegalText)
            )

        /**
         * The police report comes first, matching `POLICE_REPORT_SCREEN` heading the screen list.
         */
        override val stepData: List<FlowStepData>
            get() = listOf(
                policeReportData,
                selectTransactionsData,
                cardNotOwnedOptionData,
                claimExplanationData
            )

        override val screens
            get() = listOf(
                POLICE_REPORT_SCREEN,
                MORE_TRANSACTIONS_SCREEN,
                CARD_POSSESSION_SCREEN,
                CLAIM_EXPLANATION_SCREEN,
                LEGAL_SCREEN,
                SUMMARY_SCREEN
            )

        /**
         * Adds one more hard requirement to the shared id checks. A missing report date throws,
         * while contact, report number and phone number are passed through as they are.
         */
        fun toChargebackData(state: ChargebackFlowState): ChargebackData {
            val userId = state.transactionData?.userId ?: error("Missing user id")
            val cardId = state.transactionData.cardId ?: error("Missing card id")
            return DebitCardChargeback.UnauthorizedCashTransaction(
                userId = userId,
                cardId = cardId,
                iban = state.transactionData.iban,
                transactions = toChargebackTransactions(
                    state.originalTransaction,
                    selectTransactionsData.selectedTransactions
                ),
                cardPossessionState = toPossessionState(cardNotOwnedOptionData.cardNotOwnedReason),
                reportDate = policeReportData.reportDate ?: error("Missing report date!"),
                policeDepartment = policeReportData.policeContact,
                policeReportNumber = policeReportData.reportId,
                policeDepartmentPhoneNumber = policeReportData.policePhoneNumber,
                reasonForClaim = claimExplanationData.explanation.takeUnless(String::isEmpty)
            )
        }
    }

    /**
     * Claim for a single transaction, with an optionally partial amount and an explanation with
     * attached files.
     */
    @z_2(parameters = 0)
    data class OtherReasonsFlow(
        val partialAmountData: PartialAmountData = PartialAmountData.EMPTY,
        val claimExplanationData: ExplanationData = ExplanationData.EMPTY
    ) : ChargebackFlowData {

        override val legalItems
            get() = listOf(
                LegalItemData(CardLossStrings.otherReasonsLegalText),
            )

        /**
         * Two answered steps, shown through `CLAIMED_AMOUNT_SCREEN` and `CLAIM_EXPLANATION_SCREEN`
         * before the legal and summary screens.
         */
        override val stepData: List<FlowStepData>
            get() = listOf(
                partialAmountData,
                claimExplanationData
            )

        override val screens
            get() = listOf(
                CLAIMED_AMOUNT_SCREEN,
                CLAIM_EXPLANATION_SCREEN,
                LEGAL_SCREEN,
                SUMMARY_SCREEN
            )

        /**
         * Requires the original transaction as well as user and card id. Unlike the unauthorized
         * flows, the explanation is sent unchanged even when empty.
         */
        fun toChargebackData(state: ChargebackFlowState): ChargebackData {
            val userId = state.transactionData?.userId ?: error("Missing user id")
            val cardId = state.transactionData.cardId ?: error("Missing card id")
            // The single transaction is built from the original one with the user's partial amount
            // handed to `toChargebackTransaction`.
            return DebitCardChargeback.OtherReasons(
                userId = userId,
                cardId = cardId,
                iban = state.transactionData.iban,
                transactions = listOf(
                    (state.originalTransaction ?: error("Missing transaction"))
                        .toChargebackTransaction(partialAmountData.partialAmount)
                ),
                reasonForClaim = claimExplanationData.explanation,
                evidence = claimExplanationData.files.map {
                    // Each attached file becomes one `Evidence` with its name and content. No
                    // files means an empty evidence list.
                    Evidence(
                        filename = it.name,
                        file = it.file
                    )
                }
            )
        }
    }

    /**
     * Same steps and screens as `OtherReasonsFlow`, but the claimed amount is sent as a separate
     * field instead of being folded into the transaction.
     */
    @z_2(parameters = 0)
    data class CashPayoutIncompleteFlow(
        val partialAmountData: PartialAmountData = PartialAmountData.EMPTY,
        val claimExplanationData: ExplanationData = ExplanationData.EMPTY
    ) : ChargebackFlowData {

        override val legalItems
            get() = listOf(
                LegalItemData(CardLossStrings.cashPayoutIncompleteLegalText),
            )

        override val stepData: List<FlowStepData>
            get() = listOf(
                partialAmountData,
                claimExplanationData
            )

        override val screens
            get() = listOf(
                CLAIMED_AMOUNT_SCREEN,
                CLAIM_EXPLANATION_SCREEN,
                LEGAL_SCREEN,
                SUMMARY_SCREEN
            )

        /**
         * The transaction list comes from the single-argument `toChargebackTransactions` overload
         * on the original transaction. No evidence is attached in this variant.
         */
        fun toChargebackData(state: ChargebackFlowState): ChargebackData {
            val userId = state.transactionData?.userId ?: error("Missing user id")
            val cardId = state.transactionData.cardId ?: error("Missing card id")
            // `claimedAmount` takes the first non-null of partial amount and booked amount. With
            // partial 20 and booked 50 it sends 20; with no partial amount it sends 50. If both
            // are null, `first()` throws `NoSuchElementException`.
            return DebitCardChargeback.CashPayoutIncomplete(
                userId = userId,
                cardId = cardId,
                iban = state.transactionData.iban,
                transactions = toChargebackTransactions(
                    state.originalTransaction
                ),
                reasonForClaim = claimExplanationData.explanation,
                claimedAmount = listOfNotNull(
                    partialAmountData.partialAmount,
                    state.originalTransaction?.bookedAmount
                ).first()
            )
        }
    }

    /**
     * Claim about an extra charge, combining amount, a chosen reason, a free-text explanation and
     * a clarification step with a date and files.
     */
    @z_2(parameters = 0)
    data class AdditionalChargeFlow(
        val partialAmountData: PartialAmountData = PartialAmountData.EMPTY,
        val reasonData: ChargebackReasonData = ChargebackReasonData.EMPTY,
        val claimExplanationData: ExplanationData = ExplanationData.EMPTY,
        val claimClarificationData: ClaimClarificationData = ClaimClarificationData.EMPTY
    ) : ChargebackFlowData {

        override val legalItems
            get() = listOf(
                LegalItemData(CardLossStrings.additionalChargeLegalText),
            )

        /**
         * Four step data objects, including `reasonData`, which has no dedicated entry in
         * `screens`.
         */
        override val stepData: List<FlowStepData>
            get() = listOf(
                partialAmountData,
                reasonData,
                claimExplanationData,
                claimClarificationData
            )

        /**
         * The clarification screen follows the explanation, before the legal and summary screens.
         */
        override val screens
            get() = listOf(
                CLAIMED_AMOUNT_SCREEN,
                CLAIM_EXPLANATION_SCREEN,
                CLAIM_CLARIFICATION_SCREEN,
                LEGAL_SCREEN,
                SUMMARY_SCREEN
            )

        /**
         * Joins the reason label and the explanation with a single space. For example, label
         * "Charged twice" and explanation "see receipt" give "Charged twice see receipt", and an
         * empty explanation leaves a trailing space.
         */
        private fun buildLabel(): String = "${reasonData.label} ${claimExplanationData.explanation}"

        /**
         * Requires the original transaction. The reason sent is the combined label, and the
         * clarification date is sent as `chargedAmountCheckDate`.
         */
        fun toChargebackData(state: ChargebackFlowState): ChargebackData {
            val userId = state.transactionData?.userId ?: error("Missing user id")
            val cardId = state.transactionData.cardId ?: error("Missing card id")
            return DebitCardChargeback.AdditionalCharge(
                userId = userId,
                cardId = cardId,
                iban = state.transactionData.iban,
                transactions = listOf(
                    (state.originalTransaction ?: error("Missing transaction"))
                        .toChargebackTransaction(partialAmountData.partialAmount)
                ),
                reasonForClaim = buildLabel(),
                chargedAmountCheckDate = claimClarificationData.date,
                evidence = (claimExplanationData.files + claimClarificationData.files).map {
                    // Evidence lists explanation files first, then clarification files. Duplicates
                    // are not removed.
                    Evidence(
                        filename = it.name,
                        file = it.file
                    )
                }
            )
        }
    }

    /**
     * Counterfeit claim built from two answers: an explanation-style step about the ordered item
     * and a double explanation step about the item received.
     */
    @z_2(parameters = 0)
    data class CounterfeitsSuspectedFlow(
        val orderedGoodData: ExplanationData = ExplanationData.EMPTY,
        val complainGoodData: DoubleExplanationData = DoubleExplanationData.DEFAULT,
    ) : ChargebackFlowData {

        override val legalItems
            get() = listOf(
                LegalItemData(CardLossStrings.counterfeitsSuspectedLegalText),
            )

        /**
         * `orderedGoodData` comes first, shown through `CLAIM_EXPLANATION_SCREEN`, and
         * `complainGoodData` second, through `CLAIM_DOUBLE_EXPLANATION_SCREEN`.
         */
        override val stepData: List<FlowStepData>
            get() = listOf(
                orderedGoodData,
                complainGoodData
            )

        override val screens
            get() = listOf(
                CLAIM_EXPLANATION_SCREEN,
                CLAIM_DOUBLE_EXPLANATION_SCREEN,
                LEGAL_SCREEN,
                SUMMARY_SCREEN
            )

        /**
         * Unlike the other flows, the request carries no reason-for-claim field, so the item texts
         * and delivery date carry the claim. A missing delivery date throws.
         */
        fun toChargebackData(state: ChargebackFlowState): ChargebackData {
            val userId = state.transactionData?.userId ?: error("Missing user id")
            val cardId = state.transactionData.cardId ?: error("Missing card id")
            // The explanation text of the first step becomes the product description. The two
            // texts of the double explanation become the good type and the defect description, in
            // that order.
            return DebitCardChargeback.CounterfeitsSuspected(
                userId = userId,
                cardId = cardId,
                iban = state.transactionData.iban,
                productDescription = orderedGoodData.explanation,
                deliveryDate = orderedGoodData.date
                    ?: error("Missing delivery date"),
                goodType = complainGoodData.explanationData.text,
                goodDefectDescription = complainGoodData.secondExplanationData.text,
                transactions = toChargebackTransactions(
                    state.originalTransaction
                ),
                evidence = (orderedGoodData.files + complainGoodData.selectedFiles).map {
                    // Evidence lists the ordered-item files before the files selected on the
                    // double explanation step.
                    Evidence(
                        filename = it.name,
                        file = it.file
                    )
                },
            )
        }
    }

    /**
     * Placeholder with no steps, screens or legal texts, and no `toChargebackData`, so no request
     * can be built from it.
     */
    @z_2(parameters = 0)
    object NoFlow : ChargebackFlowData {
        override val legalItems: List<LegalItemData>
            get() = emptyList()
        override val stepData: List<FlowStepData>
            get() = emptyList()
        override val screens: List<FlowScreen>
            get() = emptyList()
    }

    /**
     * The declaration order here is not the navigation order. Each flow's `screens` list sets its
     * own sequence and uses only a subset of these values.
     */
    enum class FlowScreen {
        /**
         * Used only by the cash unauthorized flow.
         */
        POLICE_REPORT_SCREEN,
        /**
         * Entry screen of the other-reasons, cash-payout and additional-charge flows, feeding
         * `PartialAmountData`.
         */
        CLAIMED_AMOUNT_SCREEN,
        /**
         * Feeds `SelectTransactionsData` in both unauthorized flows.
         */
        MORE_TRANSACTIONS_SCREEN,
        /**
         * Feeds `CardNotOwnedOptionData`, whose reason `toPossessionState` maps into the request.
         */
        CARD_POSSESSION_SCREEN,
        /**
         * Shared by every flow except `NoFlow`. It feeds the flow's `ExplanationData`, which the
         * counterfeit flow calls `orderedGoodData`.
         */
        CLAIM_EXPLANATION_SCREEN,
        /**
         * Used only by the counterfeit flow, feeding `DoubleExplanationData`.
         */
        CLAIM_DOUBLE_EXPLANATION_SCREEN,
        /**
         * Used only by the additional-charge flow, feeding `ClaimClarificationData`.
         */
        CLAIM_CLARIFICATION_SCREEN,
        /**
         * Shows the flow's `legalItems`.
         */
        LEGAL_SCREEN,
        /**
         * Last screen of every flow that has screens.
         */
        SUMMARY_SCREEN
    }
}
